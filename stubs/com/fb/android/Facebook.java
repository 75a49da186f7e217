/*
 * Stand-in for the Facebook SDK's session (com.fb.android). Facebook's sign-in can't be had here:
 * authorize signs in at once with a token and an expiry of its own.
 */
package com.fb.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

    private static final long SESSION_TIME = 24L * 60 * 60 * 1000;

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }

    /** A token, and an expiry that is 0 (never) or still ahead. */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        accessExpires = System.currentTimeMillis() + SESSION_TIME;
        accessToken = appId + "-" + accessExpires;
        listener.onComplete(new Bundle());
    }

    /** Sign-in ends in authorize, so no result is awaited. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
