/*
 * Loop players live in a map keyed by raw resource. playLoopMediaPlayer makes one on first use and
 * starts it, pause keeps it for a later resume, stop removes and releases it, and release frees
 * all of them. Mute only sets the volume to 0 or 1.
 */
package com.norroza.funkydressup.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Short effects play once on a player of their own; each looping sound has one player per raw
 * resource, kept until it is stopped or the manager is released.
 */
public class SoundManager {

	private final Context context;
	private final Map<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();

	public SoundManager(Context context) {
		this.context = context;
	}

	public void playSound(int rawRes) {
		// create returns null when the resource can't be prepared, and then nothing plays.
		MediaPlayer player = MediaPlayer.create(context, rawRes);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each effect player frees itself when it finishes, since nothing else keeps a
					// reference to it.
					mp.release();
				}
			});
			player.start();
		}
	}

	public void playLoopMediaPlayer(int rawRes) {
		MediaPlayer player = players.get(rawRes);
		if (player == null) {
			player = MediaPlayer.create(context, rawRes);
			if (player == null) {
				return;
			}
			player.setLooping(true);
			players.put(rawRes, player);
		}
		// A second call while the sound is playing neither restarts it nor doubles it.
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public void pauseMediaPlayer(int rawRes) {
		MediaPlayer player = players.get(rawRes);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void stopMediaPlayer(int rawRes) {
		MediaPlayer player = players.remove(rawRes);
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	public void muteMediaPlayer(boolean mute, int rawRes) {
		MediaPlayer player = players.get(rawRes);
		if (player != null) {
			float volume = mute ? 0f : 1f;
			player.setVolume(volume, volume);
		}
	}

	public void release() {
		for (MediaPlayer player : players.values()) {
			player.release();
		}
		players.clear();
	}
}
