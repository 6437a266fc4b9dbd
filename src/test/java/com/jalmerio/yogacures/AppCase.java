package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.NodeList;

/**
 * Runs the app from its home screen, with the host's part for the music service, and follows the
 * screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	YogaCuresApplication app;
	MusicHost host;
	ActivityController<MainActivity> home;

	/**
	 * Each test gets a fresh host, which offers its binder before any screen binds.
	 */
	@Before
	public void setUpHost() {
		app = (YogaCuresApplication) RuntimeEnvironment.getApplication();
		host = new MusicHost(app);
	}

	MainActivity startHome() {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		// The host serves only after setup, so the starts the screen asked for are carried out
		// here.
		host.serve();
		// Runs the callbacks still queued, such as the service connection, before the test looks.
		idle();
		return home.get();
	}

	/**
	 * Runs every task queued on the main looper up to now.
	 */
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
		// getNextStartedActivity consumes the intent, so each started screen is opened once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the click started another screen; when it started none, the null intent
		// throws here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the started intent, so the screen sees the extras its opener set.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The page the screen's web view shows, after checking that the app ships it. */
	static String page(Activity screen, int webViewId) throws IOException {
		// Only the last loaded URL counts. A page loaded earlier is not checked.
		String url = shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
		// Stripping the prefix gives the asset path. open throws an IOException when the app lacks
		// the file.
		InputStream in = screen.getAssets().open(url.replace("file:///android_asset/", ""));
		// Only existence is checked, so the stream closes unread.
		in.close();
		return url;
	}

	/** The Cures and preventions menu, opened from the home screen's Cure button. */
	CurePreventionsActivity menu() {
		return open(startHome(), R.id.button_cure, CurePreventionsActivity.class);
	}

	/** The row the list shows at that position, as its adapter makes it. */
	static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// With no view to recycle, the row shows exactly what the adapter makes for that position.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row at that position and opens the screen the tap started. */
	static <T extends Activity> T open(Activity from, int listId, int position, Class<T> screen) {
		ListView list = (ListView) from.findViewById(listId);
		// The row is built, not taken from the list's layout, so taps work without a layout pass.
		// The id equals the position, as the adapters return.
		list.performItemClick(row(from, listId, position), position, position);
		return next(from, screen);
	}

	/** The ids that the list's rows carry in their title's tag, in row order. */
	static List<String> ids(Activity screen, int listId) {
		List<String> ids = new ArrayList<String>();
		// Counted from the adapter, so rows off screen are included.
		int count = ((ListView) screen.findViewById(listId)).getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			ids.add(row(screen, listId, i).findViewById(R.id.title).getTag().toString());
		}
		return ids;
	}

	static String text(View view, int textViewId) {
		return ((TextView) view.findViewById(textViewId)).getText().toString();
	}

	/** The resource the image view shows, 0 when it shows none. */
	static int image(View imageView) {
		ImageView image = (ImageView) imageView;
		// getCreatedFromResId is the resource that Robolectric records the drawable was made from.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The asana ids that favourites.xml holds, in file order. */
	List<String> saved() throws Exception {
		// Parses the stored file directly, not through the app. Throws when no file exists.
		NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(app.getFilesDir(), "favourites.xml")).getElementsByTagName("id");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < nl.getLength(); i++) {
			ids.add(nl.item(i).getTextContent());
		}
		return ids;
	}

	/** Writes favourites.xml with the given content, as the detail screens store it. */
	void writeFavourites(String xml) throws IOException {
		FileOutputStream out = app.openFileOutput("favourites.xml", Context.MODE_PRIVATE);
		// openFileOutput without append replaces any earlier content.
		out.write(xml.getBytes("UTF-8"));
		out.close();
	}

	/** Leaves favourites.xml cut short, as a first write that failed part way does. */
	void breakFavourites() throws IOException {
		// The unclosed tags leave the file unparsable. Tests that call this expect the next click
		// to save only that asana.
		writeFavourites("<list><asana><id>");
	}

	/** Checks that the detail screen's favourite button adds its asana, then removes it. */
	void assertTogglesFavourite(Activity detail, String id) throws Exception {
		View fav = detail.findViewById(R.id.imgbtn_fav);
		// Assumes the asana is not a favourite yet, so the first click must add it.
		fav.performClick();
		assertEquals(Collections.singletonList(id), saved());
		assertEquals(R.drawable.ic_favourite, image(fav));
		fav.performClick();
		assertEquals(Collections.emptyList(), saved());
		assertEquals(R.drawable.ic_favourite_none, image(fav));
	}

	/** Checks the detail screen shows that asana, and which of previous and next are on. */
	static void assertShows(Activity detail, String id, String title, boolean prev, boolean next)
			throws Exception {
		assertEquals(title, detail.getTitle());
		// Gives 0 when the app has no asana_<id> drawable, and the image must then be empty too.
		assertEquals(detail.getResources().getIdentifier("asana_" + id, "drawable",
				detail.getPackageName()), image(detail.findViewById(R.id.image_detail)));
		// Each asana's page is assets/asanas/<id>.html.
		assertEquals("file:///android_asset/asanas/" + id + ".html", page(detail, R.id.html_detail));
		View prevbtn = detail.findViewById(R.id.imgbtn_prev);
		View nextbtn = detail.findViewById(R.id.imgbtn_next);
		assertEquals(prev, prevbtn.isEnabled());
		assertEquals(next, nextbtn.isEnabled());
		// Enabled state and icon change together, for example ic_previous when on and
		// ic_previous_none when off.
		assertEquals(prev ? R.drawable.ic_previous : R.drawable.ic_previous_none, image(prevbtn));
		assertEquals(next ? R.drawable.ic_next : R.drawable.ic_next_none, image(nextbtn));
	}
}
