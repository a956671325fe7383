/*
 * Opens the legacy SQLite database file named by LEGACY_DATABASE_NAME at version 29, so
 * LegacyDataMigration can read its tables. It defines no schema of its own.
 */
package app.database.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class LegacyDatabaseHelper(
    context: Context
) : SQLiteOpenHelper(
    context,
    LEGACY_DATABASE_NAME,
    null,
    LEGACY_DATABASE_VERSION
) {
    /**
     * Empty, so a missing file yields a database with no tables, and each copy step then returns
     * before copying anything.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    private companion object {
        const val LEGACY_DATABASE_NAME = "arts"
        const val LEGACY_DATABASE_VERSION = 29
    }
}
