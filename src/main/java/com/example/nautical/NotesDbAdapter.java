/*
 * Stores waypoints in a SQLite table in waypoints.db, one row per name with lat and lon as text,
 * and offers insert, delete by row id and a query over all rows. The database opens on the first
 * getWritableDatabase or getReadableDatabase call, and onCreate builds the table then if the file
 * has none.
 */
package com.example.nautical;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved waypoints, one row each: a name and the Lat and Lon text that the compass screen shows,
 * which nautical reads back with Location.convert(String).
 */
public class NotesDbAdapter extends SQLiteOpenHelper {
    /**
     * _id is the column name that Android's cursor adapters require, and Notepadv3's list relies
     * on it.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LON = "lon";
    private static final String DATABASE_TABLE = "waypoints";

    public NotesDbAdapter(Context context) {
        super(context, "waypoints.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + DATABASE_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
                + KEY_TITLE + " text not null, " + KEY_LAT + " text not null, " + KEY_LON + " text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long createNote(String title, String lat, String lon) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_LAT, lat);
        values.put(KEY_LON, lon);
        // insert returns the new row id, or -1 if the row could not be inserted.
        return getWritableDatabase().insert(DATABASE_TABLE, null, values);
    }

    public boolean deleteNote(long rowId) {
        // True only when a row with that id was removed. An unknown id deletes nothing and gives
        // false.
        return getWritableDatabase().delete(DATABASE_TABLE, KEY_ROWID + "=?", new String[] {String.valueOf(rowId)}) > 0;
    }

    public Cursor fetchAllNotes() {
        return getReadableDatabase().query(DATABASE_TABLE,
                new String[] {KEY_ROWID, KEY_TITLE, KEY_LAT, KEY_LON}, null, null, null, null, null);
    }
}
