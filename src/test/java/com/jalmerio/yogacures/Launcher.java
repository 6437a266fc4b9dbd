package com.jalmerio.yogacures;

import android.widget.Button;

import org.junit.Test;

/**
 * Starts the app under Robolectric, its host here: opens the home screen, plays the host's part for
 * the music service, and prints the screen's title, its buttons and whether the music plays.
 */
public class Launcher extends AppCase {

	@Test
	public void start() {
		MainActivity home = startHome();
		System.out.println("Home screen: " + home.getTitle());
		// The four home buttons, printed by their labels.
		for (int id : new int[] { R.id.button_cure, R.id.button_settings, R.id.button_about,
				R.id.button_help }) {
			System.out.println("  [" + ((Button) home.findViewById(id)).getText() + "]");
		}
		// Null when music is off or the service has not connected, which counts as not playing.
		MusicService music = app.getMusicService();
		boolean plays = music != null && music.mPlayer.isPlaying();
		System.out.println("Background music: " + (plays ? "playing" : "not playing"));
	}
}
