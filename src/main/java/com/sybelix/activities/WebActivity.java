/*
 * Shows one web page in an in-app browser with a toolbar, a banner ad, an interstitial ad and a
 * horizontal strip of other news sources. onCreate reads the url and title extras, builds the ad
 * views and configures the WebView. It then installs the web clients through setupWebView and
 * starts loader 1, whose cursor fills the strip. The web clients share the goingBack flag and
 * pageLoadCount with onKeyDown and onNewsSelected: forward page loads are counted, and once the
 * count reaches six and an interstitial has loaded, the ad is shown and the count restarts.
 * Picking a strip item loads its URL in the same WebView and reruns loader 1 so that the list
 * leaves out the newly opened source.
 */
package com.sybelix.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diariosecuador.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sybelix.AdUrlFilter;
import com.sybelix.adapters.HorizontalNewsAdapter;
import com.sybelix.database.CacheContract;
import com.sybelix.helpers.AnalyticsHelper;
import com.sybelix.helpers.PreferenceHelper;

import java.io.ByteArrayInputStream;

public class WebActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        HorizontalNewsAdapter.OnNewsClickListener {

    private WebView webView;
    /**
     * Kept from onCreate so the text zoom menu items read and change the same settings object.
     */
    private WebSettings webSettings;
    /**
     * Name of the page being shown; it is the toolbar title and the value loader 1 leaves out of
     * the strip, and onNewsSelected replaces it.
     */
    private String pageTitle;
    private boolean goingBack = false; // Set while navigating back, so those page loads are not counted
    /**
     * Forward page loads finished since the last interstitial was dismissed or failed to show;
     * onPageFinished compares it against six.
     */
    private int pageLoadCount = 0;

    // UI
    private HorizontalNewsAdapter newsAdapter;
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * Null until an ad loads, and null again after one is dismissed or fails to show;
     * onPageFinished shows it only when it is non-null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Column order matters: HorizontalNewsAdapter.bindView reads index 0 as the name and index 1
     * as the URL.
     */
    private static final String[] PROJECTION = {
            "news.name",
            "news.url",
            "news._id"
    };

    /**
     * Zero-length text body returned in place of a blocked request, so the WebView gets a
     * completed response with nothing in it.
     */
    public static WebResourceResponse emptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    /**
     * Converts the display width from pixels to density-independent units, which the adaptive
     * banner size is computed from; e.g. 1080 px at density 2.625 gives 411 after the int cast
     * drops the fraction.
     */
    private AdSize buildAdSize() {

        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get Add size based on screen width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests an interstitial only when the ad unit string resource is non-empty; the result
     * arrives later through the callback, so interstitialAd is not ready as soon as this returns.
     */
    private void loadInterstitialAd() {
        if(! TextUtils.isEmpty(getString(R.string.intersticial_add))) {
            InterstitialAd.load(this,
                    getString(R.string.intersticial_add),
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    });
        }
    }

    /**
     * Sizes the banner to the current width before loading; onCreate calls this only after the ad
     * unit id is set and the view is in its container.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /*
        Set all WebViews Client
        Handle visibility of the progressbar while the page is loading
     */
    private void setupWebView() {

        // When the page starts loading show the progressbar
        progressBar.setVisibility(View.VISIBLE);

        // The bar tracks load progress in percent and is hidden at 100; onPageStarted shows it
        // again for the next page.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // These callbacks read and write activity state: adView visibility, progressBar, goingBack
        // and pageLoadCount.
        webView.setWebViewClient(new WebViewClient() {

            // Hide the banner while YouTube content is loaded
            @Override
            public void onLoadResource(WebView view, String url) {
                // Only these three prefixes match; a resource from any of them hides the banner
                // until a link tap in shouldOverrideUrlLoading makes it visible again.
                if(url.startsWith("https://www.youtube") || url.startsWith("https://youtube") ||
                        url.startsWith("http://www.youtube")){
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Page is done loading hide the progress bar
                progressBar.setVisibility(View.GONE);

                // Pages reached with the back key are skipped, so walking through history does not
                // move the count toward an interstitial.
                if (!goingBack) {

                    pageLoadCount++;

                    // If Add was already loaded, call it "interstitialAd" show it on top of the browser
                    if ((pageLoadCount >= 6) && (interstitialAd != null)) {

                        // The callback is set each time before show; both dismiss and failure drop
                        // the used ad, request a new one and reset the counter. E.g. the sixth
                        // forward page shows the ad, and the next ad comes after six more counted
                        // pages at the earliest.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Need to reload the add here.
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                        pageLoadCount = 0; // Restart
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                        pageLoadCount = 0; // Restart
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });

                            interstitialAd.show(WebActivity.this);
                    }
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Requests whose URL AdUrlFilter flags get the empty response instead of being
                // fetched; every other request takes the default path.
                if (AdUrlFilter.isAdUrl(url)){
                    return emptyResponse();
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Used to handle mail sending
                if(url.startsWith("mailto:"))
                {
                    // SENDTO with the mailto URI lets a mail app open a draft; when no app can
                    // take it, the exception is swallowed and the tap does nothing.
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        startActivity(mIntent);
                    } catch (ActivityNotFoundException e) {
                        // No mail application to handle it
                    }
                }
                else if (url.startsWith("http"))
                {
                    // Links stay inside this WebView; the tap counts as forward navigation, so
                    // goingBack is cleared and a banner hidden for video content is shown again.
                    view.loadUrl(url);
                    goingBack = false;
                    adView.setVisibility(View.VISIBLE);
                }

                // Returning true for every URL means schemes other than mailto and http(s) are
                // neither loaded nor handed to another app.
                return true;
            }

        });
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Only loader 1 is handled; an empty result leaves the strip's previous cursor in place
        // because moveToFirst fails.
        if(loader.getId() == 1 && cursor != null && cursor.moveToFirst()) {
            newsAdapter.swapCursor(cursor);
        }
    }

