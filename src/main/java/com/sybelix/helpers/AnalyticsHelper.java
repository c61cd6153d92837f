/*
 * Sends analytics events through the FirebaseAnalytics instance held by the application object,
 * which is reached from an Activity context. Both public methods first resolve that instance and
 * do nothing when it is null, so calls made with a non-Activity context are silently dropped.
 */
package com.sybelix.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sybelix.NewsApplication;

public class AnalyticsHelper {

    /**
     * Returns null for any context that is not an Activity. For an Activity it casts the
     * application to NewsApplication, so that cast must hold.
     */
    private static FirebaseAnalytics getAnalytics(Context context) {
        if (context instanceof Activity) {
            return ((NewsApplication) ((Activity) context).getApplication()).getAnalytics();
        }
        return null;
    }

    public static void logEvent(Context context, String category, String action, String label, long value) {
        FirebaseAnalytics analytics = getAnalytics(context);
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Action", action);
            if (label != null) bundle.putString("Label", label);
            if (value >= 0) bundle.putString("Value", String.valueOf(value));
            analytics.logEvent(category, bundle);
        }
    }

    public static void logScreenView(Activity activity, String path) {
        FirebaseAnalytics analytics = getAnalytics(activity);
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The path is appended directly: "/home" gives the screen name "ScreenView/home".
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ScreenView" + path);
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

}
