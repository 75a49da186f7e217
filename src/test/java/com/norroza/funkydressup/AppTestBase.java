/*
 * Before each test, setUpHost clears the static Type registry and registers the three raw sounds
 * so that MediaPlayers can prepare them. It also records every player made and routes bindService
 * for SoundService to the service built here, so the test and the app share one SoundManager. The
 * helpers drive the real activities. After each action the paused main looper runs, in short steps
 * through idle or, through waitFor, until a result arrives.
 */
package com.norroza.funkydressup;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.norroza.funkydressup.component.Type;
import com.norroza.funkydressup.services.SoundService;
import com.sydabex.funkystyle.App;
import com.sydabex.funkystyle.FunkyStyleApplicationActivity;
import com.sydabex.funkystyle.FunkyStyleSplashScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as its host does: the permissions, media, the sound service's binder and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected App app;
    protected SoundService soundService;
    protected final List<MediaPlayer> players = new ArrayList<>();
    protected ActivityController<FunkyStyleApplicationActivity> gameController;
    protected FunkyStyleApplicationActivity game;
    protected ActivityController<SharingActivity> sharingController;

    @Before
    public void setUpHost() throws Exception {
        server = StandInServer.get();
        // The list outlives each test. Without clearing, types added by an earlier test's game
        // would stay, and getByLevel could return one of those.
        Type.all().clear();
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        for (int res : new int[] {R.raw.camera, R.raw.funky_dress_up, R.raw.tab}) {
            // ShadowMediaPlayer only prepares sources it knows. Each one gets a 60-second length
            // and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + res),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        soundService = Robolectric.buildService(SoundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class), soundService.onBind(null));
    }

    /** From the launcher to the game screen. */
    protected FunkyStyleApplicationActivity startGame() {
        FunkyStyleSplashScreen splash = Robolectric.buildActivity(FunkyStyleSplashScreen.class).setup().get();
        // The splash moves on later, so the looper runs until the splash has started the next
        // screen.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        gameController = Robolectric.buildActivity(FunkyStyleApplicationActivity.class, next).setup();
        game = gameController.get();
        idle();
        return game;
    }

    /** The latest player of a raw resource. */
    protected MediaPlayer player(int rawRes) {
        MediaPlayer found = null;
        for (MediaPlayer player : players) {
            // The last match wins, so a resource played twice gives its newest player; a resource
            // never played gives null.
            found = shadowOf(player).getSourceResId() == rawRes ? player : found;
        }
        return found;
    }

    /** Save on the game screen, then the share screen that it opens, once the photo is saved. */
    protected SharingActivity openShare() {
        startGame();
        click(game, R.id.save_btn);
        Intent intent = shadowOf(game).getNextStartedActivity();
        gameController.pause().stop();
        sharingController = Robolectric.buildActivity(SharingActivity.class, intent).setup();
        SharingActivity sharing = sharingController.get();
        // The saved file appears later, so this waits until sharing.file is no longer null.
        waitFor(() -> sharing.file);
        return sharing;
    }

    protected void chooseType(int level) {
        for (int i = 0; i < game.buttonGroup.getChildCount(); i++) {
            // Each button carries its Type as its tag and is matched by identity; a level with no
            // button clicks nothing.
            if (game.buttonGroup.getChildAt(i).getTag() == Type.getByLevel(level)) {
                game.buttonGroup.getChildAt(i).performClick();
            }
        }
        idle();
    }

    protected void tap(boolean right) {
        // Three quarters and one quarter of the width fall in the right and left halves, which
        // GameBoard maps to next and previous.
        float x = right ? game.gameBoard.getWidth() * 0.75f : game.gameBoard.getWidth() * 0.25f;
        // Only the up event picks an item; the down event comes first, as in a real tap.
        game.gameBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        game.gameBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    protected void click(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected static void idle() {
        // Runs tasks that are due within the next 10 ms of the looper's own clock, so posted work
        // and short delays complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper until check gives a result other than null or false. */
    protected static <T> T waitFor(Callable<T> check) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Each round moves the looper clock 100 ms and then checks the result. The 20 ms
                // sleep gives other threads real time to finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                T result = check.call();
                // Boolean.FALSE counts as "not yet", so a condition and a value can share this
                // loop.
                if (result != null && !Boolean.FALSE.equals(result)) {
                    return result;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("waited in vain");
        return null;
    }
}
