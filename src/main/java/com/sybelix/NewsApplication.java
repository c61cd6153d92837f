/*
 * Application subclass that sets up AdUrlFilter at process start and gives out one shared
 * FirebaseAnalytics instance.
 */
package com.sybelix;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Application to access Firebase Analytics across the whole application
 */
public class NewsApplication extends Application {
    private FirebaseAnalytics mAnalytics;

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public synchronized FirebaseAnalytics getAnalytics() {
        if (mAnalytics == null) {
            mAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return mAnalytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdUrlFilter.init(this);
    }

}
