/*
 * Shows a grid of cached news sources, either the favorites or a single category, optionally
 * filtered by a search string. A CursorLoader with id 1 queries the provider, and onLoadFinished
 * copies the rows into a list whose first entry is the title header and whose second is a slot for
 * a native ad, then hands that list to MixedFeedAdapter. Favorite toggles, removals, resume and
 * search changes all restart that loader. A single native ad is requested once and placed in the
 * second slot after it arrives.
 */
package com.sybelix.favorites;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diariosecuador.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.sybelix.adapters.MixedFeedAdapter;
import com.sybelix.database.CacheContract;
import com.sybelix.helpers.AnalyticsHelper;
import com.sybelix.helpers.PreferenceHelper;
import com.sybelix.helpers.SpacingItemDecoration;
import com.sybelix.model.NewsSource;
import com.sybelix.tasks.FavoriteUpdateTask;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, MixedFeedAdapter.OnFavoriteClickListener
{

    /**
     * Column order matters because onLoadFinished reads by index: 0 is name, 1 url, 2 favorite, 3
     * _id and 4 image.
     */
    private static final String[] NEWS_PROJECTION =
            {
                    "news.name",
                    "news.url",
                    "news.favorite",
                    "news._id",
                    "news.image"
            };

    /**
     * Stays -1 when no category argument is given, which is how the favorites instance gets no
     * category filter.
     */
    private int category;

    private boolean onlyFavorites;

    private MixedFeedAdapter adapter;

    private final List<NativeAd> nativeAds = new ArrayList<>();

    private AdLoader adLoader;

    private String searchQuery = "";

    private void insertNativeAd()
    {
        // A loaded list always holds at least the header and the ad slot, so index 1 exists.
        // Before the first load items is empty, and the ad waits until onLoadFinished calls this
        // again.
        if (nativeAds.size() > 0 && items.size() > 0)
        {
            // Show the ad right after the header item
            for (NativeAd nativeAd : nativeAds)
            {
                // Each ad overwrites index 1, so only the last one remains; loadAds asks for just
                // one.
                items.set(1, nativeAd);
            }
            adapter.updateItems(items);
            adapter.notifyItemChanged(1);
        }
    }
    private List<Object> items = new ArrayList<>();

    /**
     * Every reload path restarts loader id 1, the only id onLoadFinished handles.
     */
    private void reloadNews()
    {
        getLoaderManager().restartLoader(1, null, this);
    }

    private void reloadAfterRemove()
    {
        getLoaderManager().restartLoader(1, null, this);
    }

    private void loadNativeAds()
    {
        // Ads already held are reused, so repeated calls on this instance request no more.
        if (nativeAds.size() > 0)
        {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getString(R.string.native_add));
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
        optionsBuilder.setReturnUrlsForImageAssets(false);
        NativeAdOptions adOptions = optionsBuilder.build();
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd)
            {
                nativeAds.add(nativeAd);
                // Placement waits until the loader has finished all the ads it requested.
                if (!adLoader.isLoading())
                {
                    insertNativeAd();
                }
            }
        });
        AdListener adListener = new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                // The call also runs on failure so that ads already received get placed; with none
                // held it does nothing.
                if (!adLoader.isLoading())
                {
                    insertNativeAd();
                }
            }

            @Override
            public void onAdClicked()
            {
            }
        };
        builder.withAdListener(adListener);
        builder.withNativeAdOptions(adOptions);
        adLoader = builder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    public static FavoritesFragment newFavoritesInstance()
    {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("only_favorites", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static FavoritesFragment newCategoryInstance(int category)
    {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarting rather than initialising forces a fresh query each time the fragment returns,
        // which picks up changes made elsewhere.
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Native ads hold resources until destroyed, so every ad this fragment loaded is released
        // here.
        for (NativeAd nativeAd : nativeAds)
        {
            nativeAd.destroy();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 1:
                if (data != null && !data.isClosed())
                {
                    // The list is rebuilt from scratch: index 0 is the title, index 1 a blank
                    // placeholder that insertNativeAd may replace, and the rows follow in cursor
                    // order.
                    this.items = new ArrayList<>();
                    this.items.add(0, this.title);
                    this.items.add(1, new Object());
                    data.moveToFirst();
                    while (!data.isAfterLast())
                    {
                        NewsSource source = new NewsSource();
                        source.setFavorite(data.getInt(2));
                        source.setId(data.getInt(3));
                        source.setImage(data.getString(4));
                        source.setName(data.getString(0));
                        source.setUrl(data.getString(1));
                        this.items.add(source);
                        data.moveToNext();
                    }
                    adapter.updateItems(this.items);
                    // The cursor is closed once its rows are copied, since the adapter keeps only
                    // NewsSource objects.
                    if (!data.isClosed())
                    {
                        data.close();
                    }
                    // While a search is active the ad is not placed, so the placeholder stays at
                    // index 1.
                    if (TextUtils.isEmpty(searchQuery))
                    {
                        insertNativeAd();
                    }

                }
                break;
        }
    }

    public void reload()
    {
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void setSearchQuery(String searchQuery)
    {
        this.searchQuery = searchQuery;
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onFavoriteToggled(int position, int newsId, boolean isFavorite)
    {
        // The update runs as a task, so the reload is posted 200 ms later instead of running at
        // once.
        new FavoriteUpdateTask(getActivity(), newsId, isFavorite).execute();

        Handler handler = new Handler();
        handler.postDelayed(() -> reloadNews(), 200);
        PreferenceHelper.enableShowList(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with id 1 if there is one; the ad request follows
        // it.
        getLoaderManager().initLoader(1, null, this);
        loadNativeAds();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        String selection = null;

        if (onlyFavorites)
        {
            selection = CacheContract.News.FAVORITE + " =  1";
        }

        // A positive category replaces the favorites filter rather than adding to it.
        if (this.category > 0) {
            selection = CacheContract.News.CATEGORIES + " = " + this.category;
        }

        if (!TextUtils.isEmpty(searchQuery))
        {
            if (selection != null)
            {
                selection = selection + " AND ";
            }
            else
            {
                selection = "";
            }
            // Single quotes are removed from the stored query before it goes inside the quoted
            // LIKE pattern; for example, category 2 and the search a'b give categories = 2 AND
            // name LIKE '%ab%'.
            this.searchQuery = this.searchQuery.replace("'", "");
            selection += CacheContract.News.NAME + " LIKE '%" + this.searchQuery + "%'";
        }

        // The sort order comes from the saved preference and is passed to the provider as is.
        String sortOrder = PreferenceHelper.getSortOrder(getActivity());
        return new CursorLoader(getActivity(), CacheContract.News.CONTENT_URI, NEWS_PROJECTION, selection, null, sortOrder);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        Activity activity = getActivity();
        // Without an activity there is no resolver, so the item is reported as handled and nothing
        // is deleted.
        if (activity == null)
        {
            return true;
        }

        switch (item.getItemId())
        {
            case R.id.action_remove:
                int newsId = adapter.getContextNewsId();
                activity.getContentResolver().delete(CacheContract.News.CONTENT_URI, "news._id = " + newsId, null);
                // The provider's delete sends no change notification, so the loader is restarted
                // here after 200 ms.
                new Handler().postDelayed(() -> reloadAfterRemove(), 200);
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.remove, menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            onlyFavorites = getArguments().getBoolean("only_favorites", false);
        }

        this.category = getArguments().getInt("category", -1);
    }

    private String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        RecyclerView rv = rootView.findViewById(R.id.rv);
        // The adapter starts empty and is filled by onLoadFinished.
        adapter = new MixedFeedAdapter(getActivity(), this, new ArrayList<>());

        int spanCount;
        // Four columns when the portrait_only resource is false, otherwise two.
        if (!getResources().getBoolean(R.bool.portrait_only))
        {
            spanCount = 4;
        }
        else
        {
            spanCount = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                if (position == 0)
                {
                    // The header at position 0 spans the whole row
                    return spanCount;
                }
                // Every other item, the ad slot included, takes one cell.
                return 1;
            }
        });
        // Category codes 1 to 4 pick a title; the favorites instance has category -1 and takes the
        // default branch.
        switch (this.category) {
            case 1:
                title = getString(R.string.cat_general);
                break;
            case 3:
                title = getString(R.string.cat_magazines);
                break;
            case 2:
                title = getString(R.string.cat_sports);
                break;
            case 4:
                title = getString(R.string.cat_international);
                break;
            default:
                // Favoritos o categoría no válida
                title = getString(R.string.menu_favorites);
                break;
        }

        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new SpacingItemDecoration(-15, spanCount));
        rv.setAdapter(adapter);
        registerForContextMenu(rv);
        // The screen name carries the raw category, so the favorites screen logs Home - -1.
        AnalyticsHelper.logScreenView(getActivity(), "Home - " + this.category);
        return rootView;
    }

}
