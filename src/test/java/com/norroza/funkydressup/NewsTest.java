/*
 * Serves news XML from the local server, starts the game repeatedly, and checks which news dialog
 * is shown. The first feed entry's title and text must appear in an AlertDialog, and its id must
 * be stored as last_news in the activity's preferences. A new dialog must appear only for a higher
 * id. An already-seen id, an empty list, an HTTP 500 or text that is not XML must leave the latest
 * dialog unchanged. That unchanged dialog object is how the test shows that nothing new was shown.
 */
package com.norroza.funkydressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewsTest extends AppTestBase {

    /**
     * The %d sets the first entry's id. The second entry keeps id 1, which is below every id the
     * test uses. The accented word checks that non-ASCII text comes through intact.
     */
    private static final String FEED = "<newslist><news id=\"%d\" title=\"New hats\">Hats are in, très chic.</news>"
            + "<news id=\"1\" title=\"Old news\">Old.</news></newslist>";

    /** Starts the game and waits until its news has been read and handled. */
    private Dialog startAndReadNews() throws InterruptedException {
        // The map is cleared first, so the wait below sees this start's request and not one left
        // from an earlier start.
        server.requests.clear();
        startGame();
        waitFor(() -> server.requests.containsKey("/news.xml"));
        // The recorded request only proves that the fetch began. The sleep gives the answer time
        // to be read, and idle runs whatever was posted to the main thread, before the latest
        // dialog is taken.
        Thread.sleep(300);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newestNewsShowsOncePerId() throws InterruptedException {
        server.news = String.format(FEED, 2);
        AlertDialog dialog = (AlertDialog) startAndReadNews();
        assertEquals("New hats", shadowOf(dialog).getTitle());
        assertEquals("Hats are in, très chic.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, game.getPreferences(Context.MODE_PRIVATE).getInt("last_news", 0));

        // Id 2 is already stored, so no dialog is created and the latest one is still the first.
        assertSame(dialog, startAndReadNews());

        server.news = String.format(FEED, 3);
        Dialog third = startAndReadNews();
        assertEquals(3, game.getPreferences(Context.MODE_PRIVATE).getInt("last_news", 0));

        server.news = "<newslist/>";
        assertSame(third, startAndReadNews());
        // With a refusal in place, the server answers 500 with an empty body instead of the feed.
        server.refusals.put("/news.xml", 500);
        assertSame(third, startAndReadNews());
        server.news = "not xml";
        server.refusals.clear();
        assertSame(third, startAndReadNews());
    }
}
