/*
 * Network calls run on new threads, and every result, the dialog included, is posted to the main
 * looper. There the listener gets the screen name or an error message. requestToken is written by
 * authorize's thread and read by getAccessToken, so these steps must run in that order. The
 * listener must be set before authorize, since each path calls it.
 */
package com.sydabex.android.twitter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norroza.funkydressup.Constants;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs in to Twitter with OAuth: a request token, the authorization page in a WebView, and the
 * verifier that the callback address brings traded for the access token, which mSession keeps.
 */
public class TwitterApp implements Constants.Sharing {

	public TwitterSession mSession;

	private final Context context;
	private final String consumerKey;
	private final String secretKey;
	private final String message;
	private final Twitter twitter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RequestToken requestToken;
	private TwDialogListener listener;

	public TwitterApp(Context context, String appKey, String consumerKey, String secretKey, String message) {
		this.context = context;
		this.consumerKey = consumerKey;
		this.secretKey = secretKey;
		this.message = message;
		mSession = new TwitterSession(context);
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, secretKey);
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getMessage() {
		return message;
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		// A stored token ends the flow at once, with an empty screen name and no network call.
		if (mSession.getAccessToken() != null) {
			listener.onComplete("");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					requestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK);
					final String url = requestToken.getAuthorizationURL();
					// The dialog and its WebView must be made on the main thread, so the URL is
					// handed over through the handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							showDialog(url);
						}
					});
				} catch (Exception e) {
					postError(e);
				}
			}
		}.start();
	}

	private void showDialog(String url) {
		final Dialog dialog = new Dialog(context);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Twitter's own pages load in the WebView as usual; only the redirect to the
				// callback address is caught.
				if (!url.startsWith(TWITTER_CALLBACK)) {
					return false;
				}
				dialog.dismiss();
				// The verifier comes from the oauth_verifier query parameter; if that parameter is
				// missing, the value is null.
				getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
				return true;
			}
		});
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.show();
	}

	private void getAccessToken(final String verifier) {
		new Thread() {
			@Override
			public void run() {
				try {
					final AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					// The token is stored before the listener hears of it, so a later authorize
					// finds it and skips sign-in.
					mSession.storeAccessToken(accessToken);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(accessToken.getScreenName());
						}
					});
				} catch (Exception e) {
					postError(e);
				}
			}
		}.start();
	}

	/**
	 * Errors from either thread reach the listener on the main thread as the exception's message.
	 */
	private void postError(final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(e.getMessage());
			}
		});
	}

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}
}
