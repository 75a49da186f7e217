/*
 * Dialog that posts the saved image to Tumblr using the credentials entered in the AbsSocialDialog
 * form. The constructor relabels the username field as an email field. login starts TumblAsynTask
 * with the file and the app's share caption, and the task returns the post status code. A 201 is
 * reported as success; anything else is reported as failure. Either way the progress dialog and
 * this dialog close.
 */
package com.norroza.funkydressup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.sydabex.log.Toast;

import java.io.File;

import net.apslope.tumbl.PhotoPost;

public class TumblrDialog extends AbsSocialDialog implements Constants {

    private AbsApp app;
    private ProgressDialog progress;
    private File file;

    public TumblrDialog( Context context, File file, AbsApp app ) {
        super( context );
        this.file = file;
        this.app = app;
        
        // The base form's caption view with id uid_caption is relabeled so the user enters an
        // email as the username.
        TextView emailTextView = ( TextView ) this.findViewById( R.id.uid_caption );
        emailTextView.setText( "Email: " );
    }

    @Override
    protected void login( ) {        
        progress = showProgress( "Sending..." );
        // The share caption is passed twice: params[1] becomes the post caption and params[2] its
        // tags.
        new TumblAsynTask().execute( file, app.getShareCaption(), app.getShareCaption() );
    }
    
    @Override
    protected String getSocialNetwork() {
        return "Tumblr";
    }
    
    class TumblAsynTask extends AsyncTask {
        
        @Override
        protected Object doInBackground( Object... params ) {
            File file = ( File )params[0];
            String caption = ( String )params[1];
            String tag = ( String )params[2];
            
            // Credentials are read from the dialog's fields on the worker thread, just before the
            // post.
            String userName = getUsername();
            String userPassword = getPassword();
            Integer response = null;
            
            PhotoPost aPost = new PhotoPost();

            try {
                aPost.setCredentials( userName, userPassword );
                aPost.setSourceFile( file );
                aPost.setCaption( caption );
                aPost.setTags( tag );
                response = aPost.postToTumblr();
            }
            catch ( Exception e ) {
                e.printStackTrace();
                // A failed post yields 0, which then fails the 201 check in onPostExecute.
                response = 0;
            }
            return response;
        }
        
        @Override
        protected void onPostExecute( Object result ) {
            // Comparing as text works for the Integer result; only 201 counts as posted, so 0
            // after an exception shows the failure toast.
            if ( "201".equals( result.toString() ) ) { 
                Toast.makeToast( getContext(), "Successfully posted" );
            } else {
                Toast.makeToast( getContext(), "Sorry, The photo can not be posted" );
            }
            progress.dismiss();
            dismiss();
        }
    }
}
