/*
 * Drives the push-message service under Robolectric. A received message posts a notification whose
 * tap opens the splash screen, and the splash screen forwards the message's url to the web view.
 * Both showing messages and subscribing to the topic follow the push preference.
 */
package com.sybelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sybelix.activities.WebActivity;
import com.sybelix.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    /**
     * The same message is delivered in both halves of the first test, so any change in the
     * notification count comes from the preference alone.
     */
    private final RemoteMessage message = new RemoteMessage("Última hora", "Noticia",
            Collections.singletonMap("url", "https://www.eluniverso.com/noticia/"));

    @Test
    public void aMessageIsShownOnlyWithPushOnAndItsNotificationOpensTheUrl() {
        MessageService service = Robolectric.setupService(MessageService.class);
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        PreferenceHelper.markFirstInstallationDone(service);

        service.onMessageReceived(message);
        assertEquals(1, shadowOf(notifications).size());

        // The notification's pending intent is unwrapped to the intent it saved, then replayed
        // into a splash activity to see where it leads.
        Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        Intent web = Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class, opened).setup().get());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.eluniverso.com/noticia/", web.getStringExtra("url"));

        // With push off, a second delivery leaves the count at one, the notification from the
        // first delivery.
        PreferenceHelper.setPushEnabled(service, false);
        service.onMessageReceived(message);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aNewTokenSubscribesToTheTopicOnlyWithPushOn() {
        MessageService service = Robolectric.setupService(MessageService.class);
        // Starting unsubscribed keeps the first check from passing because of a subscription made
        // earlier in the run.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("com.diariosecuador");

        PreferenceHelper.setPushEnabled(service, false);
        service.onNewToken("token");
        assertFalse(FirebaseMessaging.getInstance().isSubscribed("com.diariosecuador"));

        PreferenceHelper.setPushEnabled(service, true);
        service.onNewToken("token");
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("com.diariosecuador"));
    }
}
