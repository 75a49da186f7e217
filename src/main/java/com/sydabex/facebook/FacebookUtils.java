/*
 * Wraps the Facebook Android SDK behind static calls for posting a wall message and uploading a
 * photo, reporting progress to one FacebookPostListener. init builds the single shared instance
 * that the other static methods go through, so it must run first. The constructor and each photo
 * upload load the saved access token and expiry from default shared preferences into the Facebook
 * object before checking the session. Requests run through an AsyncFacebookRunner, and one of two
 * inner listeners turns each result into a callback posted to the activity's UI thread.
 */
package com.sydabex.facebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.norroza.funkydressup.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtils implements Constants.Sharing {

    public static final String TAG = FacebookUtils.class.getSimpleName();

    /**
     * Default shared preferences of the application context; isSession reads the token and expiry
     * only from here.
     */
    private SharedPreferences settingsManager;

    /**
     * Activity whose runOnUiThread delivers every completion and failure callback; destroy sets it
     * to null.
     */
    private Activity context;
    private Facebook facebook;
    private AsyncFacebookRunner asyncRunner;

    /**
     * One listener object per request kind, reused by every request of that kind; they keep no
     * per-request state, and every request passes null as its state.
     */
    private WallPostListener wallPostListener = new WallPostListener();
    private PhotoUploadListener photoUploadListener = new PhotoUploadListener();

    /**
     * May be null; every callback checks it before posting to the UI thread, and the start
     * callbacks check it too.
     */
    private FacebookPostListener postListener;

    /**
     * The only instance, null until init; every static method except destroy dereferences it, so
     * calling one before init throws NullPointerException.
     */
    private static FacebookUtils fbUtils;

    /**
     * A second call builds a fresh instance whose listener is null, so setPostListener has to be
     * called again afterwards.
     */
    public static void init(Activity activity, String appId) {
        fbUtils = new FacebookUtils(activity, appId);
    }

    public static boolean isSessionValid() {
        return fbUtils.isSession();
    }

    public static void setPostListener(FacebookPostListener postListener) {
        fbUtils.postListener = postListener;
    }

    /**
     * An IOException from reading the file propagates to the caller, but an invalid session is
     * reported through onPhotoUploadFailed instead of being thrown.
     */
    public static void uploadImage(String description, File img) throws Exception {
        fbUtils.uploadPhoto(description, img);
    }

    public static void postWallMessage(String message) {
        fbUtils.postWall(message);
    }

    /**
     * Clears the activity reference and the listener, so that a request that ends later reports to
     * no one. The instance and its stored session stay in place.
     */
    public static void destroy() {
        // Guarded so that destroy can run before init without failing.
        if (fbUtils != null) {
            fbUtils.context = null;
            fbUtils.postListener = null;
        }
    }

    private FacebookUtils(Activity context, String appID) {
        this.context = context;
        settingsManager = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        facebook = new Facebook(appID);
        asyncRunner = new AsyncFacebookRunner(facebook);

        // Loads any saved token and expiry into the Facebook object right away; the returned
        // validity is discarded.
        isSession();
    }

    private void postWall(String message) {
        Bundle parameters = new Bundle();
        parameters.putString("message", message);

        // Sent without reading the stored session first; the outcome reaches wallPostListener
        // later on a background thread.
        asyncRunner.request("me/feed", parameters, "POST", wallPostListener, null);
        // Runs synchronously on the caller's thread, after the request has been queued.
        if (postListener != null) {
            postListener.onWallPostStart(message);
        }
    }

    private void uploadPhoto(String description, File photoFile) throws IOException {
        Log.i(TAG, "--->Facebook upload photos");
        // On an invalid session the failure goes through photoUploadListener.onFacebookError,
        // which posts onPhotoUploadFailed to the UI thread; onPhotoUploadStart is not called in
        // this case.
        if (!isSession()) {
            Log.i(TAG, "--->Session is invalid");
            photoUploadListener.onFacebookError(new FacebookError("Session is invalid"), "");
        } else {
            Bundle params = new Bundle();
            // The request below has a null graph path, so the method parameter names the call
            // instead.
            params.putString("method", "photos.upload");
            params.putString("caption", description);
            // Reads the whole file into memory; an IOException here propagates to uploadImage
            // before any request is sent or any callback runs.
            byte[] data = FileUtils.readFileToByteArray(photoFile);
            params.putByteArray("picture", data);

            asyncRunner.request(null, params, "POST", photoUploadListener, null);
            if (postListener != null) {
                Log.i(TAG, "--->Call facebook listener");
                postListener.onPhotoUploadStart();
            }
        }

    }

    private boolean isSession() {
        // A token counts only with a nonzero expiry; if either is missing, the Facebook object
        // keeps what it already held and isSessionValid decides.
        String accessToken = settingsManager.getString(KEY_FACEBOOK_TOKEN, null);
        long expires = settingsManager.getLong(KEY_FACEBOOK_EXPIRE, 0);

        if (accessToken != null && expires != 0) {
            facebook.setAccessToken(accessToken);
            facebook.setAccessExpires(expires);
        }

        return facebook.isSessionValid();
    }

    private class WallPostListener implements AsyncFacebookRunner.RequestListener {

        @Override
        public void onComplete(final String response, Object state) {
            // Falls back to the raw response text when parsing fails or the JSON has no message
            // field.
            String message = response;
            try {
                // Util.parseJson throws FacebookError for error responses, which leaves message as
                // the raw response text.
                JSONObject json = Util.parseJson(response);
                message = json.getString("message");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            } catch (Exception e) {
                Log.w("Facebook-Example", "JSON Error in response");
            }

            final String msg = message;
            // Failure is decided by a case-sensitive substring test on msg. Example: the response
            // {"id":"1_2"} has no message field, so msg is that raw text; it contains no "error"
            // and goes to onWallPostComplete.
            if (msg.contains("error") && postListener != null) {
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        postListener.onWallPostFailed(msg);
                    }
                });

            } else if (postListener != null) {
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        postListener.onWallPostComplete(msg);
                    }
                });
            }
        }

        /**
         * Each exception callback of this listener forwards only the exception's message to
         * onWallPostFailed, on the UI thread.
         */
        @Override
        public void onFacebookError(final FacebookError e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onWallPostFailed(e.getMessage());
                    }
                });
            }
        }

        @Override
        public void onFileNotFoundException(final FileNotFoundException e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onWallPostFailed(e.getMessage());
                    }
                });
            }
        }

        @Override
        public void onIOException(final IOException e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onWallPostFailed(e.getMessage());
                    }
                });
            }
        }

        @Override
        public void onMalformedURLException(final MalformedURLException e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onWallPostFailed(e.getMessage());
                    }
                });
            }
        }
    }

    private class PhotoUploadListener implements AsyncFacebookRunner.RequestListener {

        /**
         * Always reports completion, never failure: it passes the src field if present, otherwise
         * the raw response, even when parseJson raised a FacebookError.
         */
        @Override
        public void onComplete(final String response, Object state) {

            String source = response;
            try {
                JSONObject json = Util.parseJson(response);
                source = json.getString("src");
            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String src = source;
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onPhotoUploadComplete(src);
                    }
                });
            }
        }

        /**
         * Each exception callback forwards the exception's message to onPhotoUploadFailed on the
         * UI thread. This one also receives the error raised for an invalid session in
         * uploadPhoto, so the listener then gets "Session is invalid".
         */
        @Override
        public void onFacebookError(final FacebookError e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onPhotoUploadFailed(e.getMessage());
                    }
                });
            }
        }

        @Override
        public void onFileNotFoundException(final FileNotFoundException e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onPhotoUploadFailed(e.getMessage());
                    }
                });
            }
        }

        @Override
        public void onIOException(final IOException e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onPhotoUploadFailed(e.getMessage());
                    }
                });
            }
        }

        @Override
        public void onMalformedURLException(final MalformedURLException e, Object state) {
            if (postListener != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postListener.onPhotoUploadFailed(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Start callbacks run on the thread that made the request, while complete and failed callbacks
     * run on the activity's UI thread. onWallPostComplete receives the parsed message field or the
     * raw response text.
     */
    public interface FacebookPostListener {

        public void onPhotoUploadStart();

        public void onPhotoUploadComplete(String src);

        public void onPhotoUploadFailed(String error);

        public void onWallPostStart(String message);

        public void onWallPostComplete(String postId);

        public void onWallPostFailed(String error);
    }
}
