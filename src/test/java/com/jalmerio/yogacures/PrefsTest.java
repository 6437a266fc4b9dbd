/*
 * Checks that the background_music checkbox on the settings screen stops the music service when
 * cleared, and starts and binds a new one when set.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;

import org.junit.Test;

public class PrefsTest extends AppCase {

	@Test
	public void untickingStopsMusicAndTickingStartsAndBindsItAgain() {
		PrefsActivity prefs = open(startHome(), R.id.button_settings, PrefsActivity.class);
		idle();
		CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference("background_music");
		assertTrue(box.isChecked());
		MusicService first = app.getMusicService();

		box.setChecked(false);
		assertFalse(first.mPlayer.isPlaying());
		assertFalse(app.getIsServiceStarted());
		host.serve();
		assertNull(host.running);

		// Ticking again needs idle to deliver the bind and serve to carry out the start; the
		// result is a fresh instance, not first.
		box.setChecked(true);
		idle();
		host.serve();
		assertTrue(app.getIsServiceStarted());
		assertNotSame(first, app.getMusicService());
		assertSame(host.running, app.getMusicService());
		assertTrue(host.running.mPlayer.isPlaying());
	}
}
