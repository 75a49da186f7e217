/*
 * Shared constant values. The nested Sharing interface holds social-network credential values and
 * preference key names. The top level holds the in-game asset folder, artwork dimensions and a
 * type code. AbsApp implements this interface, so the names are available unqualified inside
 * application subclasses.
 */
package com.norroza.funkydressup;

public interface Constants {

	interface Sharing {
		String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
		String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
		String TWITTER_CALLBACK = "piccollage://twitter";

		String SP_TWITTER_CONSUMER_KEY = "sp_twitter_key";
		String SP_TWITTER_CONSUMER_SECRET = "sp_twitter_secret";
		String TWITTER_TOKEN = "";
		String TWITTER_TOKEN_SECRET = "";

		String TWITPIC_API_KEY = "YOUR_TWITPIC_API_KEY";

		String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
		String FACEBOOK_TEST_TOKEN = "YOUR_FACEBOOK_TEST_TOKEN";

		String FACEBOOK_APP_SECRET = "YOUR_FACEBOOK_APP_SECRET";
		String KEY_FACEBOOK_TOKEN = "key_facebook_token";
		String KEY_FACEBOOK_EXPIRE = "key_facebook_expire";

		String TWITTER_USER_NAME = "twitter_user_name";
		String TWITTER_PASSWORD = "twitter_password";
		String TUMBLR_USER_NAME = "tumblr_user_name";
		String TUMBLR_PASSWORD = "tumblr_password";

	}

	/**
	 * Prefix for in-game asset paths; for example, DEFAULT_MODEL resolves to "ingame/model.png".
	 */
	final String IMG_PATH = "ingame/";

	final int ARTWORK_ORIGINAL_WIDTH = 768;
	final int ARTWORK_ORIGINAL_HEIGHT = 1004;

	final int TYPE_BACKGROUND = 1;

	final String DEFAULT_MODEL = IMG_PATH + "model.png";

}
