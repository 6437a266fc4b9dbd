package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app from its home screen, with the host's part for the music service, and follows the
 * screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	YogaCuresApplication app;
	MusicHost host;
	ActivityController<MainActivity> home;

	@Before
	public void setUpHost() {
		app = (YogaCuresApplication) RuntimeEnvironment.getApplication();
		host = new MusicHost(app);
	}

	MainActivity startHome() {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		host.serve();
		idle();
		return home.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view with that id and opens the screen the click started. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return next(from, screen);
	}

	/** Opens the screen that the activity started last, which must be of that class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The page the screen's web view shows, after checking that the app ships it. */
	static String page(Activity screen, int webViewId) throws IOException {
		String url = shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
		InputStream in = screen.getAssets().open(url.replace("file:///android_asset/", ""));
		in.close();
		return url;
	}
}
