/*
 * Defines the content URIs and column names that the provider, the schema helper and the UI
 * queries share. Each table URI is the base authority plus a table name from DatabaseHelper, so
 * these URIs and the provider's matcher must stay in step.
 */
package com.sybelix.database;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class CacheContract
{

    private static final Uri BASE_URI = Uri.parse("content://com.diariosecuador.database");

    public static final class News implements BaseColumns
    {
        /**
         * The last path segment is the table name, so this URI is the one the provider matches as
         * its news code.
         */
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath(DatabaseHelper.TABLE_NEWS).build();

        public static final String NAME = "name";

        public static final String IMAGE = "image";

        public static final String URL = "url";

        public static final String CATEGORIES = "categories";

        public static final String FAVORITE = "favorite";

        /**
         * Appends the row id as a final path segment, so id 5 gives the news table URI followed by
         * /5.
         */
        public static Uri buildUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    public static final class Categories implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath(DatabaseHelper.TABLE_CATEGORIES).build();

        public static final String NAME = "name";

        public static final String IMAGE = "image";

        public static Uri buildUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
