/*
 * Tests the in-app web view opened from a source's tile. It loads the source's url under the
 * source's name and answers listed ad hosts with an empty response. It hands mail links to a mail
 * app, changes text zoom in steps of ten, shares the page url, goes back through history before
 * closing, shows a strip of other sources and shows a banner from the second launch on. The
 * helpers open a tile through the main screen and lay out the strip wide enough that every item
 * has a view holder to read.
 */
package com.sybelix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.diariosecuador.R;
import com.sybelix.Screens;
import com.sybelix.SplashActivity;
import com.sybelix.database.CacheContract;
import com.sybelix.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void aTileOpensItsSourceWithItsNameAsTitle() {
        WebActivity web = open(Screens.firstRun(), "El Universo");

        assertEquals("https://www.eluniverso.com/", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("El Universo", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void requestsToListedAdHostsGetAnEmptyAnswer() throws Exception {
        WebActivity web = open(Screens.firstRun(), "El Universo");
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();

        // A url on a listed ad host gets a response whose stream is empty, so read returns -1 at
        // once.
        WebResourceResponse blocked = client.shouldInterceptRequest(webView(web),
                "https://pagead2.googlesyndication.com/pagead/show_ads.js");
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        // Null lets the view load the request itself. The second url has an ad host only in its
        // path, and matching goes by the host.
        assertNull(client.shouldInterceptRequest(webView(web), "https://www.eluniverso.com/"));
        assertNull(client.shouldInterceptRequest(webView(web), "https://www.eluniverso.com/googlesyndication.com"));
    }

    @Test
    public void mailLinksGoToAMailAppAndWebLinksLoadInTheView() {
        WebActivity web = open(Screens.firstRun(), "El Universo");
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();

        // Returning true means the view does not load the link itself; the mail link is sent out
        // as a send-to intent instead.
        assertTrue(client.shouldOverrideUrlLoading(webView(web), "mailto:redaccion@eluniverso.com"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:redaccion@eluniverso.com", mail.getDataString());

        // with no mail app installed the link is taken and nothing opens
        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView(web), "mailto:redaccion@eluniverso.com"));
        // No intent is recorded, so nothing was started once intents had to resolve to an
        // installed app.
        assertNull(shadowOf(web).getNextStartedActivity());

        // A web link is loaded in the same view.
        client.shouldOverrideUrlLoading(webView(web), "https://www.eluniverso.com/deportes/");
        assertEquals("https://www.eluniverso.com/deportes/", shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void zoomChangesTheTextByTenAndShareSendsThePageUrl() {
        WebActivity web = open(Screens.firstRun(), "El Universo");
        // Zoom steps are relative to the starting value: one step up gives +10, then two steps
        // down give -10.
        int zoom = webView(web).getSettings().getTextZoom();

        web.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        assertEquals(zoom + 10, webView(web).getSettings().getTextZoom());
        web.onOptionsItemSelected(new RoboMenuItem(R.id.action_less));
        web.onOptionsItemSelected(new RoboMenuItem(R.id.action_less));
        assertEquals(zoom - 10, webView(web).getSettings().getTextZoom());

        web.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.eluniverso.com/",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backGoesBackInTheHistoryThenCloses() {
        WebActivity web = open(Screens.firstRun(), "El Universo");
        // the pages the web view has gone through
        shadowOf(webView(web)).pushEntryToHistory("https://www.eluniverso.com/");
        shadowOf(webView(web)).pushEntryToHistory("https://www.eluniverso.com/deportes/");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("https://www.eluniverso.com/", webView(web).getUrl());
        assertFalse(web.isFinishing());

        // At the first page of the history, the next back press finishes the activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theStripListsTheOtherGeneralAndFavouriteSourcesAndOpensThem() {
        MainActivity main = Screens.firstRun();
        ContentValues favourite = new ContentValues();
        favourite.put("favorite", 1);
        // Marks one source as favourite so that the strip, built from general and favourite
        // sources, must include it.
        main.getContentResolver().update(CacheContract.News.CONTENT_URI, favourite, "name = 'Marca'", null);
        WebActivity web = open(main, "El Universo");

        // 38 names: the 38 general sources, minus the open one, plus the favourite.
        Screens.until(() -> strip(web).size() == 38);
        assertTrue(strip(web).contains("Marca"));
        assertTrue(strip(web).contains("La Hora"));
        assertFalse(strip(web).contains("El Universo"));

        RecyclerView list = web.findViewById(R.id.rv_fav);
        list.findViewHolderForAdapterPosition(strip(web).indexOf("Marca")).itemView.performClick();
        assertEquals("http://www.marca.com/", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("Marca", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        // After switching, the strip drops the new page's source and lists the one left behind.
        Screens.until(() -> strip(web).contains("El Universo"));
        assertFalse(strip(web).contains("Marca"));

        // With show-list off, a newly opened view hides the strip entirely.
        PreferenceHelper.setShowList(main, false);
        assertEquals(View.GONE, open(main, "El Universo").findViewById(R.id.rv_fav).getVisibility());
    }

    @Test
    public void theBannerComesFromTheSecondLaunchAndNoFillLeavesThePageUsable() {
        MainActivity main = Screens.firstRun();
        WebActivity first = open(main, "El Universo");
        // On the first launch the banner container stays empty.
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.ad_view_container)).getChildCount());

        // A second splash launch counts as the app's second launch.
        Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        WebActivity second = open(main, "El Universo");
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.ad_view_container)).getChildCount());
        // With the banner added, the page still loads and the view stays visible.
        assertEquals("https://www.eluniverso.com/", shadowOf(webView(second)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView(second).getVisibility());
    }

    /** Taps the named source's tile and opens the web view with the intent it starts. */
    private static WebActivity open(MainActivity main, String name) {
        Screens.tile(main, name).performClick();
        return Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(WebActivity web) {
        return web.findViewById(R.id.webview_web);
    }

    /**
     * Lays the strip out 100000 px wide so every item gets a view holder, then reads each item's
     * text in adapter order.
     */
    private static List<String> strip(WebActivity web) {
        RecyclerView list = web.findViewById(R.id.rv_fav);
        list.measure(View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100000, 100);
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString());
        }
        return names;
    }
}
