/*
 * Shows a bitmap handed over through the static photo field, saves it to a file in the background,
 * then shares that file by Facebook, Tumblr, Twitter or email. onCreate closes at once when photo
 * is null; otherwise it wires the buttons, sets up the Facebook helpers and starts
 * SaveFileAsyncTask, which fills file. onClick waits for file, rerunning the save and replaying
 * the click when it is still null. The progress field is shared by the save task, the Twitter send
 * and the Facebook upload callbacks. onDestroy recycles and clears photo, so each launch needs it
 * assigned afresh.
 */
package com.norroza.funkydressup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sydabex.android.twitter.ImageSender;
import com.sydabex.android.twitter.TwitterApp;
import com.sydabex.facebook.FacebookOAuth;
import com.sydabex.facebook.FacebookUtils;
import com.sydabex.log.Toast;
import com.norroza.funkydressup.utils.BitmapUtils;
import com.norroza.funkydressup.utils.DialogUtils;

import java.io.File;

public class SharingActivity extends AbsActvity implements View.OnClickListener, Constants {
    
    private static final String TWITTER_APP_KEY = "YOUR_TWITTER_APP_KEY";
    
    /**
     * Callers must assign this before starting the activity, since onCreate reads it directly and
     * onDestroy recycles it and sets it back to null.
     */
    public static Bitmap photo;
    /**
     * Written by SaveFileAsyncTask on its worker thread and null until a save succeeds; onClick
     * treats null as "not saved yet".
     */
    public File file;
    
    private ImageView imageView;
    private AbsApp app;
    private View savedMessage;
    /**
     * One reference serves every progress dialog here; each showProgress call replaces it, and a
     * later dismiss acts on whichever dialog it holds at that moment.
     */
    protected ProgressDialog progress;
    /**
     * Only the hardware Back key sets this, in onKeyDown; the on-screen back button calls finish
     * without it, so music is paused in that case.
     */
    private boolean hasBeenPressedKeyBack;
    
