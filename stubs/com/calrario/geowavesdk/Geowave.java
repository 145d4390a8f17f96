/*
 * Stand-in for the maker's Geowave push and location SDK, which no registry serves. Its server,
 * which registers devices and sends the pushes, is not rebuilt: starting push and location services
 * does nothing here, and a message handed to onMessageReceived is posted as a notification.
 */
package com.calrario.geowavesdk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class Geowave {

    private static final String CHANNEL_ID = "geowave_messages";
    private static int notificationId = 0;

    public static void initWithActivity(Activity activity) {
    }

    public static void startUsingPushNotifications() {
    }

    public static void startUsingLocationServices() {
    }

    public static void destroyActivity(Activity activity) {
    }

    /**
     * Posts the message text of data under the title; a tap opens activityClass with data as extras.
     */
    public static void onMessageReceived(Bundle data, Context context, Class<?> activityClass,
                                         int smallIcon, int color, String title) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = ++notificationId;
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(data.getString("message"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
