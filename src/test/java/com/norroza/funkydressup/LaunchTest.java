package com.norroza.funkydressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norroza.funkydressup.component.Type;

import org.junit.Test;

/** The README's start: from the launcher into the game screen. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensTheGameWithTypesFromTheAssets() {
        startGame();
        assertEquals(11, Type.all().size());
        for (Type type : Type.all()) {
            assertEquals(type.folder, 2, type.getItemCount());
        }
        assertEquals(11, game.buttonGroup.getChildCount());
        assertTrue(GameActivity.mapItems.keySet().containsAll(java.util.Arrays.asList(1, 2, 9)));
        System.out.println("Game screen: " + game.getClass().getSimpleName() + ", board " + game.gameBoard.getWidth()
                + "x" + game.gameBoard.getHeight() + ", types " + Type.all().size() + ", on the board " + GameActivity.mapItems.keySet());
    }
}
