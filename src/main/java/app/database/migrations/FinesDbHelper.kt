/*
 * Opens the legacy database named arts at version 29 without ever creating or altering its tables.
 */
package app.database.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class FinesDbHelper(context: Context) : SQLiteOpenHelper(context, "arts", null, 29) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
