/*
 * Shows the splash layout while AbsApp.initTypes runs on a worker thread, then keeps the screen up
 * for at least SPLASH_TIME before finishing, and finish launches the subclass's game activity.
 */
package com.norroza.funkydressup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

public abstract class SplashScreenActivity extends Activity implements Constants, Runnable {

    /**
     * Minimum display time in milliseconds: if init takes 300 ms, waiting is 700 and run is posted
     * 700 ms later; if it takes 1200 ms, waiting is -200 and finish runs at once.
     */
    private final long SPLASH_TIME = 1000;
    
    @Override
    public void onCreate( Bundle icicle ) {
        super.onCreate( icicle );
        
        setContentView( R.layout.splash_screen );
        
        new AsyncTask<Void, Void, Void>() {
            
            long startTime;
            
            @Override
            protected Void doInBackground( Void[] params ) {                
                // The clock starts on the worker thread, so any delay before the task begins
                // running is not counted.
                startTime = System.currentTimeMillis();
                ( ( AbsApp ) getApplication() ).initTypes();
                return null;
            }
            
            @Override
            protected void onPostExecute( Void result ) {
                long spentTime = System.currentTimeMillis() - startTime;
                long waiting = SPLASH_TIME - spentTime;
                if ( waiting <= 0 ) {
                    finish();
                } else {
                    // The activity is itself the Runnable; the Handler is created in onPostExecute
                    // on the UI thread, so run and finish execute there.
                    new Handler().postDelayed( SplashScreenActivity.this, waiting );
                }
            }
        }.execute();
    }
    
    @Override
    public void run() {
        finish();
    }
    
    /**
     * The first finish of a live splash starts the game activity first. A later finish, such as
     * the delayed one after Back, or one on a splash destroyed by rotation, starts nothing.
     */
    @Override
    public void finish() {
        if ( !isFinishing() && !isDestroyed() ) {
            startActivity( new Intent( this, getGameActivity() ) );
        }
        super.finish();
    }
    
    public abstract Class< ? > getGameActivity();
}
