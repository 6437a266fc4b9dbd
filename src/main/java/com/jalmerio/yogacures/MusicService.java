package com.jalmerio.yogacures;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays raw/music in a loop while started. Screens bind to it through the application's
 * connection, and call stopMusic before they stop it.
 */
public class MusicService extends Service {

	private static final String TAG = MusicService.class.getSimpleName();
	private final IBinder mBinder = new ServiceBinder();
	/** Package-private so that the host's tests can tell whether music plays. */
	MediaPlayer mPlayer = null;

	/**
	 * Hands the bound client this service itself, as client and service share a process.
	 */
	public class ServiceBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind gets the same binder, and so the same service.
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// One player per service instance. It lives until onDestroy releases it.
		mPlayer = MediaPlayer.create(this, R.raw.music);
		mPlayer.setLooping(true);
		Log.i(TAG, "Service created");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mPlayer.start();
		Log.i(TAG, "Music started");
		// START_STICKY asks the system to create the service again if it is killed while started.
		return START_STICKY;
	}

	public void stopMusic() {
		// Stops the player without releasing it. The player still belongs to the service until
		// onDestroy.
		mPlayer.stop();
		Log.i(TAG, "Music stopped");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPlayer.release();
		Log.i(TAG, "Service destroyed");
	}
}
