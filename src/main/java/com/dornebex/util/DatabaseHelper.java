/*
 * Opens the local SQLite database "deepseasdk" at schema version 1, whose single table user is
 * keyed by uid and stores name, pwd and time as text.
 */
package com.dornebex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(final Context context) {
        super(context, "deepseasdk", null, 1);
        // Opening the database here makes onCreate run during construction on first use, so the
        // table exists before any caller queries it.
        this.getReadableDatabase();
    }
    
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table user(uid varchar(100) primary key , name varchar(100), pwd varchar(100),time varchar(100))");
    }
    
    /**
     * Because this method is empty, raising the version passed to super leaves the existing table
     * unchanged.
     */
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
    }
}
