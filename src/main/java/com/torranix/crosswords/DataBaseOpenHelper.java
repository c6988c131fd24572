/*
 * Opens the prepackaged wordsUpDate.db through SQLiteAssetHelper, which copies it from the app's
 * assets on first use, at schema version 1.
 */
package com.torranix.crosswords;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DataBaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASENAME = "wordsUpDate.db";

    public DataBaseOpenHelper(Context context) {
        super(context, DATABASENAME, null, 1);
    }
}
