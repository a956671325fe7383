/*
 * Checks the Room Database against one file named NAME in the Robolectric app's database
 * directory. There are three cases: a fresh build at version 28, a file taken back to version 22
 * by hand and reopened, and an empty version-1 file run through the whole migration chain. open
 * registers only the six migrations whose changes the version-22 test undoes, so the version-1
 * test builds its own list. TRUNCATE journal mode writes no WAL side files, so a closed file can
 * be edited directly through SQLiteDatabase between opens.
 */
package ru.syredex.android.common.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.migrations.*
import app.db.sts.StsEntity
import app.settings3.PreferencesManager
import com.squareup.moshi.Moshi
import migrations.InitialSchemaMigration
import ru.syredex.android.common.app.App
import ru.syredex.android.common.database.migrations.Migration1To2
import app.profile3.ProfileEntity
import app.transport.TransportEntity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The database as AppModule builds it: the schema of Database_Impl at version 28, and an older
 * file brought up to it by the migrations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    /**
     * The Robolectric application, used as Room's context and to find the database file on disk.
     */
    private val context = RuntimeEnvironment.getApplication()

    private fun open(): Database = Room.databaseBuilder(context, Database::class.java, NAME)
        .addMigrations(
            StsError127Migration(), AccrualOriginalAmountMigration(), HashTableMigration(),
            PopupsTablesMigration(), TaxPaidByServiceMigration(), AddOrganizationIdMigration()
        )
        .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
        .build()

    /**
     * Room refuses queries on the main thread, so each Single read is subscribed on the io
     * scheduler and blocked on here.
     */
    private fun <T : Any> io.reactivex.Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun saveCar(database: Database) {
        // Profile 1 is stored before transport 7, whose second argument repeats that profile id.
        database.profileDao().upsert(ProfileEntity(1)).subscribeOn(Schedulers.io()).blockingAwait()
        database.transportDao().insertTransports(TransportEntity(7, 1, "car", "A001AA", "77", 0, false)).get()
    }

    @Test
    fun opensAtCurrentVersionAndJoinsTransportWithSts() {
        val database = open()
        saveCar(database)
        // The STS row 3 carries transport id 7 as its second argument, which lets getFullTransport
        // join it to the car.
        database.stsDao().upsert(
            StsEntity(3, 7, "7700123456", "2020-01-01", "Lada", "Vesta", 2020, 106.0, "VIN", "", false, null)
        ).subscribeOn(Schedulers.io()).blockingAwait()

        val transport = database.transportDao().getFullTransport(7).get()

        // A new file is created straight at the Database's version, so 28 here checks the declared
        // version with no migration run.
        assertEquals(28, database.openHelper.readableDatabase.version)
        assertEquals("7700123456", transport.stsWithOrganization?.stsEntity?.number)
        // This lookup goes the other way, from the STS number back to its transport, and must find
        // id 7.
        assertEquals(7L, database.stsDao().findFullTransportByNumber("7700123456").get().fullTransport.transportEntity.id)
        database.close()
    }

    @Test
    fun migratesVersion22ToCurrent() {
        // The file is first created at version 28 holding the car, then closed so that the raw
        // SQLite connection below can edit it.
        open().apply { saveCar(this); close() }
        // Takes the file back to version 22: the columns and tables of migrations 22 to 28 removed.
        SQLiteDatabase.openDatabase(context.getDatabasePath(NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            listOf(
                "ALTER TABLE sts DROP COLUMN is_127_error", "ALTER TABLE sts DROP COLUMN organization_id",
                "ALTER TABLE fines DROP COLUMN accrual_original_amount", "ALTER TABLE fines DROP COLUMN inn",
                "ALTER TABLE orders DROP COLUMN accrual_original_amount", "ALTER TABLE orders DROP COLUMN amount_to_pay",
                "ALTER TABLE taxes DROP COLUMN is_paid_by_service", "DROP TABLE popups_doc", "DROP TABLE popups_screen",
            ).forEach { db.execSQL(it) }
            // With is_127_error and organization_id dropped, the sts row is written by position
            // against the older column set; the migrations must then add those columns back.
            db.execSQL("INSERT INTO sts VALUES (?, ?, ?, ?, ?, ?, NULL, NULL, ?, ?)", arrayOf(3, 7, "7700123456", "", "Lada", "Vesta", "VIN", ""))
            // Setting user_version to 22 makes Room see an older file on the next open and run the
            // registered migrations up to 28.
            db.version = 22
        }

        val database = open()
        val sts = database.stsDao().findByNumber("7700123456").get()

        assertEquals(28, database.openHelper.readableDatabase.version)
        // The row written before the upgrade now reads is127Error false and organizationId null,
        // the values that the re-added columns give to existing rows.
        assertEquals(false, sts.is127Error)
        assertNull(sts.organizationId)
        // The transport saved before the downgrade survives the round trip, with a fines count of
        // 0.
        assertEquals(0, database.transportDao().getTransport(7).get().finesCount)
        database.close()
    }

    /** Every migration of AppModule, from an empty version-1 file; the migrations read App's component. */
    @Test
    @Config(application = App::class)
    fun migratesVersion1ToCurrent() {
        // An empty file at user_version 1 makes Room treat it as an existing version-1 database
        // and migrate it, instead of creating the schema.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(NAME).apply { parentFile?.mkdirs() }, null).use { it.version = 1 }
        // Migration1To2 and FineMigration take the preferences and Moshi instance built here, not
        // the ones in App's component.
        val preferences = PreferencesManager(context)
        val moshi = Moshi.Builder().build()
        val database = Room.databaseBuilder(context, Database::class.java, NAME)
            .addMigrations(
                Migration1To2(preferences, moshi), CreateOrdersTableMigration(), LegacyDataMigration(),
                CreatePoliciesTableMigration(), DropCardsCreateLogsMigration(), AddBeginDateToPoliciesMigration(),
                FineMigration(preferences), CreateHashTableMigration(), CreateWidgetsTableMigration(),
                InitialSchemaMigration(), LegacyTaxesCopyMigration(), TaxYearDetailsMigration(), FinesDaysLeftMigration(),
                OrdersDeletedFieldsMigration(), TaxPartialPaymentMigration(), TaxesTableRebuildV17(), TaxPositionMigration(),
                TaxParentIdMigration(), TaxesTableRebuildV20(), OrdersCreationMigration(), PassportSnilsMigration(),
                StsError127Migration(), AccrualOriginalAmountMigration(), HashTableMigration(), PopupsTablesMigration(),
                TaxPaidByServiceMigration(), AddOrganizationIdMigration()
            )
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .build()

        // Reading writableDatabase forces the open and so the whole chain; Room throws here if any
        // step from 1 to 28 has no migration.
        assertEquals(28, database.openHelper.writableDatabase.version)
        database.close()
    }

    private companion object {
        const val NAME = "syredex.db"
    }
}
