package com.jalmerio.yogacures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of running MusicService that Robolectric leaves out: it knows raw/music as
 * media, hands bindService the binder of the instance a start reaches, and carries out the app's
 * startService and stopService calls on it.
 */
final class MusicHost {

	private final Application app;
	private final Intent intent;
	private ServiceController<MusicService> next;
	/** The created service, or null while none runs. */
	MusicService running = null;

	MusicHost(Application app) {
		this.app = app;
		intent = new Intent(app, MusicService.class);
		// Robolectric's player needs info for this source to prepare it: 1000 ms long, with no
		// preparing delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.jalmerio.yogacures/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		offer();
	}

	private void offer() {
		// A fresh service that is not yet created. bindService hands out its binder until a start
		// creates it.
		next = Robolectric.buildService(MusicService.class, intent);
		// Binds made from now on get this instance's binder, so the bound service is the one that
		// serve starts.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, MusicService.class), next.get().onBind(intent));
	}

	/**
	 * Carries out the starts, then the stops, that the app asked for since the last call.
	 * Robolectric lists binds among the starts, so a start reaches only a service that is not
	 * running; a running one plays already.
	 */
	void serve() {
		ShadowApplication shadow = shadowOf(app);
		boolean started = false;
		// Drains the queue. Only whether anything came matters.
		while (shadow.getNextStartedService() != null) {
			started = true;
		}
		if (started && running == null) {
			running = next.create().get();
			// No flags and start id 1. This is what starts the player.
			next.startCommand(0, 1);
		}
		boolean stopped = false;
		while (shadow.getNextStoppedService() != null) {
			stopped = true;
		}
		if (stopped && running != null) {
			next.destroy();
			running = null;
			// Offers a new instance, since a destroyed service is not started again.
			offer();
		}
	}
}
