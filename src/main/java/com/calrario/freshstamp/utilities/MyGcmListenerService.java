package com.calrario.freshstamp.utilities;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.calrario.freshstamp.R;
import com.calrario.freshstamp.SplashScreen;
import com.calrario.geowavesdk.Geowave;

/**
 * Receives GCM push messages and passes each one to Geowave.
 */
public class MyGcmListenerService extends GcmListenerService {

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        // The sender is never checked, so every bundle is forwarded along with SplashScreen, the
        // launcher icon and the app name.
        Geowave.onMessageReceived(data, getApplicationContext(), SplashScreen.class,
                R.mipmap.ic_launcher, Color.BLACK, getResources().getString(R.string.app_name));
    }
}
