/*
 * Checks sharing to Facebook and Twitter against the local server. On Facebook, the first press
 * starts a login activity for result. The test runs that login, feeds its WebView a success
 * redirect carrying a token, and returns the result to the sharing screen. It then checks the
 * stored token and expiry and the photos.upload request. A second press must post without logging
 * in again, and a 403 must give the failure toast. The OAuth and wall-post listeners are then
 * recorded through a proxy. On Twitter, authorization goes through a WebView dialog whose callback
 * stores the access token before the photo and caption are posted. A second press must skip the
 * request token, and a cleared session plus a 401 must show the error.
 */
package com.norroza.funkydressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.LoginActivity;
import com.sydabex.android.twitter.TwitterSession;
import com.sydabex.facebook.FacebookOAuth;
import com.sydabex.facebook.FacebookUtils;
import com.sydabex.funkystyle.App;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SocialShareTest extends AppTestBase {

    private void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** A listener that writes down each call as the method's name and its arguments. */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Each call is recorded as the method name followed by its arguments, for example
        // "onIdRequestComplete[7, Model]". A call without arguments is recorded as the bare name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args))));
    }

    /** The WebView that a dialog shows, or null. */
    private static WebView webViewOf(Dialog dialog) {
        return webViewIn(dialog.findViewById(android.R.id.content));
    }

    private static WebView webViewIn(View view) {
        // Searches depth first and checks children before the view itself. For anything that is
        // not a ViewGroup, the loop does not run at all.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // The method returns the first WebView found in the tree, or null if none exists.
        return view instanceof WebView ? (WebView) view : null;
    }

    @Test
    public void facebookSignsInOnceAndUploadsThePhoto() throws Exception {
        SharingActivity sharing = openShare();
        click(sharing, R.id.button_facebook);
        ShadowActivity.IntentForResult signIn = shadowOf(sharing).getNextStartedActivityForResult();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, signIn.intent);
        // Gives the login activity the app's package as its caller, as a real start for result
        // from the app would.
        shadowOf(controller.get()).setCallingPackage(app.getPackageName());
        LoginActivity login = controller.setup().get();
        WebView web = waitFor(() -> webViewOf(ShadowDialog.getLatestDialog()));
        // The success redirect carries token1 and an expires_in of 86400 seconds (one day). That
        // is why the stored expiry checked below lies in the future.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbconnect://success#access_token=token1&expires_in=86400");
        // Passes the login's result code and intent back to the sharing screen, as the system does
        // when an activity started for result finishes.
        shadowOf(sharing).receiveResult(signIn.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitForToast("Posted Successfully");
        assertTrue(ShadowToast.showedToast("Login completed"));
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        assertNotNull(settings.getString("key_facebook_token", null));
        assertTrue(settings.getLong("key_facebook_expire", 0) > System.currentTimeMillis());
        String upload = server.requests.get("/rest");
        assertEquals("photos.upload", StandInServer.field(upload, "method"));
        assertEquals(App.SHARE_CAPTION, StandInServer.field(upload, "caption"));
        assertEquals(settings.getString("key_facebook_token", null), StandInServer.field(upload, "access_token"));
        assertEquals(ShareTest.bytesOf(sharing.file), StandInServer.field(upload, "picture"));

        // Resetting the toasts and requests lets the second press be judged on its own. If "Login
        // completed" does not appear again, the stored token was reused.
        ShadowToast.reset();
        server.requests.clear();
        click(sharing, R.id.button_facebook);
        waitForToast("Posted Successfully");
        assertFalse(ShadowToast.showedToast("Login completed"));

        server.refusals.put("/rest", 403);
        click(sharing, R.id.button_facebook);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Upload the photo is failed"));

        // A copy-on-write list is used because the listeners may add entries from other threads
        // while waitFor reads the list.
        List<String> calls = new CopyOnWriteArrayList<>();
        FacebookOAuth.setOAuthListener(recorder(FacebookOAuth.FacebookOAuthListener.class, calls));
        FacebookOAuth.authorizeApp();
        FacebookUtils.setPostListener(recorder(FacebookUtils.FacebookPostListener.class, calls));
        FacebookUtils.postWallMessage("Hello");
        // The /graph/me answer supplies the id call's arguments, 7 and Model. The /graph/me/feed
        // answer comes back to the wall-post listener as its first argument.
        waitFor(() -> calls.contains("onIdRequestComplete[7, Model]") && calls.stream().anyMatch(c -> c.startsWith("onWallPostComplete[{\"id\":\"7_1\"}")));
        assertEquals("Hello", StandInServer.field(server.requests.get("/graph/me/feed"), "message"));
    }

    @Test
    public void twitterAuthorizesOnceAndPostsThePhotoWithTheCaption() throws Exception {
        SharingActivity sharing = openShare();
        click(sharing, R.id.button_twitter);
        WebView web = waitFor(() -> webViewOf(ShadowDialog.getLatestDialog()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The authorize page is loaded with "request", the token that the server's
        // /oauth/request_token answer hands out.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/oauth/authorize?oauth_token=request"));
        // Loading the callback URL with a verifier is the step the dialog's WebViewClient
        // intercepts. The check right after it requires the dialog to have closed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.Sharing.TWITTER_CALLBACK + "?oauth_token=request&oauth_verifier=v1");
        assertFalse(dialog.isShowing());
        waitForToast("Posted Successfully");
        // "access" is the token from the server's /oauth/access_token answer, and it is now kept
        // in the session.
        assertEquals("access", new TwitterSession(app).getAccessToken().getToken());
        String post = server.requests.get("/1.1/statuses/update_with_media.json");
        assertEquals(App.SHARE_CAPTION, StandInServer.field(post, "status"));
        assertEquals(ShareTest.bytesOf(sharing.file), StandInServer.field(post, "media[]"));

        ShadowToast.reset();
        server.requests.clear();
        click(sharing, R.id.button_twitter);
        waitForToast("Posted Successfully");
        // Because no request-token call was made, the saved session was used.
        assertFalse(server.requests.containsKey("/oauth/request_token"));

        // Clearing twitter_session forces a new authorization. The refused request token then
        // produces a toast that contains the 401 status.
        app.getSharedPreferences("twitter_session", 0).edit().clear().commit();
        server.refusals.put("/oauth/request_token", 401);
        click(sharing, R.id.button_twitter);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("401"));
    }
}
