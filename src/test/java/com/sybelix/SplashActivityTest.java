/*
 * Covers the splash screen's two paths. The first launch fills the cache with categories and
 * sources before opening the main screen. Later launches open the main screen without reloading,
 * or open the web view when started with a url extra.
 */
package com.sybelix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sybelix.activities.MainActivity;
import com.sybelix.activities.WebActivity;
import com.sybelix.database.CacheContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunLoadsTheSourcesAndOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A first load is expected to write four categories and ninety sources.
        assertEquals(4, Screens.count(splash, CacheContract.Categories.CONTENT_URI, null));
        assertEquals(90, Screens.count(splash, CacheContract.News.CONTENT_URI, null));
    }

    @Test
    public void laterRunsOpenTheMainScreenWithoutLoadingOrTheWebViewForAUrl() {
        Screens.firstRun();

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(later).getComponent().getClassName());
        // The count is still ninety after a second launch, so the sources were not loaded again on
        // top of the first load.
        assertEquals(90, Screens.count(later, CacheContract.News.CONTENT_URI, null));

        Intent push = new Intent(later, SplashActivity.class).putExtra("url", "https://www.eluniverso.com/");
        // The url extra alone sends the splash screen to the web view with that url.
        Intent web = Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class, push).setup().get());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.eluniverso.com/", web.getStringExtra("url"));
    }
}