    private TwitterApp twitterApp;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.share_layout );
        
        app = (AbsApp) getApplication();
        
        // With no bitmap there is nothing to show or save, so no views are wired at all.
        if ( photo == null ) {
            finish();
        } else {
            imageView = ( ImageView ) findViewById( R.id.image );
            imageView.setImageBitmap( photo );
            
            Button backButton = ( Button ) findViewById( R.id.bt_back );
            backButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    finish();
                }
            } );
            
            Button facebook = ( Button ) findViewById( R.id.button_facebook );
            facebook.setOnClickListener( this );
            
            Button tumblr = ( Button ) findViewById( R.id.button_tumblr );
            tumblr.setOnClickListener( this );
            
            Button twiter = ( Button ) findViewById( R.id.button_twitter );
            twiter.setOnClickListener( this );
            
            Button email = ( Button ) findViewById( R.id.button_email );
            email.setOnClickListener( this );
            
            // Listeners are registered here, before any click can start a login or upload, because
            // the helpers report progress only through them.
            FacebookOAuth.init( this, Sharing.FACEBOOK_APP_ID );
            FacebookOAuth.setOAuthListener( facebookOAuthListener );
            FacebookUtils.init( this, Sharing.FACEBOOK_APP_ID );
            FacebookUtils.setPostListener( facebookPostListener );
            
            savedMessage = findViewById( R.id.saved_message );
            
            // Saving starts right away so file is usually ready before the user picks a network.
            new SaveFileAsyncTask().execute();
            bindSoundService();
            
            hasBeenPressedKeyBack = false;
        }

    }

    /**
     * Converts photo to a file through BitmapUtils.imageFile and reports success as a non-null
     * file; onPostExecute runs on the UI thread, shows the saved notice or an sdcard error, and
     * closes the progress dialog. onClick reuses it with an overridden onPostExecute.
     */
    class SaveFileAsyncTask extends AsyncTask<Void, Void, Boolean> {
        
        @Override
        protected void onPreExecute() {
            progress = DialogUtils.showProgress( SharingActivity.this, "Saving..." );
        }
        
        @Override
        protected Boolean doInBackground( Void... params ) {
            file = BitmapUtils.imageFile( photo );
            if ( file != null ) {
                return true;
            } else {
                return false;
            }
        }
        
        @Override
        protected void onPostExecute( Boolean saved ) {
            if ( saved ) {
                savedMessage.setVisibility( View.VISIBLE );
                Toast.makeToast( SharingActivity.this, "File saved at:\n" + file.getAbsolutePath() );
            } else {
                Toast.makeToast( SharingActivity.this, "Can not save file, check your sdcard!" );
            }
            progress.dismiss();
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // photo is null here when onCreate finished early; recycling frees the pixel memory, and
        // clearing the static makes a later launch without a new bitmap close at once.
        if ( photo != null ) {
            photo.recycle();
        }
        photo = null;
        unBindSoundService();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving through Back keeps the background sound running, presumably into the next
        // screen; any other pause stops it.
        if( !hasBeenPressedKeyBack ) {
        	pauseMediaPlayer( getApp().getBackgroundSound() );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playLoopMediaPlayer( getApp().getBackgroundSound() );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The Facebook sign-in ends here.
        FacebookOAuth.onActivityResult( requestCode, resultCode, data );
    }
    
    @Override
    public void onClick( final View v ) {
        // The anonymous task calls super.onPostExecute first, so the toast and dialog dismissal
        // still happen, then replays the same click; file is set by then, so the replay reaches
        // the dispatch below. A failed save ends the click after the error toast.
        if ( file == null ) {
            // Save the image first, then retry the click once it is stored
            new SaveFileAsyncTask() {
                @Override
                protected void onPostExecute( Boolean saved ) {
                    super.onPostExecute( saved );
                    if ( saved ) {
                        onClick( v );
                    }
                }
            }.execute();
        } else {
            // Only the four sharing buttons reach here; the back button has its own listener, and
            // other ids are ignored.
            int id = v.getId();
            if ( id == R.id.button_tumblr ) {
                tumblr();
            } else if ( id == R.id.button_facebook ) {
                facebook();
            } else if ( id == R.id.button_twitter ) {
                twiter();
            } else if ( id == R.id.button_email ) {
                email();
            }
        }
    }
    
    private void tumblr() {    
        TumblrDialog tumblr = new TumblrDialog( this, file, app );
        tumblr.setTitle( "Tumblr" );
        tumblr.show();
    }
    
    private void email(){
    	try {
			String filePath;
			// Copies the file into the media store and returns a content URI string. Any exception
			// here, including a failed insert, is logged and told to the user.
			filePath = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
			// The send intent carries the subject, the HTML body converted to styled text, and the
			// media-store URI as the attached stream, typed as JPEG.
			Intent shareIntent =new Intent(Intent.ACTION_SEND);

			// Lets the receiving app read the content URI returned by the media store.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,  app.getEmailSubject());
			shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(app.getEmailBody()));
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
			shareIntent.setType("image/jpeg");

			startActivity(shareIntent);
			
		} catch ( Exception e ) {
			e.printStackTrace();
			Toast.makeToast( this, "Can not share the photo by email" );
		}
    }
    
    private void twiter() {
        // A new TwitterApp is built on every click with the app's share caption; the authorize
        // outcome arrives in twitterListener.
        twitterApp = new TwitterApp(this, TWITTER_APP_KEY, Sharing.TWITTER_CONSUMER_KEY, Sharing.TWITTER_CONSUMER_SECRET, getApp().getShareCaption() );
        twitterApp.setListener( twitterListener );
        twitterApp.authorize();  
    }
    
    private void facebook() {    	
        // Without a valid session the login runs first, and onLoginComplete calls
        // uploadImageInFacebook, so both branches end in the same upload.
        if ( !FacebookUtils.isSessionValid() ) {           
            FacebookOAuth.authorizeApp();
        } else {
            uploadImageInFacebook();
        }
    }
    
    /**
     * Exceptions are only printed; the progress dialog and result toasts come from
     * facebookPostListener.
     */
    protected void uploadImageInFacebook() {
        try {
            FacebookUtils.uploadImage( app.getShareCaption(), file );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    /**
     * After authorization completes, a "Sending..." dialog is stored in progress and handed to
     * ImageSender, which uploads file; success is reported through imageSenderListener, and its
     * onError does nothing.
     */
    TwitterApp.TwDialogListener twitterListener = new TwitterApp.TwDialogListener() {
        @Override
        public void onError(String value) {
            Toast.makeToast( getApplicationContext(), value );
        }

        @Override
        public void onComplete(String value) {
            progress = DialogUtils.showProgress( SharingActivity.this, "Sending..." );
            ImageSender imageSender = new ImageSender( SharingActivity.this, twitterApp, progress );
            imageSender.setListener( imageSenderListener );
            imageSender.execute( file );
        }
    };
    
    ImageSender.ImageSenderListener imageSenderListener = new ImageSender.ImageSenderListener() {
        @Override
        public void onError( String message ) {
        }
        
        @Override
        public void onCompleted( String message ) {
            Toast.makeToast( SharingActivity.this, "Posted Successfully" );
        }
    };

    /**
     * Only login start, error and completion and the id-request error act; a completed login
     * triggers the upload, while cancel and the other id-request callbacks do nothing.
     */
    FacebookOAuth.FacebookOAuthListener facebookOAuthListener = new FacebookOAuth.FacebookOAuthListener() {
        @Override
        public void onLoginStart() {
            Toast.makeToast( SharingActivity.this, "Start login" );
        }
        
        @Override
        public void onLoginError( String errorMessage ) {
            Toast.makeToast( SharingActivity.this, "Login failed: " + errorMessage );
        }

        @Override
        public void onLoginComplete() {
            Toast.makeToast( SharingActivity.this, "Login completed" );
            uploadImageInFacebook();
        }

        @Override
        public void onLoginCancel() {
        }
        
        @Override
        public void onIdRequestStart() {
        }

        @Override
        public void onIdRequestError( String errorMessage ) {
            Toast.makeToast( SharingActivity.this, "Request error: " + errorMessage );
        }

        @Override
        public void onIdRequestComplete( String response, String userId ) {
        }
    };
    
    /**
     * Only the photo-upload callbacks act: start opens an "Uploading..." dialog in progress, and
     * failure or completion dismisses it with a toast.
     */
    FacebookUtils.FacebookPostListener facebookPostListener = new FacebookUtils.FacebookPostListener() {
        @Override
        public void onWallPostStart( String url ) {
        }
        
        @Override
        public void onWallPostFailed( String url ) {
        }
        
        @Override
        public void onWallPostComplete( String url ) {
        }
        
        @Override
        public void onPhotoUploadStart() {
            progress = DialogUtils.showProgress( SharingActivity.this, "Uploading..." );
            Toast.makeToast( SharingActivity.this, "Start upload" );
        }
        
        @Override
        public void onPhotoUploadFailed( String url ) {
            Toast.makeToast( SharingActivity.this, "Upload the photo is failed: " + url );
            progress.dismiss();
        }
        
        @Override
        public void onPhotoUploadComplete( String url ) {
            Toast.makeToast( SharingActivity.this, "Posted Successfully" );
            progress.dismiss();
        }
    };
    
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
    	// The flag is set before the key is passed on, so the onPause that follows leaving by Back
    	// already sees it.
    	if( keyCode == KeyEvent.KEYCODE_BACK ) {
    		hasBeenPressedKeyBack = true;
    	}
		return super.onKeyDown(keyCode, event);
    }

}
