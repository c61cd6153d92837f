/*
 * Drives the content provider behind the CacheContract URIs through Robolectric's ContentResolver.
 * It checks insert, bulk insert, query, update, delete and getType for the news and categories
 * tables, and checks that an unknown path is refused. Each test writes rows, then reads them back
 * through the name and count helpers, which query the same resolver.
 */
package com.sybelix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    /**
     * JUnit makes a new instance for each test, so each test takes the resolver of the current
     * Robolectric application.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void newsAreInsertedQueriedUpdatedAndDeleted() {
        Uri row = resolver.insert(CacheContract.News.CONTENT_URI, news("Primicias", 1));
        // The bulk insert must report both rows, so with the single insert above the table holds
        // three rows before the delete.
        assertEquals(2, resolver.bulkInsert(CacheContract.News.CONTENT_URI,
                new ContentValues[]{news("Marca", 2), news("BBC", 4)}));
        // insert returns the new row's URI, and parseId takes its trailing id so the selection
        // matches exactly that row.
        assertEquals("Primicias", name(CacheContract.News.CONTENT_URI, "_id = " + ContentUris.parseId(row)));

        ContentValues favourite = new ContentValues();
        favourite.put(CacheContract.News.FAVORITE, 1);
        assertEquals(1, resolver.update(CacheContract.News.CONTENT_URI, favourite, "name = ?", new String[]{"Marca"}));
        // Only Marca was flagged, so the one row with favorite = 1 must be it.
        assertEquals("Marca", name(CacheContract.News.CONTENT_URI, "favorite = 1"));

        assertEquals(1, resolver.delete(CacheContract.News.CONTENT_URI, "name = ?", new String[]{"BBC"}));
        // Three rows minus the deleted BBC row leaves two.
        assertEquals(2, count(CacheContract.News.CONTENT_URI));
        assertEquals("vnd.android.cursor.dir/com.diariosecuador.database/news", resolver.getType(CacheContract.News.CONTENT_URI));
    }

    @Test
    public void categoriesAreInsertedQueriedAndUpdated() {
        ContentValues general = new ContentValues();
        general.put(CacheContract.Categories.NAME, "Diarios");
        Uri row = resolver.insert(CacheContract.Categories.CONTENT_URI, general);
        ContentValues sports = new ContentValues();
        sports.put(CacheContract.Categories.NAME, "Deportes");
        assertEquals(1, resolver.bulkInsert(CacheContract.Categories.CONTENT_URI, new ContentValues[]{sports}));
        // One insert plus one bulk row gives two, which assumes the table starts empty.
        assertEquals(2, count(CacheContract.Categories.CONTENT_URI));

        ContentValues renamed = new ContentValues();
        renamed.put(CacheContract.Categories.NAME, "Noticias");
        // The selection has the id built into it, so selectionArgs can stay null.
        assertEquals(1, resolver.update(CacheContract.Categories.CONTENT_URI, renamed, "_id = " + ContentUris.parseId(row), null));
        assertEquals("Noticias", name(CacheContract.Categories.CONTENT_URI, "_id = " + ContentUris.parseId(row)));
        assertEquals("vnd.android.cursor.dir/com.diariosecuador.database/categories",
                resolver.getType(CacheContract.Categories.CONTENT_URI));
    }

    @Test
    public void anUnknownUriIsRefused() {
        // The authority is a known one, but the provider matches no such path.
        Uri unknown = Uri.parse("content://com.diariosecuador.database/authors");
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, news("Primicias", 1)));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(unknown, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(unknown));
    }

    /**
     * Sets favorite to 0, so only the update above marks a row as favourite.
     */
    private static ContentValues news(String name, int category) {
        ContentValues values = new ContentValues();
        values.put(CacheContract.News.NAME, name);
        values.put(CacheContract.News.CATEGORIES, category);
        values.put(CacheContract.News.FAVORITE, 0);
        return values;
    }

    private String name(Uri uri, String selection) {
        // Projecting only name puts it at column 0, and only the first matching row is read.
        try (Cursor cursor = resolver.query(uri, new String[]{"name"}, selection, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private int count(Uri uri) {
        // All columns are fetched, but only the row count is used.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
