/*
 * Hosts the news-source list. The drawer, the bottom navigation and the start-up logic all swap a
 * FavoritesFragment into the container, showing either a category numbered 1 to 4 or the favorites
 * list. The options menu adds sources through a dialog, changes the sort order and searches.
 * Source data changes go through the content resolver at CacheContract.News.CONTENT_URI, then
 * refreshFragment or searchFragment forward the change to the fragment currently in the container.
 * On creation the activity may ask for an in-app review, subscribes to the push topic when push is
 * enabled, and clears WebView cookies.
 */
package com.sybelix.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.diariosecuador.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sybelix.database.CacheContract;
import com.sybelix.favorites.FavoritesFragment;
import com.sybelix.helpers.AnalyticsHelper;
import com.sybelix.helpers.PreferenceHelper;

/**
 * The main activity, we add the bottom navigation and the navigation drawer
 * The content view shows a list of news sources
 */

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {


    /**
     * Kept so onBackPressed can re-check the first drawer item after going back.
     */
    private NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unless the portrait_only resource is true, the screen follows the sensor into any
        // orientation.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // The built-in indicator is turned off and a custom icon is shown, so the click listener
        // below must open the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_burguer);
        toggle.setToolbarNavigationClickListener(view -> drawer.openDrawer(Gravity.START));
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The first drawer item starts checked, and onNavigationItemSelected treats tapping a
        // checked item as a no-op.
        navigationView.getMenu().getItem(0).setChecked(true);

        BottomNavigationView bottomNavigation = findViewById(R.id.navigationView);

        // The show-list preference picks the starting tab: favorites or category 1. The tab is
        // selected before the listener is attached further down, so this selection does not run
        // onBottomItemSelected.
        if (PreferenceHelper.isShowList(this)) {
            bottomNavigation.setSelectedItemId(R.id.favorites);
            // Only on a fresh start; after recreation the fragment manager puts back the fragment
            // that was already in the container.
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, FavoritesFragment.newFavoritesInstance());
                transaction.commit();
            }
        } else {
            bottomNavigation.setSelectedItemId(R.id.general);
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, FavoritesFragment.newCategoryInstance(1));
                transaction.commit();
            }
        }
        bottomNavigation.setOnNavigationItemSelectedListener(this::onBottomItemSelected);
        
        // Asks for a review on launch numbers 3, 7, 9, 12, 14 and 19, and on every launch after
        // 22. For example, launch 8 skips it and launch 23 asks.
        if  (PreferenceHelper.getNewLaunchNumber(this) == 3 ||
                PreferenceHelper.getNewLaunchNumber(this) == 7  ||
                PreferenceHelper.getNewLaunchNumber(this) == 9  ||
                PreferenceHelper.getNewLaunchNumber(this) == 12  ||
                PreferenceHelper.getNewLaunchNumber(this) == 14  ||
                PreferenceHelper.getNewLaunchNumber(this) == 19  ||
                PreferenceHelper.getNewLaunchNumber(this) > 22) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The request is asynchronous, and onReviewFlowComplete runs when it finishes.
            request.addOnCompleteListener(task -> onReviewFlowComplete(manager, task));
        }


        // Re-subscribes on every creation while push is enabled, using the same topic that
        // SettingsActivity and MessageService use.
        if (PreferenceHelper.isPushEnabled(this)) {
            FirebaseMessaging.getInstance().subscribeToTopic("com.diariosecuador");
        }

        // removeAllCookies exists only from API 21, so older devices keep their cookies; the null
        // argument means no completion callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
        }
    }



    /**
     * Launches the review UI only when the info request succeeded; a failed request is dropped
     * silently with no retry.
     */
    private void onReviewFlowComplete(final ReviewManager manager, final Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = request.getResult();
            manager.launchReviewFlow(this, reviewInfo);
        }
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is already closed does it go
        // back, after which it re-checks the first drawer item.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            if (navigationView != null) {
                MenuItem item = navigationView.getMenu().getItem(0);
                item.setChecked(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // The action view is null if the menu item has none, so the setup is guarded.
        // setIconified(false) opens the field already expanded, and the empty hint shows no
        // placeholder text.
        if (searchView != null) {
            searchView.setQueryHint("");
            searchView.setOnQueryTextListener(this);
            searchView.setIconified(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Add builds a dialog whose spinner lists the categories array. Save passes the inputs to
        // saveNewspaper, which closes the dialog only when the source is saved.
        if (id == R.id.action_add) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_add_news);
            dialog.setTitle(getString(R.string.add_newspaper));
            final Spinner spinner = dialog.findViewById(R.id.spinner_cat);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.categories, android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            final EditText nameInput = dialog.findViewById(R.id.news_name);
            final EditText urlInput = dialog.findViewById(R.id.news_url);
            Button saveBtn = dialog.findViewById(R.id.saveBtn);
            saveBtn.setOnClickListener(view -> saveNewspaper(nameInput, urlInput, spinner, dialog, view));
            dialog.show();
            return true;
        } else if (id == R.id.action_sort) {
            // The popup is anchored to the sort button in the toolbar, and choices go to
            // onSortItemSelected.
            PopupMenu popup = new PopupMenu(this, findViewById(R.id.action_sort));
            popup.getMenuInflater().inflate(R.menu.sort_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(this::onSortItemSelected);
            popup.show();
            return true;
        }

        // Items not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to handle the bottom navigation selection
     * @param menuItem the item selected
     * @return processed selection or not
     */
    private boolean onBottomItemSelected(MenuItem menuItem) {
        // General, sports, magazines and international map to categories 1 to 4, and favorites
        // maps to the favorites list. An unknown id returns false, so that tab is not shown as
        // selected.
        int i = menuItem.getItemId();
        if (i == R.id.general) {
            showFragment(FavoritesFragment.newCategoryInstance(1));
            return true;
        } else if (i == R.id.sports) {
            showFragment(FavoritesFragment.newCategoryInstance(2));
            return true;
        } else if (i == R.id.magazines) {
            showFragment(FavoritesFragment.newCategoryInstance(3));
            return true;
        } else if (i == R.id.international) {
            showFragment(FavoritesFragment.newCategoryInstance(4));
            return true;
        } else if (i == R.id.favorites) {
            showFragment(FavoritesFragment.newFavoritesInstance());
            return true;
        }
        return false;
    }

    /**
     * Method to handle the popup selections for sorting sources
     * @param item the item selected
     * @return tell if the click was processed
     */
    private boolean onSortItemSelected(MenuItem item) {
        // Each choice stores a sort expression and logs an event; null restores the default order.
        // The method reports every click as handled, even one that matches none of the ids.
        if (item.getItemId() == R.id.by_name) {
            sortBy("name");
            AnalyticsHelper.logEvent(this, "Click", "Sort", "Name", -1);
        } else if (item.getItemId() == R.id.by_favorites) {
            sortBy("favorite desc");
            AnalyticsHelper.logEvent(this, "Click", "Sort", "Favorites", -1);
        } else if (item.getItemId() == R.id.by_default) {
            sortBy(null);
            AnalyticsHelper.logEvent(this, "Click", "Sort", "Default", -1);
        }
        return true;
    }

    /**
     * Method to show the fragment with the SOURCES list
     * @param fragment the fragment to show
     */

    private void showFragment(Fragment fragment) {
        // replace leaves exactly one fragment in the container, and nothing is added to the back
        // stack, so Back does not return to the previous tab.
        @SuppressLint("CommitTransaction") FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Method to handle the saving of the new newspaper source
     *
     * @param nameInput  the source name
     * @param urlInput   the source url
     * @param spinner    the selected category
     * @param dialog     the dialog view
     * @param v          the view
     */
    private void saveNewspaper(EditText nameInput, EditText urlInput, Spinner spinner,
                               Dialog dialog, View v) {

        String name = nameInput.getText().toString();

        // An empty name or URL stops here with a toast and leaves the dialog open for correction.
        if (name.length() == 0) {
            Toast.makeText(this, getString(R.string.missing_name), Toast.LENGTH_SHORT).show();
            return;
        }

        String url = urlInput.getText().toString();

        if (url.length() == 0) {
            Toast.makeText(this, getString(R.string.missing_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.startsWith("http")) {
            url = String.format("http://%s", url.trim());
        }
        // A value that fails Android's web URL pattern, even after prefixing, reuses the
        // missing-URL message and keeps the dialog open.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Toast.makeText(this, getString(R.string.missing_url), Toast.LENGTH_SHORT).show();
            return;
        }
        // New sources are inserted with favorite set to 1 and a 1-based category. Spinner position
        // 0 is stored as 1 and position 3 as 4, matching the numbers the bottom navigation passes
        // to newCategoryInstance.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("favorite", 1);
        values.put("url", url);
        values.put("categories", (spinner.getSelectedItemPosition() + 1));
        getContentResolver().insert(CacheContract.News.CONTENT_URI, values);
        // Refresh the content of the actual fragment
        refreshFragment();
        // Log
        AnalyticsHelper.logEvent(this, "Click", "Add", name, -1);
        // The dialog closes only after every check has passed and the insert has been issued.
        Toast.makeText(this, getString(R.string.added), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * Sort the news according to a specific sort order
     * @param sortOrder the sorting order
     */
    private void sortBy(final String sortOrder) {
        // The order is saved before the change notification and the reload that follow, so both
        // run after the new value is stored.
        PreferenceHelper.setSortOrder(this, sortOrder);
        getContentResolver().notifyChange(CacheContract.News.CONTENT_URI, null);
        refreshFragment();
    }

    /**
     * Opens a chooser with sharing options
     */

    private void shareApp() {
        // Shares plain text with the app name as the subject and the app's Play Store page as the
        // body, through a chooser titled with menu_compartir.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = getString(R.string.app_name);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.diariosecuador");
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.menu_compartir)));
        AnalyticsHelper.logEvent(this, "Click", "Fab", "Share", -1);
    }

    /**
     * Refresh the fragment
     */

    public void refreshFragment() {
        // Does nothing unless the container currently holds a FavoritesFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof FavoritesFragment) {
            ((FavoritesFragment) fragment).reload();
        }
    }

    /**
     * Filter a fragment according to the searchQuery
     * @param searchQuery a query
     */
    public void searchFragment(final String searchQuery) {
        // Uses the same guard as refreshFragment; the fragment is left to apply the query itself.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof FavoritesFragment) {
            ((FavoritesFragment) fragment).setSearchQuery(searchQuery);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        if (menuItem.isChecked()) {
            // prevent select again the same item
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            return false;
        }
        int id = menuItem.getItemId();
        // Pops the top back-stack entry, if there is one, before every handled choice, including
        // share and settings.
        getSupportFragmentManager().popBackStack();
        if (id == R.id.nav_home) {
            AnalyticsHelper.logEvent(this, "Click", "Menu", "Home", -1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, FavoritesFragment.newCategoryInstance(1));
            transaction.commit();
        } else if (id == R.id.nav_favorites) {
            AnalyticsHelper.logEvent(this, "Click", "Menu", "Favorites", -1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, FavoritesFragment.newFavoritesInstance());
            transaction.commit();
        } else if (id == R.id.nav_share) {
            AnalyticsHelper.logEvent(this, "Click", "Menu", "Share", -1);
            shareApp();
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        // The drawer closes after every choice that is not a repeat, whether it swapped the
        // fragment or started another screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting notifies observers of the news URI, then passes the query to the visible
        // fragment.
        getContentResolver().notifyChange(CacheContract.News.CONTENT_URI, null);
        searchFragment(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typing to the default behaviour, so filtering happens only on
        // submit.
        return false;
    }
}
