/*
 * Exercises the main screen after a first launch and reads its grid through Screens.grid, which
 * lists the header followed by the source names. Tests change state either through the UI (tabs,
 * drawer, menus, dialogs, tile views) or directly through the content provider. They then wait
 * with Screens.until, because the grid reloads in the background, and check both the grid and the
 * rows in the cache. The private helpers open the add dialog and the sort popup, mark favourites
 * in the provider and read a tile's heart drawable.
 */
package com.sybelix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.diariosecuador.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sybelix.Screens;
import com.sybelix.SplashActivity;
import com.sybelix.database.CacheContract;
import com.sybelix.favorites.FavoritesFragment;
import com.sybelix.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsOwnCategoryAndFavouritesOnlyTheFavourites() {
        MainActivity main = Screens.firstRun();
        BottomNavigationView tabs = main.findViewById(R.id.navigationView);
        // The three arrays are parallel: index i pairs a tab with the header it must show and its
        // number of sources.
        int[] ids = {R.id.general, R.id.sports, R.id.magazines, R.id.international};
        String[] headers = {"Diarios", "Deportes", "Revistas", "Internacionales"};
        int[] sizes = {38, 10, 21, 21};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            String header = headers[i];
            // Waiting on the header, not on the size, tells the new tab's grid from the old one,
            // whose size could match. The third and fourth tabs both hold 21 sources, for example.
            Screens.until(() -> Screens.grid(main).indexOf(header) == 0);
            assertEquals(header, Screens.grid(main).get(0));
            // Plus one for the header, so the first tab's 38 sources give 39 entries.
            assertEquals(sizes[i] + 1, Screens.grid(main).size());
        }
        assertTrue(Screens.grid(main).contains("BBC"));

        // The favourite is marked through the provider, not the UI, so the favourites tab must
        // then list exactly that one source after its header.
        markFavourite(main, "Marca");
        tabs.setSelectedItemId(R.id.favorites);
        Screens.until(() -> Screens.grid(main).indexOf("Favoritos") == 0);
        assertEquals(Arrays.asList("Favoritos", "Marca"), Screens.grid(main));
    }

    @Test
    public void drawerOpensHomeFavouritesShareAndSettings() {
        MainActivity main = Screens.firstRun();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        markFavourite(main, "Expreso");

        drawer.getMenu().performIdentifierAction(R.id.nav_favorites, 0);
        Screens.until(() -> Screens.grid(main).indexOf("Favoritos") == 0);
        assertEquals(Arrays.asList("Favoritos", "Expreso"), Screens.grid(main));

        drawer.setCheckedItem(R.id.nav_favorites);
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        Screens.until(() -> Screens.grid(main).indexOf("Diarios") == 0);
        // Home returns to the first tab: 38 sources plus the header.
        assertEquals(39, Screens.grid(main).size());

        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent carries the store page as its text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.diariosecuador",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsAValidNewspaperAndRefusesAMissingNameOrABadUrl() {
        MainActivity main = Screens.firstRun();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.sports);
        Screens.until(() -> Screens.grid(main).indexOf("Deportes") == 0);

        // Each refused entry leaves its own toast and writes no row, so the count stays at the 90
        // from the first load.
        add(main, "", "www.primicias.ec", 1);
        assertEquals("Falta el nombre", ShadowToast.getTextOfLatestToast());
        add(main, "Primicias", "no es una web", 1);
        assertEquals("Falta una dirección web válida", ShadowToast.getTextOfLatestToast());
        assertEquals(90, Screens.count(main, CacheContract.News.CONTENT_URI, null));

        add(main, "Primicias", "www.primicias.ec", 1);
        assertEquals("Diario añadido", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.count(main, CacheContract.News.CONTENT_URI,
                "name = 'Primicias' AND url = 'http://www.primicias.ec' AND categories = 2 AND favorite = 1"));
        // The grid reloads in the background, so the new source is waited for before it is
        // asserted.
        Screens.until(() -> Screens.grid(main).contains("Primicias"));
        assertTrue(Screens.grid(main).contains("Primicias"));
    }

    @Test
    public void sortsByNameByFavouritesAndByDefault() {
        MainActivity main = Screens.firstRun();
        List<String> byDefault = Screens.grid(main);

        sort(main, R.id.by_name);
        // Sorting by name keeps the header first and puts the remaining names in Collections.sort
        // order, the natural String order.
        List<String> sorted = new ArrayList<>(byDefault.subList(1, byDefault.size()));
        Collections.sort(sorted);
        sorted.add(0, "Diarios");
        Screens.until(() -> Screens.grid(main).equals(sorted));
        assertEquals(sorted, Screens.grid(main));
        assertEquals("name", PreferenceHelper.getSortOrder(main));

        // With one favourite, sorting by favourites puts that source at position 1, right after
        // the header, and the preference records the order as favorite desc.
        markFavourite(main, "Orenses");
        sort(main, R.id.by_favorites);
        Screens.until(() -> Screens.grid(main).indexOf("Orenses") == 1);
        assertEquals("Orenses", Screens.grid(main).get(1));
        assertEquals("favorite desc", PreferenceHelper.getSortOrder(main));

        sort(main, R.id.by_default);
        Screens.until(() -> Screens.grid(main).equals(byDefault));
        assertEquals(byDefault, Screens.grid(main));
        // Default sorting clears the stored order to null and brings back the original grid.
        assertNull(PreferenceHelper.getSortOrder(main));
    }

    @Test
    public void searchShowsTheMatchingSourcesAndAnEmptyQueryAllAgain() {
        MainActivity main = Screens.firstRun();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        search.setQuery("Universo", true);
        // One match gives two entries: the header and the matching source.
        Screens.until(() -> Screens.grid(main).size() == 2);
        assertEquals(Arrays.asList("Diarios", "El Universo"), Screens.grid(main));

        // An empty submitted query brings back all 38 sources plus the header.
        main.onQueryTextSubmit("");
        Screens.until(() -> Screens.grid(main).size() == 39);
        assertEquals(39, Screens.grid(main).size());

        // a fragment of no category and not of favourites searches all the sources
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, FavoritesFragment.newCategoryInstance(0)).commitNow();
        main.searchFragment("Universo");
        Screens.until(() -> Screens.grid(main).size() == 2);
        // The header stays that of a favourites fragment even though the search covers every
        // source.
        assertEquals(Arrays.asList("Favoritos", "El Universo"), Screens.grid(main));
    }

    @Test
    public void theHeartMarksAndUnmarksAFavouriteAndFavouritesBecomeTheStartTab() {
        MainActivity main = Screens.firstRun();
        // Show-list starts off, and marking the first favourite turns it on.
        assertFalse(PreferenceHelper.isShowList(main));

        assertEquals(R.drawable.heart_off, heart(main, "El Comercio"));
        Screens.tile(main, "El Comercio").findViewById(R.id.image_favorite).performClick();
        // The click's write is waited for through the provider's count of favourites.
        Screens.until(() -> favourites(main) == 1);
        assertEquals(1, Screens.count(main, CacheContract.News.CONTENT_URI, "favorite = 1 AND name = 'El Comercio'"));
        assertTrue(PreferenceHelper.isShowList(main));

        // A main activity opened after a favourite exists starts on the favourites tab and shows
        // only that source.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.until(() -> Screens.grid(next).size() == 2);
        assertEquals(R.id.favorites, ((BottomNavigationView) next.findViewById(R.id.navigationView)).getSelectedItemId());
        assertEquals(Arrays.asList("Favoritos", "El Comercio"), Screens.grid(next));

        // The first activity's heart is waited on until it shows the on drawable. Tapping it again
        // then unmarks the source.
        Screens.until(() -> heart(main, "El Comercio") == R.drawable.heart_on);
        Screens.tile(main, "El Comercio").findViewById(R.id.image_favorite).performClick();
        Screens.until(() -> favourites(main) == 0);
        assertEquals(0, favourites(main));
    }

    @Test
    public void theDeleteViewRemovesItsSource() {
        MainActivity main = Screens.firstRun();

        Screens.tile(main, "Extra").findViewById(R.id.delete).performClick();
        // The delete view opens a list dialog whose first item removes the source.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Eliminar", menu.getListView().getAdapter().getItem(0).toString());
        menu.getListView().performItemClick(null, 0, 0);

        // 38 entries means 37 remaining sources plus the header, and the cache drops from 90 to 89
        // rows.
        Screens.until(() -> Screens.grid(main).size() == 38);
        assertEquals(38, Screens.grid(main).size());
        assertFalse(Screens.grid(main).contains("Extra"));
        assertEquals(0, Screens.count(main, CacheContract.News.CONTENT_URI, "name = 'Extra'"));
        assertEquals(89, Screens.count(main, CacheContract.News.CONTENT_URI, null));
    }

    @Test
    public void theReviewIsAskedOnTheThirdLaunchNotTheSecond() {
        // firstRun is the first launch. Each later launch is a splash start followed by a new main
        // activity. The second launch logs nothing under the review tag, and the third logs one
        // entry.
        Screens.firstRun();
        Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").isEmpty());

        Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    /**
     * Returns the resource id the favourite view's drawable was created from, for comparison with
     * the on and off hearts.
     */
    private static int heart(MainActivity main, String name) {
        ImageView heart = Screens.tile(main, name).findViewById(R.id.image_favorite);
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    private static int favourites(MainActivity main) {
        return Screens.count(main, CacheContract.News.CONTENT_URI, "favorite = 1");
    }

    /**
     * Writes favorite = 1 into the provider for every row with that name.
     */
    private static void markFavourite(MainActivity main, String name) {
        ContentValues values = new ContentValues();
        values.put("favorite", 1);
        main.getContentResolver().update(CacheContract.News.CONTENT_URI, values, "name = ?", new String[]{name});
    }

    /**
     * category is a spinner position, not a stored value; the test above expects position 1 to be
     * stored as 2.
     */
    private static void add(MainActivity main, String name, String url, int category) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.news_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.news_url)).setText(url);
        ((Spinner) dialog.findViewById(R.id.spinner_cat)).setSelection(category);
        dialog.findViewById(R.id.saveBtn).performClick();
    }

    /**
     * The popup's rows are taken to follow the order by name, by favourites, by default, so the
     * choice's index in that list is the row that gets clicked.
     */
    private static void sort(MainActivity main, int choice) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_sort));
        ListView list = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        List<Integer> choices = Arrays.asList(R.id.by_name, R.id.by_favorites, R.id.by_default);
        list.performItemClick(null, choices.indexOf(choice), 0);
    }
}
