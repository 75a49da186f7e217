/*
 * Starts the game through the shared test base and checks that eleven item types are loaded, each
 * with two items, that there is one button per type, and that types 1, 2 and 9 already have
 * entries in mapItems. A second test builds the splash screen and recreates it, as a rotation
 * would, then checks that the game screen is started only once.
 */
package com.norroza.funkydressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norroza.funkydressup.component.Type;
import com.sydabex.funkystyle.FunkyStyleSplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start: from the launcher into the game screen. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensTheGameWithTypesFromTheAssets() {
        startGame();
        assertEquals(11, Type.all().size());
        for (Type type : Type.all()) {
            // The type's folder is the assertion message, so a failure names the type whose count
            // is wrong.
            assertEquals(type.folder, 2, type.getItemCount());
        }
        assertEquals(11, game.buttonGroup.getChildCount());
        assertTrue(GameActivity.mapItems.keySet().containsAll(java.util.Arrays.asList(1, 2, 9)));
        // Prints the screen, board size and loaded keys to the test log and asserts nothing.
        System.out.println("Game screen: " + game.getClass().getSimpleName() + ", board " + game.gameBoard.getWidth()
                + "x" + game.gameBoard.getHeight() + ", types " + Type.all().size() + ", on the board " + GameActivity.mapItems.keySet());
    }

    @Test
    public void splashRotatedWhileLoadingOpensTheGameOnce() throws InterruptedException {
        Robolectric.buildActivity(FunkyStyleSplashScreen.class).setup().recreate();
        // Takes the first start of the game screen off the queue, so the null check below can only
        // see a second start.
        waitFor(() -> shadowOf(app).getNextStartedActivity());
        Thread.sleep(200);
        // The sleep and the 1.5 s of main-looper time let any work still pending from either
        // splash instance run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
