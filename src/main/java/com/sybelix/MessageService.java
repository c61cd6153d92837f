package com.sybelix;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.n0;
import com.sybelix.helpers.PreferenceHelper;

public class MessageService extends FirebaseMessagingService {

    @Override
    public void o(n0 remoteMessage) {
        if (PreferenceHelper.isPushEnabled(this)) {
            super.o(remoteMessage);
        }
    }

    @Override
    public void q(String token) {
        if (PreferenceHelper.isPushEnabled(this)) {
            FirebaseMessaging.f().x("com.diariosecuador");
        }
    }


}
