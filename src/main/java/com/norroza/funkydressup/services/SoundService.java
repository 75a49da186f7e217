/*
 * Builds one SoundManager in onCreate and releases its looping players in onDestroy. Bound clients
 * reach it by casting the binder to SoundBinder and calling getService, so all of them share that
 * one manager.
 */
package com.norroza.funkydressup.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.norroza.funkydressup.utils.SoundManager;

/** Keeps the music playing across the app's screens. */
public class SoundService extends Service {

	private final IBinder binder = new SoundBinder();
	private SoundManager soundManager;

	@Override
	public void onCreate() {
		super.onCreate();
		soundManager = new SoundManager(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		soundManager.release();
		super.onDestroy();
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public class SoundBinder extends Binder {
		public SoundService getService() {
			return SoundService.this;
		}
	}
}
