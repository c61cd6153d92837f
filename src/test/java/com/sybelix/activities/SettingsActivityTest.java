/*
 * Checks the settings screen. Both switches start on, and each change is stored in the preferences
 * at once. Turning push off and on again unsubscribes from and resubscribes to the app's messaging
 * topic. The privacy entry opens the privacy page outside the app.
 */
package com.sybelix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.diariosecuador.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sybelix.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchesStoreTheChoiceAndPushFollowsTheTopic() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchMaterial push = settings.findViewById(R.id.push);
        SwitchMaterial showList = settings.findViewById(R.id.show_list);
        // With fresh preferences both switches read true, so each one is flipped away from its
        // default.
        assertTrue(push.isChecked());
        assertTrue(showList.isChecked());

        push.setChecked(false);
        assertFalse(PreferenceHelper.isPushEnabled(settings));
        // Turning push off also leaves the topic, not just the stored flag.
        assertFalse(FirebaseMessaging.getInstance().isSubscribed("com.diariosecuador"));
        push.setChecked(true);
        assertTrue(PreferenceHelper.isPushEnabled(settings));
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("com.diariosecuador"));

        showList.setChecked(false);
        // The show-list choice is read back through the variant whose default is true, the same
        // default the switch showed above.
        assertFalse(PreferenceHelper.isShowListDefaultTrue(settings));
    }

    @Test
    public void privacyOpensThePrivacyPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.privacy).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        // The page is opened through a view action with the page address as its data, so another
        // app shows it.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://newsapp.example/diarios/privacy/privacy-news.html", page.getDataString());
    }
}
