// Stand-in for Play's in-app review, which can't run here: with no Play Store, the request
// completes at once with a ReviewInfo, and launching the flow logs it and completes at once.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                Log.i("ReviewManager", "review flow launched from " + activity.getLocalClassName());
                return new Task<>(null);
            }
        };
    }
}
