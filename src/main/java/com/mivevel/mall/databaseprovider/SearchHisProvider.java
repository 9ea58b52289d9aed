/*
 * Backs the search-history table with SQLite and exposes it through a ContentProvider. The helper
 * opens the database lazily on first query or write. Each write notifies observers of the URI it
 * was called with, so cursor-based lists refresh.
 */
package com.mivevel.mall.databaseprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.mivevel.mall.databaseprovider.BaseDbData.SearchHis;

/**
 * 搜索历史ContentProvider
 */
public class SearchHisProvider extends ContentProvider {
    private static final String DB_NAME = "mall.db";
    private static final int DB_VERSION = 1;
    private DbOpenHelper mDbHelper;

    /**
     * Builds the single table with an autoincrement _ID and a text KEYWORD column.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + SearchHis.TABLE_NAME + " (" + SearchHis._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SearchHis.KEYWORD + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // On any version change all saved history is dropped and the table recreated empty.
            db.execSQL("DROP TABLE IF EXISTS " + SearchHis.TABLE_NAME);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened on first use, which keeps provider
        // startup cheap.
        mDbHelper = new DbOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is not parsed: every call reads the one table, and selection and sortOrder pass
        // straight to SQLite.
        return mDbHelper.getReadableDatabase().query(SearchHis.TABLE_NAME, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Always a directory type, since no single-row URI is matched.
        return "vnd.android.cursor.dir/vnd." + BaseDbData.AUTHORITY + "." + SearchHis.TABLE_NAME;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Values must use the KEYWORD column; _ID is assigned by SQLite.
        long id = mDbHelper.getWritableDatabase().insert(SearchHis.TABLE_NAME, null, values);
        // Notify after the write so observers re-query and see the new row.
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the given URI with the new row id appended, for example .../searchhis/5.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row, which clears the whole history.
        int count = mDbHelper.getWritableDatabase().delete(SearchHis.TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Rows matched by selection get the given values; the number changed is returned.
        int count = mDbHelper.getWritableDatabase().update(SearchHis.TABLE_NAME, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
