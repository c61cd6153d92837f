/*
 * Creates and versions the SQLite file behind the cache, building both tables with column names
 * taken from CacheContract.
 */
package com.sybelix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper
    {

        public static final String TABLE_NEWS = "news";

        public static final String TABLE_CATEGORIES = "categories";

        public static final String DATABASE_NAME = "news_cache.db";

        /**
         * Raising this number makes onUpgrade run on devices that already have the file.
         */
        private static final int DATABASE_VERSION = 7;

        public DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // News rows need a name, a category and a favorite flag, while image and url may be
            // null. Because _ID is an INTEGER PRIMARY KEY, SQLite assigns it when an insert leaves
            // it out.
            db.execSQL("CREATE TABLE " + TABLE_NEWS + " ("+ CacheContract.News._ID + " INTEGER PRIMARY KEY," + CacheContract.News.NAME + " TEXT NOT NULL, " + CacheContract.News.IMAGE + " TEXT, " + CacheContract.News.URL + " TEXT, " + CacheContract.News.CATEGORIES + " INTEGER NOT NULL, " + CacheContract.News.FAVORITE + " INTEGER NOT NULL" + ");");
            db.execSQL("CREATE TABLE " + TABLE_CATEGORIES + " ("+ CacheContract.Categories._ID + " INTEGER PRIMARY KEY," + CacheContract.Categories.NAME + " TEXT NOT NULL, " + CacheContract.Categories.IMAGE + " TEXT" + ");");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Upgrades keep no data: both tables are dropped and recreated empty, whatever the old
            // version was.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
            onCreate(db);
        }
    }