    // News selected from the horizontal adapter
    @Override
    public void onNewsSelected(String name, String url) {

        // Reload the webview
        webView.loadUrl(url);
        // Clearing goingBack makes the new page count toward the interstitial; pageTitle must
        // change before restartLoader so that the query leaves out the newly opened source.
        goingBack = false;
        pageTitle = name;

        // Restart loader
        getSupportLoaderManager().restartLoader(1, null, this);

        // Update Title
        Toolbar myToolbar = findViewById(R.id.toolbar);
        // The toolbar is set again so the action bar title shows the chosen source's name.
        setSupportActionBar(myToolbar);
        // Get ActionBar and set icon
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(name);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(id == 1){
            // Keeps rows flagged in the categories column or marked as favorite, except the one
            // whose name matches the current title.
            String selection = "(categories =  1 OR favorite = 1) AND name != ?";
            // String.valueOf turns a null title into the text "null", so the argument array never
            // holds null.
            String[] selectionArgs = {String.valueOf(pageTitle)};
            return new CursorLoader(this, CacheContract.News.CONTENT_URI, PROJECTION, selection, selectionArgs, null);
        }
        // Any other loader id gets no loader.
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unless the resource locks the screen to portrait, the activity follows the sensor in
        // every orientation.
        if(! getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        setContentView(R.layout.activity_web);

        // Create adds
        adView = new AdView(this);
        // The AdView object exists in both branches below, so the web client's visibility calls
        // always have an object, even when the banner is never added to the layout.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);

        // Show Banner only from the second launch on
        if (PreferenceHelper.getNewLaunchNumber(this) > 1) {
            adView.setVisibility(View.VISIBLE);
            adView.setAdUnitId(getString(R.string.ad_horizontal));
            adContainerView.addView(adView);
            // Called after the ad unit id is set and the view is attached, which is the state
            // loadBannerAd works on.
            loadBannerAd();
        } else{
            adView.setVisibility(View.GONE);
        }

        // Requested at start so an interstitial can be ready by the sixth counted page.
        loadInterstitialAd();

        // Get intent with the url to load
        Intent newIntent = getIntent();
        // Both extras come from the caller's intent; either may be null, and a null url skips the
        // first load.
        String url = newIntent.getStringExtra("url");
        pageTitle = newIntent.getStringExtra("title_string");

        // Initialize toolbar
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get ActionBar and set icon
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {

            ab.setTitle(pageTitle);
            ab.setHomeAsUpIndicator(R.drawable.ic_home_black);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        // Find UI Elements
        webView = findViewById(R.id.webview_web);

        // Web client options
        webView.clearCache(true);
        // Text zoom, wide viewport and overview mode let pages fit the screen and be scaled;
        // JavaScript and DOM storage are on for page scripts, and geolocation is off.
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(true);


        // Hardware layer from KitKat on, software layer before
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (url != null){
            webView.loadUrl(url);
        }

        // Progressbar
        progressBar = findViewById(R.id.progressBar2);
        // progressBar has to be found before setupWebView, which uses it at once and again from
        // its callbacks.
        progressBar.setVisibility(View.VISIBLE);
        setupWebView();

        // Horizontal favorites List
        RecyclerView recyclerView = findViewById(R.id.rv_fav);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        newsAdapter = new HorizontalNewsAdapter(this, this);
        recyclerView.setAdapter(newsAdapter);
        // Loader 1 runs onCreateLoader with the title read above and delivers its cursor to
        // onLoadFinished.
        getSupportLoaderManager().initLoader(1, null, this);

        // Hide list
        if (!PreferenceHelper.isShowListDefaultTrue(this)) {
            // The loader still fills the adapter when the strip is hidden; only the view is gone.
            recyclerView.setVisibility(View.GONE);
        }

        // Analytics
        AnalyticsHelper.logScreenView(this, "WebActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zoomcontrols, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        // Only the back key is consumed: it walks the WebView history and marks the move as going
        // back, or ends the activity when there is no history. Every other key goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean handled = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        goingBack = true;

                        webView.goBack();
                    } else {
                        finish(); // Kill activity no back stack
                    }
                    handled = true;
                    break;
            }
            if (handled) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up calls onBackPressed directly, so it does not pass through the history walk in
                // onKeyDown.
                onBackPressed();
                break;

            case R.id.action_less:
                // Remove 10% of the text
                webSettings.setTextZoom(webSettings.getTextZoom() - 10);
                break;

            case R.id.action_more:
                // Add 10% of the text
                webSettings.setTextZoom(webSettings.getTextZoom() + 10);
                break;

            case R.id.action_share:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject holds a fixed app link followed by the page title, and the body
                // holds the current page URL.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "https://play.google.com/store/apps/details?id=com.diariosecuador : " +
                                webView.getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.menu_compartir)));
                AnalyticsHelper.logEvent(this, "Click", "MenuItem", "Share", -1L);

                break;
        }

        // Each case breaks to here, so the superclass still receives the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The loader is rerun on every resume, so the strip is queried again each time the
        // activity returns to the foreground.
        getSupportLoaderManager().restartLoader(1, null, this);

        webView.onResume();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the cursor, so the adapter shows zero items and holds no reference to the released
        // data.
        newsAdapter.swapCursor(null);
    }
}
