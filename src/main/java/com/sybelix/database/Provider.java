/*
 * Exposes the news and categories tables through a content provider. A UriMatcher maps each table
 * URI to a code, and each operation switches on that code to pick the table. Inserts, bulk inserts
 * and updates that change rows notify the table URI that query registers on its cursors, so
 * loaders watching that table reload. The helper is created once in onCreate and shared by every
 * call.
 */
package com.sybelix.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class Provider extends ContentProvider
{

    /**
     * Match codes from URI_MATCHER; any unlisted URI yields NO_MATCH and ends in the default
     * branch of each switch.
     */
    private static final int URI_NEWS = 100;

    private static final int URI_CATEGORIES = 200;

    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    private DatabaseHelper dbHelper;

    /**
     * Only the bare table paths are registered, so a URI with an appended row id, as buildUri
     * makes, matches neither code.
     */
    private static UriMatcher buildUriMatcher()
    {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.diariosecuador.database", DatabaseHelper.TABLE_CATEGORIES, URI_CATEGORIES);
        matcher.addURI("com.diariosecuador.database", DatabaseHelper.TABLE_NEWS, URI_NEWS);
        return matcher;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);

        // Other URIs fall back to the base implementation, which calls insert once for each value.
        switch (match)
        {
            default:
                return super.bulkInsert(uri, values);

            case URI_NEWS:
                int countNew = 0;
                // All rows go in one transaction, committed only if the loop finishes. A row that
                // fails returns -1 and is left out of the count without stopping the rest; for
                // three values where one fails, the result is 2.
                db.beginTransaction();
                try
                {
                    for (ContentValues value : values)
                    {
                        long id = db.insert(DatabaseHelper.TABLE_NEWS, null, value);
                        if (id != -1)
                        {
                            countNew++;
                        }
                    }
                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                }
                // Observers are notified even when no row was inserted.
                getContext().getContentResolver().notifyChange(uri, null);
                return countNew;

            case URI_CATEGORIES:
                int count = 0;
                db.beginTransaction();
                try
                {
                    for (ContentValues value : values)
                    {
                        long id = db.insert(DatabaseHelper.TABLE_CATEGORIES, null, value);
                        if (id != -1)
                        {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the news table accepts deletes, and no change is notified here, so callers reload
        // on their own.
        switch (URI_MATCHER.match(uri))
        {
            case URI_NEWS:
                return db.delete(DatabaseHelper.TABLE_NEWS, selection, selectionArgs);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        // Both are directory types whose last segment is the table name, such as one ending in
        // /news for the news URI.
        switch (URI_MATCHER.match(uri))
        {
            case URI_NEWS:
                return "vnd.android.cursor.dir/com.diariosecuador.database/" + DatabaseHelper.TABLE_NEWS;

            case URI_CATEGORIES:
                return "vnd.android.cursor.dir/com.diariosecuador.database/" + DatabaseHelper.TABLE_CATEGORIES;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;
        Uri uriType;
        switch (URI_MATCHER.match(uri))
        {
            case URI_NEWS:
                id = db.insert(DatabaseHelper.TABLE_NEWS, null, values);
                // SQLiteDatabase.insert returns -1 on failure, which this check turns into an
                // SQLException; on success the returned URI carries the new row id.
                if (id <= 0)
                {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                uriType = CacheContract.News.buildUri(id);
                break;

            case URI_CATEGORIES:
                id = db.insert(DatabaseHelper.TABLE_CATEGORIES, null, values);
                if (id <= 0)
                {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                uriType = CacheContract.Categories.buildUri(id);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The notification goes to the table URI, not the new row's URI, which is the URI query
        // registers cursors on.
        getContext().getContentResolver().notifyChange(uri, null);
        return uriType;
    }

    @Override
    public boolean onCreate()
    {
        // Returning true reports a successful load; the database file is opened only by the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor cursor;
        switch (URI_MATCHER.match(uri))
        {
            case URI_NEWS:
                cursor = dbHelper.getReadableDatabase()
                        .query(DatabaseHelper.TABLE_NEWS, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case URI_CATEGORIES:
                cursor = dbHelper.getReadableDatabase()
                        .query(DatabaseHelper.TABLE_CATEGORIES, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Registers the cursor on the requested table URI, so notifyChange from the write methods
        // makes any loader holding it query again.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        switch (URI_MATCHER.match(uri))
        {
            case URI_NEWS:
                count = db.update(DatabaseHelper.TABLE_NEWS, values, selection, selectionArgs);
                break;
            case URI_CATEGORIES:
                count = db.update(DatabaseHelper.TABLE_CATEGORIES, values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Observers are notified only when at least one row changed.
        if (count != 0)
        {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

}
