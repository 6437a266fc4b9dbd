package com.jalmerio.yogacures;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: opens the home screen, plays the host's part for
 * the music service, and prints the screen's title, its buttons and whether the music plays.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		MusicHost host = new MusicHost(RuntimeEnvironment.getApplication());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		host.serve();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Home screen: " + home.getTitle());
		for (int id : new int[] { R.id.button_cure, R.id.button_settings, R.id.button_about,
				R.id.button_help }) {
			System.out.println("  [" + ((Button) home.findViewById(id)).getText() + "]");
		}
		MusicService music = ((YogaCuresApplication) home.getApplication()).getMusicService();
		boolean plays = music != null && music.mPlayer.isPlaying();
		System.out.println("Background music: " + (plays ? "playing" : "not playing"));
	}
}
