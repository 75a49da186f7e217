/*
 * Opens the sharing screen through the test base and checks its outputs. Saving must write a JPEG
 * the same size as the board, play the camera sound, and show a toast with the file path and a
 * saved message. Back must finish the screen while the music continues once the game screen
 * resumes. Email must start an ACTION_SEND carrying the image as a content URI. Tumblr must post
 * through a login dialog that remembers the password when asked, and it must report failure for an
 * empty password. Uploads are compared byte for byte with what the local server recorded.
 */
package com.norroza.funkydressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.sydabex.funkystyle.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    /**
     * ISO-8859-1 maps each byte to exactly one char, so the file's bytes can be compared as a
     * string with request bodies that the server decodes the same way.
     */
    static String bytesOf(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void saveWritesTheBoardAsJpegAndBackKeepsTheMusic() throws Exception {
        SharingActivity sharing = openShare();
        assertEquals(State.STARTED, shadowOf(player(R.raw.camera)).getState());
        assertEquals(State.STARTED, shadowOf(player(R.raw.funky_dress_up)).getState());
        Bitmap board = game.gameBoard.takePhoto();
        Bitmap saved = BitmapFactory.decodeFile(sharing.file.getPath());
        assertEquals(board.getWidth(), saved.getWidth());
        assertEquals(board.getHeight(), saved.getHeight());
        // JPEG is lossy, so one pixel is compared, taken from the middle column a quarter of the
        // way down. Only its blue channel is checked, and it must be within 11. For example, an
        // expected blue of 200 passes for any value from 189 to 211.
        int expected = board.getPixel(board.getWidth() / 2, board.getHeight() / 4);
        int actual = saved.getPixel(board.getWidth() / 2, board.getHeight() / 4);
        assertTrue(Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
        // The toast must begin with the absolute path. Anything after the path is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File saved at:\n" + sharing.file.getAbsolutePath()));
        assertEquals(View.VISIBLE, sharing.findViewById(R.id.saved_message).getVisibility());

        click(sharing, R.id.bt_back);
        assertTrue(sharing.isFinishing());
        // Pausing the sharing screen and then restarting and resuming the game screen mirrors the
        // return to the game. Idle then lets posted work run before the music state is read.
        sharingController.pause();
        gameController.restart().resume();
        idle();
        assertEquals(State.STARTED, shadowOf(player(R.raw.funky_dress_up)).getState());
    }

    @Test
    public void emailSendsTheSavedImage() {
        SharingActivity sharing = openShare();
        click(sharing, R.id.button_email);
        Intent send = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(App.EMAIL_SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Look at my Funky Style"));
        // The image is handed over as a content URI, not as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * Passing a null email leaves the fields as the dialog filled them, which is how the second
     * dialog shows the remembered password.
     */
    private Dialog tumblrDialog(SharingActivity sharing, String email, String password) {
        click(sharing, R.id.button_tumblr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Tumblr", shadowOf(dialog).getTitle());
        if (email != null) {
            ((EditText) dialog.findViewById(R.id.username)).setText(email);
            ((EditText) dialog.findViewById(R.id.password)).setText(password);
        }
        return dialog;
    }

    @Test
    public void tumblrPostsThePhotoAndRemembersTheLogin() throws Exception {
        SharingActivity sharing = openShare();
        Dialog dialog = tumblrDialog(sharing, "model@example.com", "secret");
        // Ticking "remember" before the upload is what makes a later dialog open with the password
        // already filled in.
        dialog.findViewById(R.id.remember).performClick();
        dialog.findViewById(R.id.upload).performClick();
        // The upload finishes off the test thread, so the test polls for the success toast. The
        // server answers 201 when email, password, type photo and data are all present.
        waitFor(() -> "Successfully posted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        String post = server.requests.get("/tumblr/write");
        assertEquals(App.SHARE_CAPTION, StandInServer.field(post, "caption"));
        assertEquals(App.SHARE_CAPTION, StandInServer.field(post, "tags"));
        // The data part must equal the saved JPEG's bytes, with both sides decoded as ISO-8859-1.
        assertEquals(bytesOf(sharing.file), StandInServer.field(post, "data"));

        dialog = tumblrDialog(sharing, null, null);
        assertEquals("secret", ((EditText) dialog.findViewById(R.id.password)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        // An empty password makes the server answer 403, so the failure toast must appear. The
        // dialog still closes.
        dialog = tumblrDialog(sharing, "model@example.com", "");
        dialog.findViewById(R.id.upload).performClick();
        waitFor(() -> "Sorry, The photo can not be posted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }
}
