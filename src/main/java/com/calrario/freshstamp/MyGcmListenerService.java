package com.calrario.freshstamp;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.calrario.geowavesdk.Geowave;

/**
 * MyGcmListenerService class extends GcmListenerService services
 */
public class MyGcmListenerService extends GcmListenerService{

    /**
     *
     * Called when message is received.
     *
     * @param from Message received from.
     * @param data Data of the message.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        // Every incoming message is handed to Geowave with the SplashScreen class, launcher icon and
        // app name; the sender is not passed on.
        Geowave.onMessageReceived(data,getApplicationContext(),SplashScreen.class,R.mipmap.ic_launcher,Color.BLACK,getResources().getString(R.string.app_name));
    }
}
