/*
 * Runs the game screen through its lifecycle and checks the background music player against
 * Robolectric's MediaPlayer shadow. The player must loop and be started, the sound toggle must
 * mute it and then restore full volume, and a tap must start the tab sound. Pausing and resuming
 * the screen must pause and restart the same player. Destroying the screen must stop SoundService.
 */
package com.norroza.funkydressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ToggleButton;

import com.norroza.funkydressup.services.SoundService;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class MusicTest extends AppTestBase {

    @Test
    public void musicLoopsMutesPausesAndStopsWithTheGameScreen() {
        startGame();
        MediaPlayer music = waitFor(() -> player(R.raw.funky_dress_up));
        assertTrue(music.isLooping());
        assertEquals(State.STARTED, shadowOf(music).getState());

        ToggleButton toggle = (ToggleButton) game.findViewById(R.id.button_sound);
        toggle.performClick();
        // A volume of 0 stands for muted, and 1 stands for full volume after the second click.
        assertEquals(0f, shadowOf(music).getLeftVolume(), 0f);
        toggle.performClick();
        assertEquals(1f, shadowOf(music).getLeftVolume(), 0f);

        tap(true);
        assertEquals(State.STARTED, shadowOf(player(R.raw.tab)).getState());

        gameController.pause();
        assertEquals(State.PAUSED, shadowOf(music).getState());
        gameController.resume();
        idle();
        assertEquals(State.STARTED, shadowOf(music).getState());
        // Getting the same instance back shows that resume restarted the existing player instead
        // of creating a new one.
        assertEquals(music, player(R.raw.funky_dress_up));

        gameController.pause().stop().destroy();
        // The stopped-service queue holds the intent for the service, and its component names
        // SoundService.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
