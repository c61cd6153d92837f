/*
 * Flips the favorite flag of one source row on a background thread. The constructor captures the
 * row id and its current state. doInBackground then writes the opposite value to the News content
 * URI and notifies observers of that URI.
 */
package com.sybelix.tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.sybelix.database.CacheContract;

public class FavoriteUpdateTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final int sourceId;
    private final boolean currentlyFavorite;

    public FavoriteUpdateTask(Context context, int sourceId, boolean currentlyFavorite) {
        this.context = context;
        this.sourceId = sourceId;
        this.currentlyFavorite = currentlyFavorite;
    }


    @Override
    protected String doInBackground(Void... arg0) {
        ContentValues cValues = new ContentValues();

        // new favorite always toggles the current value:
        cValues.put("favorite", !currentlyFavorite ? 1 : 0);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = CacheContract.News.CONTENT_URI;

        // Defines selection criteria for the rows you want to update
        resolver.update(
                uri,
                cValues,
                "_id=?",
                new String[]{String.valueOf(sourceId)});

        // Announces the change on the News URI so any cursor or loader observing it reloads and
        // shows the new flag.
        context.getContentResolver().notifyChange(uri, null);

        return null;
    }
}
