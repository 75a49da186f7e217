/*
 * Plays the game through AppTestBase and checks two things after each step. It checks which Item
 * object GameActivity.mapItems holds for a level. It also checks the colour of pixels in
 * takePhoto's bitmap against the centre of the item's own asset. The photo checks rely on drawing
 * by level and on each type's band on the 768-wide artwork.
 */
package com.norroza.funkydressup;

import static com.norroza.funkydressup.GameActivity.mapItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import com.norroza.funkydressup.component.Type;
import com.sydabex.funkystyle.Config;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class GameTest extends AppTestBase implements Config {

    /** The colour in the middle of an item's own art. */
    private int art(int level, int position) throws IOException {
        Type type = Type.getByLevel(level);
        InputStream in = app.getAssets().open("ingame/" + type.folder + "/" + type.getItem(position).name);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The photo's colour in the middle of the board, at a height of the 768x1004 artwork. */
    private int photoAt(int artworkY) {
        Bitmap photo = game.gameBoard.takePhoto();
        // Artwork y scales by the photo's width over 768; with a 384-pixel wide photo, y 450
        // becomes 225.
        return photo.getPixel(photo.getWidth() / 2, artworkY * photo.getWidth() / 768);
    }

    private int bandMiddle(int level) {
        Rect band = Type.getByLevel(level).rect;
        // A band from 100 to 300 gives 200.
        return (band.top + band.bottom) / 2;
    }

    private void assertOnBoard(int level, int position) {
        // assertSame means the board must hold that very Item, not just an equal one.
        assertSame(Type.getByLevel(level).getItem(position), mapItems.get(level));
    }

    @Test
    public void dressUpGoesThroughTheItemsOfTheChosenType() throws IOException {
        startGame();
        View bar = game.findViewById(R.id.instruction_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(art(TYPE_HAIR, 0), photoAt(bandMiddle(TYPE_HAIR)));
        Bitmap photo = game.gameBoard.takePhoto();
        Bitmap background = BitmapFactory.decodeStream(app.getAssets().open("ingame/background/" + Type.getByLevel(1).getItem(0).name));
        // The background type fills the board, so a corner pixel shows it.
        assertEquals(background.getPixel(1, 1), photo.getPixel(1, 1));

        chooseType(TYPE_SHIRT);
        assertOnBoard(TYPE_SHIRT, 0);
        tap(true);
        assertOnBoard(TYPE_SHIRT, 1);
        assertEquals(art(TYPE_SHIRT, 1), photoAt(450));
        // the hair, one level up, is drawn over the shirt
        assertEquals(art(TYPE_HAIR, 0), photoAt(bandMiddle(TYPE_HAIR)));
        // Past the last shirt the board goes to no shirt, then wraps to the first. Going left from
        // the first also passes through no shirt, so with two shirts the cycle is 0, 1, none, 0.
        tap(true);
        assertFalse(mapItems.containsKey(TYPE_SHIRT));
        tap(true);
        assertOnBoard(TYPE_SHIRT, 0);
        tap(false);
        assertFalse(mapItems.containsKey(TYPE_SHIRT));
        tap(false);
        assertOnBoard(TYPE_SHIRT, 1);

        // The instruction bar hides on its own later, so the test waits for it.
        waitFor(() -> bar.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void backgroundWrapsAndIsNeverEmpty() {
        startGame();
        chooseType(1);
        tap(true);
        // Level 1 is the background, which wraps from its last item straight to the first with no
        // empty step.
        assertOnBoard(1, 1);
        tap(true);
        assertOnBoard(1, 0);
        tap(false);
        assertOnBoard(1, 1);
    }

    @Test
    public void removeTakesOffTheCurrentItemButNotTheBackground() {
        startGame();
        chooseType(TYPE_HAIR);
        click(game, R.id.cancel_btn);
        assertFalse(mapItems.containsKey(TYPE_HAIR));
        chooseType(1);
        click(game, R.id.cancel_btn);
        // Cancel on the background leaves its first item on the board.
        assertOnBoard(1, 0);
    }

    @Test
    public void clearBringsBackTheDefaultsAndTheirPositions() {
        startGame();
        chooseType(TYPE_HAIR);
        tap(true);
        chooseType(TYPE_SHOES);
        chooseType(1);
        click(game, R.id.clear_btn);
        assertOnBoard(TYPE_HAIR, 0);
        assertOnBoard(1, 0);
        assertFalse(mapItems.containsKey(TYPE_SHOES));
        // Three entries remain after clear, the background and the hair among them.
        assertEquals(3, mapItems.size());
        chooseType(TYPE_HAIR);
        tap(true);
        // The hair's position also starts again from 0, so one tap right gives item 1.
        assertOnBoard(TYPE_HAIR, 1);
    }

    @Test
    public void hairColourSlidersRecolourTheHairOnly() throws IOException {
        startGame();
        // This colour is taken before any slider moves and must match after all three have moved,
        // so the filter reaches the hair alone.
        int model = photoAt(400);
        chooseType(TYPE_HAIR);
        assertEquals(View.VISIBLE, game.filterView.getVisibility());
        int[] sliders = {R.id.hue_adjust, R.id.brightness_adjust, R.id.contrast_adjust};
        int previous = art(TYPE_HAIR, 0);
        for (int id : sliders) {
            SeekBar slider = (SeekBar) game.findViewById(id);
            // Sets the slider sixty steps above its neutral middle.
            slider.setProgress(slider.getMax() / 2 + 60);
            idle();
            int hair = photoAt(bandMiddle(TYPE_HAIR));
            // Each slider changes the hair's colour again from the step before.
            assertNotEquals(previous, hair);
            previous = hair;
        }
        assertEquals(model, photoAt(400));
        chooseType(TYPE_SHIRT);
        assertEquals(View.GONE, game.filterView.getVisibility());
    }
}
