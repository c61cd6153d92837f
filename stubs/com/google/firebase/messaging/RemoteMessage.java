// Stand-in for Firebase Cloud Messaging (see FirebaseMessaging): a received message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    final String title;
    final String body;
    final Map<String, String> data;

    public RemoteMessage(String title, String body, Map<String, String> data) {
        this.title = title;
        this.body = body;
        this.data = data;
    }
}
