/*
 * Splash screen whose only job is to name FunkyStyleApplicationActivity as the game screen to
 * open.
 */
package com.sydabex.funkystyle;

import com.norroza.funkydressup.SplashScreenActivity;

public class FunkyStyleSplashScreen extends SplashScreenActivity {

    @Override
    public Class<?> getGameActivity() {
        return FunkyStyleApplicationActivity.class;
    }
}
