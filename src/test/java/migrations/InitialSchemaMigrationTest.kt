/*
 * Builds an in-memory version-10 database by hand through SupportSQLiteOpenHelper. It holds the
 * flat sts and inn tables plus a policies table made by its two migrations. It then runs
 * InitialSchemaMigration and checks the resulting columns, row counts and foreign key cascades.
 * The migrations are called directly, one after another, and no Room migration runner is involved.
 */
package migrations

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.migrations.AddBeginDateToPoliciesMigration
import app.database.migrations.AddOrganizationIdMigration
import app.database.migrations.CreatePoliciesTableMigration
import app.database.migrations.StsError127Migration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Version 10 (flat inn, dl, sts and policies tables) to the profile schema of version 11, then the
 * plain sts column migrations up to version 28.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitialSchemaMigrationTest {

    private fun openVersion10(): SupportSQLiteDatabase {
        // onCreate runs when the fresh database is first opened; onUpgrade does nothing, since the
        // database is always new.
        val callback = object : SupportSQLiteOpenHelper.Callback(10) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE sts (_id INTEGER NOT NULL, grz TEXT NOT NULL, number TEXT NOT NULL, model TEXT NOT NULL, customName TEXT NOT NULL, fines_count INTEGER NOT NULL, is_fines_loaded INTEGER NOT NULL, PRIMARY KEY(_id))")
                db.execSQL("CREATE TABLE inn (_id INTEGER NOT NULL, number TEXT NOT NULL, name TEXT NOT NULL, surname TEXT NOT NULL, patronymic TEXT NOT NULL, PRIMARY KEY(_id))")
                // The policies table comes from the app's own migrations, run in order, so it has
                // the shape they give it.
                CreatePoliciesTableMigration().migrate(db)
                AddBeginDateToPoliciesMigration().migrate(db)
                // One sts row, so the test can see what the migration does with existing rows.
                db.execSQL("INSERT INTO sts VALUES (1, 'A001AA77', '7700123456', 'Lada', 'car', 0, 1)")
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        // name(null) makes the helper open an in-memory database, discarded when closed.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null).callback(callback).build()
        // Asking for the writable database is what runs onCreate.
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    private fun columns(db: SupportSQLiteDatabase, table: String): List<String> =
        db.query("PRAGMA table_info(`$table`)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
        }

    @Test
    fun migratesFlatTablesToProfileSchema() {
        val db = openVersion10()
        // The three migrations are applied in order, each on the schema the one before left.
        InitialSchemaMigration().migrate(db)
        StsError127Migration().migrate(db)
        AddOrganizationIdMigration().migrate(db)

        assertEquals(
            listOf("_id", "transport_id", "number", "issue_date", "mark", "model", "year", "engine_power",
                "vin", "body_number", "is_127_error", "organization_id"),
            columns(db, "sts")
        )
        // The flat rows are gone; they come back with the profile sync.
        assertEquals(0L, db.query("SELECT count(*) FROM sts").use { it.moveToFirst(); it.getLong(0) })
        // After the migration, transport_id is the second column of policies.
        assertEquals("transport_id", columns(db, "policies")[1])
    }

    @Test
    fun deletingProfileCascadesToItsTransportsAndDocuments() {
        val db = openVersion10()
        InitialSchemaMigration().migrate(db)
        db.execSQL("PRAGMA foreign_keys = ON")
        // Builds a chain: transport 7 and document 9 belong to profile 5, and inn 11 ends with 9,
        // linking it to that document.
        db.execSQL("INSERT INTO profile VALUES (?)", arrayOf(5))
        db.execSQL("INSERT INTO transport VALUES (?, ?, ?, NULL, NULL, 0, 0)", arrayOf(7, 5, "car"))
        db.execSQL("INSERT INTO document VALUES (?, ?)", arrayOf(9, 5))
        db.execSQL("INSERT INTO inn VALUES (?, ?, ?, ?, ?, ?)", arrayOf(11, "7707083893", "N", "S", "P", 9))

        // Deleting profile 5 must remove the transport, the document and, through the document,
        // the inn.
        db.execSQL("DELETE FROM profile WHERE _id = ?", arrayOf(5))

        listOf("transport", "document", "inn").forEach { table ->
            assertEquals(table, 0L, db.query("SELECT count(*) FROM $table").use { it.moveToFirst(); it.getLong(0) })
        }
        // A document row needs its profile.
        assertThrows(SQLiteConstraintException::class.java) {
            // No profile 404 exists, so this insert breaks the foreign key.
            db.execSQL("INSERT INTO document VALUES (?, ?)", arrayOf(10, 404))
        }
    }
}
