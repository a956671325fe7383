/*
 * Moves version 25 to 26 by creating popups_doc and popups_screen. Both are keyed by a text _id
 * and share screen, content, an is_shown flag defaulting to 0 and optional event columns;
 * popups_doc also has optional doc_type and doc_number.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PopupsTablesMigration : Migration(25, 26) {
    /**
     * IF NOT EXISTS leaves an existing table of either name untouched, with whatever columns it
     * already has.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        //Popups DOC
        database.execSQL("CREATE TABLE IF NOT EXISTS `popups_doc` (" +
                "`_id` TEXT NOT NULL, " +
                "`screen` TEXT NOT NULL, " +
                "`content` TEXT NOT NULL, " +
                "`is_shown` INTEGER NOT NULL DEFAULT 0, " +
                "`doc_type` TEXT, " +
                "`doc_number` TEXT, " +
                "`event_on_show` TEXT, " +
                "`event_on_close` TEXT, " +
                "PRIMARY KEY(`_id`))")

        //Popups SCREEN
        database.execSQL("CREATE TABLE IF NOT EXISTS `popups_screen` (" +
                "`_id` TEXT NOT NULL, " +
                "`screen` TEXT NOT NULL, " +
                "`content` TEXT NOT NULL, " +
                "`is_shown` INTEGER NOT NULL DEFAULT 0, " +
                "`event_on_show` TEXT, " +
                "`event_on_close` TEXT, " +
                "PRIMARY KEY(`_id`))")
    }
}
