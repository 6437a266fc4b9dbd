/*
 * Home screen that starts the background music service when the setting allows it and opens the
 * other screens from four buttons. It hands its ServiceConnection to the application so that
 * screens opened later bind with the same one. The connection callbacks store or clear the
 * MusicService reference that the application holds. The music service is bound while this screen
 * is in the foreground, unbound when paused, and fully stopped when this activity is destroyed.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * True only between a bindService in onResume and the matching unbind, so unbindService here
	 * is only called after a bind.
	 */
	private boolean mIsBound = false;
	/**
	 * Connection read back from the application in onCreate and used for every bind and unbind in
	 * this activity.
	 */
	private ServiceConnection Scon = null;

	/**
	 * The binder is cast to MusicService.ServiceBinder to reach the service, which is then
	 * published on the application for other screens such as the settings screen.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.i(TAG, "Service connection established");
			// that's how we get the client side of the IPC connection
			MusicService mServ = ((MusicService.ServiceBinder) binder)
					.getService();
			((YogaCuresApplication) getApplication()).setMusicService(mServ);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i(TAG, "Service connection closed");
			((YogaCuresApplication) getApplication()).setMusicService(null);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Log.i(TAG, "Activity created");

		((YogaCuresApplication) getApplication())
				.setServiceConnection(serviceConnection);
		// The connection is registered before it is read back, so screens opened from here, such
		// as PrefsActivity, find it already set.
		Scon = ((YogaCuresApplication) getApplication()).getServiceConnection();

		// start music if the settings say so
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing preference counts as on, so music starts unless the user has turned it off.
		boolean musicOption = prefs.getBoolean("background_music",
				true);
		if (musicOption) {
			Intent music = new Intent(this, MusicService.class);
			startService(music);
			// The service is started but not bound yet; binding waits for onResume, which checks
			// the started flag set below.
			mIsBound = false;
			((YogaCuresApplication) getApplication()).setIsServiceStarted(true);
			Log.i(TAG, "Service started");
		}

		// Create and listen to buttons
		Button curebtn = (Button) findViewById(R.id.button_cure);
		curebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						CurePreventionsActivity.class);
				startActivity(intent);
				Log.i(TAG, "Cure button pressed");
			}
		});

		Button settingsbtn = (Button) findViewById(R.id.button_settings);
		settingsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						PrefsActivity.class);
				startActivity(intent);
				Log.i(TAG, "Settings button pressed");
			}
		});

		Button aboutbtn = (Button) findViewById(R.id.button_about);
		aboutbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						AboutActivity.class);
				// The About screen is told which content to show through the ID and TITLE extras.
				intent.putExtra("ID", "ABOUT");
				String title = getResources().getString(
						R.string.title_activity_about);
				intent.putExtra("TITLE", title);
				startActivity(intent);
				Log.i(TAG, "About button pressed");
			}
		});

		Button helpbtn = (Button) findViewById(R.id.button_help);
		helpbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						HelpActivity.class);
				startActivity(intent);
				Log.i(TAG, "Help button pressed");
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// Binding only when the service was started keeps BIND_AUTO_CREATE from creating the
		// service while music is switched off.
		if (((YogaCuresApplication) getApplication()).getIsServiceStarted()) {
			bindService(new Intent(this, MusicService.class), Scon,
					Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}
		Log.i(TAG, "Activity resumed");

	}

	protected void onPause() {
		super.onPause();
		if (mIsBound) {
			unbindService(Scon);
			mIsBound = false;
		}
		Log.i(TAG, "Activity paused");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown order: stop playback, drop the binding, clear the started flag, then stop the
		// service.
		if (((YogaCuresApplication) getApplication()).getIsServiceStarted()) {
			MusicService mServ = ((YogaCuresApplication) getApplication())
					.getMusicService();
			// Null while the bind has not yet connected; stopService below still ends the music.
			if (mServ != null) {
				mServ.stopMusic();
			}
			if (mIsBound) {
				unbindService(Scon);
				mIsBound = false;
			}
			((YogaCuresApplication) getApplication()).setIsServiceStarted(false);
			Intent music = new Intent(this, MusicService.class);
			stopService(music);
			Log.i(TAG, "Service stopped");
		}
		Log.i(TAG, "Activity destroyed");
	}

}
