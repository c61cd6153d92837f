// Stand-in for Play's in-app review (see ReviewManagerFactory).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
