/*
 * Base activity that connects to SoundService and forwards sound requests to the SoundManager it
 * exposes. bindSoundService starts the service and then binds to it; once the binding arrives,
 * onServiceConnected stores the manager and starts looping the background sound that the concrete
 * AbsApp supplies. Each play, pause, stop and mute wrapper does nothing while soundManager is
 * null, so calls made before the binding completes are dropped.
 */
package com.norroza.funkydressup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sydabex.log.Log;
import com.norroza.funkydressup.services.SoundService;
import com.norroza.funkydressup.utils.SoundManager;

public class AbsActvity extends Activity{
	
	private SoundManager soundManager;
	
	/**
	 * onServiceConnected casts the binder to SoundService.SoundBinder, so SoundService must return
	 * that binder type.
	 */
	ServiceConnection connection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {

		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			SoundService.SoundBinder binder = (SoundService.SoundBinder) service;
			soundManager = binder.getService().getSoundManager();
			// The background loop begins as soon as the binding completes.
			playLoopMediaPlayer(getApp().getBackgroundSound());
			Log.i(toString(), "Binded service");
		}
	};
	
	
	protected void unBindSoundService(){
		unbindService(connection);
	}
	
	protected void bindSoundService(){
		Intent service = new Intent(this,SoundService.class);
		// Runs only while no manager is held, so repeated calls after a successful binding neither
		// start nor bind again. The flags are 0, not BIND_AUTO_CREATE, so bindService does not
		// create the service; the preceding startService call does.
		if (soundManager == null) {
			startService(service);
			bindService(service, connection, 0);
		}
	}
	
	
	protected void stopSoundService(){
		Intent service = new Intent(this,SoundService.class);
		stopService(service);
	}
	
	protected void playSound(int id){
		// Dropped silently while the service is not yet bound.
		if (soundManager != null){
			soundManager.playSound(id);
		}
	}

	
	protected void playLoopMediaPlayer(int mediaRes){
		if (soundManager != null){
			soundManager.playLoopMediaPlayer(mediaRes);
		}
	}
	
	protected void pauseMediaPlayer(int mediaRes){
		if (soundManager != null){
			soundManager.pauseMediaPlayer(mediaRes);
		}
	}
	
	protected void stopMediaPlayer(int mediaRes){
		if (soundManager != null){
			soundManager.stopMediaPlayer(mediaRes);
		}
	}
	
	
	protected AbsApp getApp(){
		// This cast throws ClassCastException unless the manifest's application class extends
		// AbsApp.
		return ((AbsApp)getApplication());
	}
	
	
	protected void setMuteMediaPlayer(boolean mute,int mediaRes){
		if (soundManager != null){
			soundManager.muteMediaPlayer(mute,mediaRes);
		}
	}
}
