/*
 * Saves the access token as two strings, the token and its secret, in a private preferences file.
 * getAccessToken rebuilds an AccessToken from them on demand.
 */
package com.sydabex.android.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import com.norroza.funkydressup.Constants;

import twitter4j.auth.AccessToken;

/** Keeps the access token in the app's preferences across starts. */
public class TwitterSession implements Constants.Sharing {

	private static final String PREFERENCES = "twitter_session";

	private final SharedPreferences sharedPref;

	public TwitterSession(Context context) {
		sharedPref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void storeAccessToken(AccessToken accessToken) {
		// commit writes both keys together and synchronously, so a read right after sees them.
		sharedPref.edit()
				.putString(SP_TWITTER_CONSUMER_KEY, accessToken.getToken())
				.putString(SP_TWITTER_CONSUMER_SECRET, accessToken.getTokenSecret())
				.commit();
	}

	/** The saved token, or null without one. */
	public AccessToken getAccessToken() {
		String token = sharedPref.getString(SP_TWITTER_CONSUMER_KEY, null);
		String tokenSecret = sharedPref.getString(SP_TWITTER_CONSUMER_SECRET, null);
		// If either value is missing, there is no session, and TwitterApp.authorize starts sign-in
		// again.
		if (token == null || tokenSecret == null) {
			return null;
		}
		return new AccessToken(token, tokenSecret);
	}
}
