/*
 * Settings screen that applies the background music checkbox as soon as it changes, either
 * starting and binding the music service or stopping it. It reuses the ServiceConnection stored on
 * the application and keeps the application's started flag in step. Like the home screen, it binds
 * to the service only while in the foreground.
 */
package com.jalmerio.yogacures;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

public class PrefsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String TAG = PrefsActivity.class.getSimpleName();
	private boolean mIsBound = false;
	private ServiceConnection Scon = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		Scon = ((YogaCuresApplication) getApplication()).getServiceConnection();
		Log.i(TAG, "Activity created");
	}

	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();
		// The listener is registered only between onResume and onPause, so changes made while this
		// screen is hidden are not handled here.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		if (((YogaCuresApplication) getApplication()).getIsServiceStarted()) {
			bindService(new Intent(this, MusicService.class), Scon,
					Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}
		Log.i(TAG, "Activity resumed");
	}

	@SuppressWarnings("deprecation")
	protected void onPause() {
		super.onPause();
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		if (mIsBound) {
			unbindService(Scon);
			mIsBound = false;
		}
		Log.i(TAG, "Activity paused");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Runs for any changed key and re-reads background_music, which defaults to on, so the
		// service state always follows that preference.
		Log.i(TAG, "Checkbox changed");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean musicOption = prefs.getBoolean("background_music",
				true);
		if (musicOption) {
			Intent music = new Intent(this, MusicService.class);
			startService(music);
			// Binding right away sets mIsBound, so onPause will unbind it.
			bindService(music, Scon, Context.BIND_AUTO_CREATE);
			mIsBound = true;
			((YogaCuresApplication) getApplication()).setIsServiceStarted(true);
			Log.i(TAG, "Service started");
		} else {
			// Turning music off uses the application's MusicService reference, which the
			// connection callbacks set.
			MusicService mServ = ((YogaCuresApplication) getApplication())
					.getMusicService();
			mServ.stopMusic();
			if (mIsBound) {
				unbindService(Scon);
				mIsBound = false;
			}
			((YogaCuresApplication) getApplication()).setIsServiceStarted(false);
			Intent music = new Intent(this, MusicService.class);
			stopService(music);
			Log.i(TAG, "Service stopped");
		}
	}

}
