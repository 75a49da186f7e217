/*
 * Logs the user in to Facebook and fetches their id and name, behind static methods that share one
 * instance. init must run first, because setOAuthListener, authorizeApp and onActivityResult use
 * the instance without a null check. authorize reuses a token and expiry saved in default shared
 * preferences when they give a valid session, and goes straight to the "me" request. Otherwise it
 * opens the login dialog, and on success saves the new token and expiry, then makes the same
 * request. Listener callbacks are posted to the UI thread through the stored Activity.
 */
package com.sydabex.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.norroza.funkydressup.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Authorizes the app with Facebook and fetches
 * the user's id and name.
 */
public class FacebookOAuth implements Constants.Sharing
{
	public static final String TAG = FacebookOAuth.class.getSimpleName();
	/**
	 * Permission requested from the login dialog.
	 */
	private static final String[] PERMS = new String[]{"publish_stream"};

	/**
	 * Replaced on each init call, so a listener set earlier is lost.
	 */
	private static FacebookOAuth fbOAuth;
	
	public static void init(Activity context, String appID)
	{
		fbOAuth = new FacebookOAuth(context, appID);
	}
	
	public static void setOAuthListener(FacebookOAuthListener listener)
	{
		fbOAuth.oAuthListener = listener;
	}
	
	public static void authorizeApp()
	{
		fbOAuth.authorize();
	}
	
	/**
	 * Has to be forwarded from the host Activity's onActivityResult so the SDK can finish the
	 * login that facebook.authorize started.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		fbOAuth.facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * Drops the Activity reference and the listener, so that a request that ends later reports to
	 * no one; the instance stays in place.
	 */
	public static void destroy()
	{
		if(fbOAuth != null)
		{
			fbOAuth.context = null;
			fbOAuth.oAuthListener = null;
		}
	}
	
	/**
	 * Used both to open the login dialog and to post listener callbacks to the UI thread; destroy
	 * clears it.
	 */
	private Activity context;
	private SharedPreferences settingsManager;
	private Facebook facebook;

	private AsyncFacebookRunner asyncRunner;
	
	private IDRequestListener idRequestListener = new IDRequestListener();
	private LoginDialogListener loginListener = new LoginDialogListener();
	
	private FacebookOAuthListener oAuthListener;
	
	private FacebookOAuth(Activity context, String appID)
	{
		this.context = context;
		// Default preferences of the application, the store LoginDialogListener.onComplete writes
		// the token and expiry into.
		settingsManager = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		facebook = new Facebook(appID);
		asyncRunner = new AsyncFacebookRunner(facebook);	
	}
	
	private void authorize()
	{
		// On the saved-session path onIdRequestStart fires before the request is queued, while on
		// the login path onLoginStart fires after the dialog is opened.
		if(isSession())
		{
			if(oAuthListener != null)
				oAuthListener.onIdRequestStart();
			
			asyncRunner.request("me", idRequestListener);
		}
		else
		{
			facebook.authorize(context, PERMS, loginListener);
			
			if(oAuthListener != null)
				oAuthListener.onLoginStart();
		}
	}

	private boolean isSession()
    {
		// An expiry of 0 stands for no saved value; the saved pair is applied only when both are
		// present, otherwise the Facebook object keeps whatever token it already holds.
		String accessToken = settingsManager.getString(KEY_FACEBOOK_TOKEN, null);
		long expires = settingsManager.getLong(KEY_FACEBOOK_EXPIRE, 0);

		if ((accessToken != null) && (expires != 0))
        {
			facebook.setAccessToken(accessToken);
			facebook.setAccessExpires(expires);
        }
		
		return facebook.isSessionValid();
    }
	
	private class LoginDialogListener implements Facebook.DialogListener
	{
		@Override
		public void onComplete(Bundle values)
		{
			String token = facebook.getAccessToken();
			long tokenExpires = facebook.getAccessExpires();

			// Saves the token and expiry for isSession to read back on the next authorize call.
			settingsManager.edit().putString(KEY_FACEBOOK_TOKEN, token).commit();
			settingsManager.edit().putLong(KEY_FACEBOOK_EXPIRE, tokenExpires).commit();

			// The id request starts before the login callbacks are posted to the UI thread.
			asyncRunner.request("me", new IDRequestListener());
			
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onLoginComplete();
						oAuthListener.onIdRequestStart();
					}
				});
			}
		}

		@Override
		public void onFacebookError(final FacebookError e)
		{
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onLoginError(e.getMessage());
					}
				});
			}
		}

		@Override
		public void onError(final DialogError e)
		{
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onLoginError(e.getMessage());
					}
				});
			}
		}
		
		@Override
		public void onCancel()
		{
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onLoginCancel();
					}
				});
			}
		}
	}
	
	private class IDRequestListener implements AsyncFacebookRunner.RequestListener
	{
		@Override
		public void onComplete(String response, Object state)
		{
			// If parsing fails, these stay empty and onIdRequestComplete still gets the empty
			// strings instead of onIdRequestError being called.
			String id = "";
			String name = "";
			
			try
			{
				JSONObject json = Util.parseJson(response);
				
				id = json.getString("id");
				name = json.getString("name");
			}
			catch (JSONException e)
			{
				Log.d(TAG, "JSONException: " + e.getMessage());
			}
			catch (FacebookError e)
			{
				Log.d(TAG, "FacebookError: " + e.getMessage());
			}
            catch(Exception e)
            {     
            	e.printStackTrace();
            }
			
			// Final copies, because the anonymous Runnable below can only capture effectively
			// final locals.
			final String i = id;
			final String n = name;
			
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onIdRequestComplete(i, n);
					}
				});
			}
		}

		@Override
		public void onIOException(final IOException e, Object state)
		{
			Log.d(TAG, "IOException: " + e.getMessage());
			
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onIdRequestError(e.getMessage());
					}
				});
			}
		}

		@Override
		public void onFileNotFoundException(final FileNotFoundException e, Object state)
		{
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onIdRequestError(e.getMessage());
					}
				});
			}
		}

		@Override
		public void onMalformedURLException(final MalformedURLException e, Object state)
		{
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onIdRequestError(e.getMessage());
					}
				});
			}
		}

		@Override
		public void onFacebookError(final FacebookError e, Object state)
		{
			if(oAuthListener != null)
			{
				context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						oAuthListener.onIdRequestError(e.getMessage());
					}
				});
			}
		}
	}
	
	/**
	 * Login callbacks come first, then the id request ones; a failed or cancelled login ends
	 * without any id request.
	 */
	public interface FacebookOAuthListener
	{
		public void onLoginStart();
		public void onLoginComplete();
		public void onLoginCancel();
		public void onLoginError(String errorMessage);

		public void onIdRequestStart();
		public void onIdRequestComplete(String id, String name);
		public void onIdRequestError(String errorMessage);
	}
}
