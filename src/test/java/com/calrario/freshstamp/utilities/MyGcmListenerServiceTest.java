/*
 * Sends a push intent through the service and checks the notification it posts. The intent is
 * first resolved through the package manager to prove the manifest routes it to
 * MyGcmListenerService; the same extras are then delivered to the started service. Exactly one
 * notification must appear, with the app title, the message text, and a tap that opens
 * SplashScreen carrying the message.
 */
package com.calrario.freshstamp.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrario.freshstamp.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message becomes a notification whose tap opens the splash with the message. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    @Test
    public void messageIsPostedAsNotificationThatOpensTheSplash() {
        Context app = RuntimeEnvironment.getApplication();
        // The message extra is the text that must reach both the notification and the splash.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "1234").putExtra("message", "Double stamps today");
        // A copy with an explicit class, so buildService delivers the same extras, while the
        // implicit original is used for resolution.
        Intent service = new Intent(message).setClass(app, MyGcmListenerService.class);
        assertEquals(MyGcmListenerService.class.getName(),
                app.getPackageManager().resolveService(message, 0).serviceInfo.name);
        // startCommand calls onStartCommand with flags 0 and start id 1, delivering the intent to
        // the service.
        Robolectric.buildService(MyGcmListenerService.class, service).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("FreshStamp", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double stamps today", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, so its
        // target and extras can be checked without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("Double stamps today", tap.getStringExtra("message"));
    }
}
