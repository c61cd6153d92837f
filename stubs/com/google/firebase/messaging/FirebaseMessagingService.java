// Stand-in for Firebase Cloud Messaging (see FirebaseMessaging): shows a received message as a
// notification that opens the app's launcher activity with the message's data as extras.
package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public class FirebaseMessagingService extends Service {

    /**
     * Here the default body posts a notification built from the message, unlike the Firebase SDK,
     * whose default does nothing; a subclass that overrides this without calling super posts none.
     */
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        for (Map.Entry<String, String> entry : message.data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("messages", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(message.title)
                .setContentText(message.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify((int) System.currentTimeMillis(), notification);
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
