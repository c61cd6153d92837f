package com.sybelix.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @Test
    public void logsEventsFromAnActivityAndNothingFromAnotherContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        // Given the application context, no event may be logged.
        AnalyticsHelper.logEvent(activity.getApplicationContext(), "Click", "Menu", "Home", -1);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());

        AnalyticsHelper.logEvent(activity, "Click", "Menu", "Home", -1);
        AnalyticsHelper.logScreenView(activity, "WebActivity");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // There must be one entry for the click event and one for the screen view, in call order.
        assertEquals(2, events.size());
        assertTrue(events.get(0).msg.startsWith("Click"));
        assertTrue(events.get(0).msg.contains("Label=Home"));
        assertTrue(events.get(1).msg.startsWith("screen_view"));
        // The screen view's message must hold ScreenView joined to the screen name.
        assertTrue(events.get(1).msg.contains("ScreenViewWebActivity"));
    }
}
