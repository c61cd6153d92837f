/*
 * Settings screen with an AdMob banner, a back arrow, two switches and a privacy link. Each switch
 * gets its state from PreferenceHelper before its listener is attached, so setting that state does
 * not count as a toggle. Later toggles write the preference back. The push switch also subscribes
 * to or unsubscribes from the topic that MainActivity and MessageService use.
 */
package com.sybelix.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.diariosecuador.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sybelix.helpers.PreferenceHelper;

/**
 * Activity to show the app settings and links to privacy and others.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows the same orientation rule as MainActivity.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        setContentView(R.layout.activity_settings);

// Load an ad into the AdMob banner view.
        AdView adView = findViewById(R.id.adView);
        // A default request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getString(R.string.menu_settings));
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        SwitchMaterial pushSwitch = findViewById(R.id.push);
        SwitchMaterial showListSwitch = findViewById(R.id.show_list);
        pushSwitch.setChecked(PreferenceHelper.isPushEnabled(this));
        pushSwitch.setOnCheckedChangeListener(this::onPushToggled);
        // The initial state of the list switch comes from isShowListDefaultTrue, while toggling it
        // writes through setShowList.
        showListSwitch.setChecked(PreferenceHelper.isShowListDefaultTrue(this));
        showListSwitch.setOnCheckedChangeListener(this::onListToggled);
        findViewById(R.id.privacy).setOnClickListener(this::onPrivacyClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts like the back button, and the item still goes on to the
        // default handling afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void onPushToggled(CompoundButton compoundButton, boolean checked) {
        // The preference is saved before the topic call, so it is kept even if the asynchronous
        // subscribe or unsubscribe fails.
        PreferenceHelper.setPushEnabled(this, checked);
        if (checked) {
            FirebaseMessaging.getInstance().subscribeToTopic("com.diariosecuador");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("com.diariosecuador");
        }
    }

    private void onListToggled(CompoundButton compoundButton, boolean checked) {
        // Only stores the choice; nothing on this screen reloads other screens.
        PreferenceHelper.setShowList(this, checked);
    }

    private void onPrivacyClicked(View v) {
        // Opens the privacy page in whichever app handles ACTION_VIEW for that address.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://newsapp.example/diarios/privacy/privacy-news.html")));
    }
}
