/*
 * Shows a full-screen splash layout without a title bar for one second, then starts CoreActivity
 * and finishes itself. Any extras it was launched with are copied onto the CoreActivity intent,
 * except collapse_key. When destroyed, it also notifies Geowave.
 */
package com.calrario.freshstamp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.calrario.geowavesdk.Geowave;

/**
 *  Shows an initial splash screen
 */
public class SplashScreen extends AppCompatActivity {

    // Splash screen timer
    private static final int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Geowave.destroyActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The second call replaces this one, so the screen stays locked to its current
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        /**
         * Showing splashscreen
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity

                Intent i = new Intent(SplashScreen.this, CoreActivity.class);


                // Read when the timer fires, so the extras are those of the intent that launched
                // this splash.
                Bundle extras = getIntent().getExtras();

                if (extras != null) {
                    for (String key : extras.keySet()) {
                        // Forward every extra except the collapse key
                        if (!key.equals("collapse_key")) {
                            // Each value is read with getString, so an extra that is not a String
                            // arrives on CoreActivity as null.
                            i.putExtra(key, extras.getString(key));
                        }
                    }
                }
                startActivity(i);

                // Close this activity
                finish();

            }
        }, SPLASH_TIME_OUT);
    }
}
