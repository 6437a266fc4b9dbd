/*
 * Checks that the home screen starts looping background music and that leaving it stops both the
 * music and the service. It also checks that the music setting can keep the service off, and that
 * About and Help open their pages.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppCase {

	@Test
	public void homeStartsLoopingMusicAndLeavingItStopsMusicAndService() {
		startHome();
		MusicService music = app.getMusicService();
		// The service the app holds is the instance the host created for its start request.
		assertSame(host.running, music);
		assertTrue(music.mPlayer.isPlaying());
		assertTrue(music.mPlayer.isLooping());

		home.pause().stop().destroy();
		assertFalse(music.mPlayer.isPlaying());
		assertFalse(app.getIsServiceStarted());
		// Serving after destroy finds the stop request, destroys the instance and leaves none
		// running.
		host.serve();
		assertNull(host.running);
	}

	@Test
	public void leavingHomeBeforeTheMusicConnectsStillStopsTheService() {
		// Without setup, idle or serve the bind never arrives, so the app has no service when home
		// is left.
		home = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		assertNull(app.getMusicService());
		home.pause().stop().destroy();
		assertFalse(app.getIsServiceStarted());
		host.serve();
		assertNull(host.running);
	}

	@Test
	public void musicSettingOffLeavesServiceUnstarted() {
		// With background_music false, home requests no start, so the host creates no service even
		// though startHome serves.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("background_music", false).commit();
		startHome();
		assertFalse(app.getIsServiceStarted());
		assertNull(host.running);
		assertNull(app.getMusicService());
		home.pause().stop().destroy();
	}

	@Test
	public void aboutShowsAboutPage() throws Exception {
		AboutActivity about = open(startHome(), R.id.button_about, AboutActivity.class);
		assertEquals("About", about.getTitle());
		assertEquals("file:///android_asset/about/about.html", page(about, R.id.html_about));
	}

	@Test
	public void helpShowsHelpPage() throws Exception {
		HelpActivity help = open(startHome(), R.id.button_help, HelpActivity.class);
		assertEquals("file:///android_asset/help/help.html", page(help, R.id.html_help));
	}
}
