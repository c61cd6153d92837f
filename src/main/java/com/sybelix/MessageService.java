/*
 * Firebase messaging service that respects the push preference: incoming messages reach the
 * default handling only while push is enabled, and a new token re-subscribes to the app topic only
 * while push is enabled.
 */
package com.sybelix;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sybelix.helpers.PreferenceHelper;

public class MessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (PreferenceHelper.isPushEnabled(this)) {
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        if (PreferenceHelper.isPushEnabled(this)) {
            FirebaseMessaging.getInstance().subscribeToTopic("com.diariosecuador");
        }
    }


}
