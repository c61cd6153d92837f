/*
 * Entry screen that initializes the AdMob SDK and then routes the user. Routing runs only on a
 * fresh start, not on recreation, and each run increments the launch count. A new first
 * installation runs LoadSourcesTask on the thread pool. Otherwise the first installation is marked
 * done and the user goes on. A launch intent with a "url" extra opens WebActivity with
 * MainActivity as its parent, so Back returns to the main list. Without that extra, MainActivity
 * starts and the splash finishes.
 */
package com.sybelix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;

import com.diariosecuador.R;
import com.google.android.gms.ads.MobileAds;
import com.sybelix.activities.MainActivity;
import com.sybelix.activities.WebActivity;
import com.sybelix.helpers.PreferenceHelper;
import com.sybelix.tasks.LoadSourcesTask;

/**
 * Splash view
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Initialize the AdMob SDK
        MobileAds.initialize(this, initializationStatus -> {
            // No need to add any code here...
        });

        // A null bundle means a real launch; skipping recreated instances keeps the launch count
        // from rising on rotation.
        if (savedInstanceState == null) {
            PreferenceHelper.incrementLaunchNumber(this);
            if (PreferenceHelper.isNewFirstInstallation(this)) {
                // first installation, we load the sources
                new LoadSourcesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                PreferenceHelper.markFirstInstallationDone(this);
                if (getIntent().getExtras() != null && getIntent().hasExtra("url")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", getIntent().getExtras().getString("url"));
                    // The synthetic parent stack puts MainActivity under WebActivity even though
                    // the app was entered from outside.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(intent);
                    stackBuilder.startActivities();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        }
    }

}
