/*
 * Uploads one image file to Twitter on a background thread, using the OAuth access token held by
 * the app's session. doInBackground builds a twitter4j configuration from the app's consumer key,
 * secret and access token, uploads the first file with the app's current message, and keeps the
 * returned URL in a field. onPostExecute then runs on the UI thread, where it dismisses the
 * progress dialog and passes either that URL or an error text to the listener. The listener has to
 * be set before the task finishes, or the outcome is dropped.
 */
package com.sydabex.android.twitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;

public class ImageSender extends AsyncTask<File, Integer, Long> 
{
    private static final String TAG = "ImageSender";

    private TwitterApp app;
    private String url;
    private ProgressDialog progress;
    private Context context;
    
    private ImageSenderListener listener;
	
	public ImageSender(Context context, TwitterApp app, ProgressDialog progress) 
    {
		this(context, app, progress, "");
	}
    
    public ImageSender(Context context, TwitterApp app, ProgressDialog progress, String message) 
    {
		super();
		
		this.app = app;
		this.progress = progress;
		this.context = context;
    }
	
    @Override
    protected Long doInBackground(File... files) 
    {
        // Stays 0 unless upload returns without throwing; onPostExecute treats only 1 as success.
        long result = 0;
        
        // The session must already hold an access token, since a null one would throw here,
        // outside the try block.
        AccessToken accessToken = app.mSession.getAccessToken();
        
        Configuration conf = new ConfigurationBuilder()
                                    .setOAuthConsumerKey(app.getConsumerKey())
                                    .setOAuthConsumerSecret(app.getSecretKey())
                                    .setOAuthAccessToken(accessToken.getToken())
                                    .setOAuthAccessTokenSecret(accessToken.getTokenSecret())
                                    .build(); 
                                    
        OAuthAuthorization auth = new OAuthAuthorization(conf);
        
        ImageUploadFactory factory = new ImageUploadFactory(conf); 
        ImageUpload upload = factory.getInstance(auth);
        
        Log.d(TAG, "Start sending image...");
        
        try 
        { 
            // Only files[0] is sent, and the url field written here is read later on the UI thread
            // by onPostExecute.
            url = upload.upload(files[0], app.getMessage());
            result = 1;
            Log.d(TAG, "Image uploaded, Twitpic url is " + url);
        } 
        catch (Exception e) 
        { 
            Log.e(TAG, "Failed to send image");
            e.printStackTrace(); 
        }
     
        return result; 
    }
    
    @Override
    protected void onProgressUpdate(Integer... progress) 
    {
    }

    @Override
    protected void onPostExecute(Long result) 
    { 
        // The dialog is dismissed on success and on failure, whether or not a listener is set.
        progress.dismiss();

        if (listener != null) 
        {
            if (result == 1) 
            {
                listener.onCompleted(url);
            }
            else 
            {
                listener.onError("Failed to send image");
            }
        }
    }
    
    public ImageSenderListener getListener() {
		return listener;
	}

	public void setListener(ImageSenderListener listener) {
		this.listener = listener;
	}
	
    /**
     * When a listener is set, each run calls exactly one of these two methods.
     */
    public interface ImageSenderListener
    {
        public abstract void onCompleted(String url);
        public abstract void onError(String error);
    }
}
