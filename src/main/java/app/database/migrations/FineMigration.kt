/*
 * Moves fine records from a legacy SQLite database, opened through FinesDbHelper, into the Room
 * database during the schema 7 to 8 migration. migrate creates the target fines table.
 * copyFinesTable then reads every legacy row into a TempFine, taking payment progress from either
 * the row's JSON column or a separate pay-status table. Each fine is written back with amounts
 * scaled by 100, zero dates and coordinates turned into NULL, and nested values stored as Moshi
 * JSON. The legacy helper is closed when copying ends, and the auto-update timestamp is cleared
 * only after the copy returns without error.
 */
package app.database.migrations

import androidx.core.content.contentValuesOf
import androidx.sqlite.db.SupportSQLiteDatabase
import android.database.sqlite.SQLiteDatabase
import app.settings3.PreferencesManager
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Types
import androidx.room.migration.Migration
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DiscountInfo
import ru.syredex.android.common.entities.PayStatus

/**
 * Copies fine rows from the separate legacy database into the fines table of the database passed
 * to migrate, reshaping columns and units on the way.
 */
class FineMigration(private val preferencesManager: PreferencesManager) : Migration(7, 8) {

    /**
     * Legacy rows use 0 for an absent date, so an offence_time of 0 is written as NULL while 1
     * stays 1.
     */
    private fun nullIfZero(date: Long?): Long? {
        if (date == null || date == 0L) return null
        return date
    }

    /**
     * Stores 0 under the auto-update key, and is called only as the last step of migrate.
     */
    private fun resetAutoUpdateTime() {
        preferencesManager.putLong("last_fine_auto_update", 0L)
    }

    /**
     * Holds one legacy row between reading and inserting. orderId keeps its null default, so every
     * migrated row gets a NULL order_id, and ownerDisplayName is never written.
     */
    data class TempFine(
        val id: Long,
        val fineStatus: String,
        val fineAmount: Long = 0,
        val amountToPay: Long = 0,
        val ordinanceNumber: String,
        val offenceTime: Long?,
        val offenceLocation: String?,
        val offenceType: String?,
        val offenceDesc: String?,
        val offenceShortDescription: String?,
        val coordinates: LatLng?,
        val mapUrl: String?,
        val gibddInn: String?,
        val gibddOktmo: String?,
        val gibddName: String?,
        val gibddPhone: String?,
        val gibddMapUrl: String?,
        val gibddPlace: String?,
        val gibddCoordinates: LatLng?,
        val isOverdue: Boolean,
        val vehicleModel: String?,
        val vehiclePlate: String?,
        val stsNumber: String?,
        val dlNumber: String?,
        val statementDate: Long?,
        val fileUrl: String?,
        var photos: List<String>?,
        var isClosedByUser: Boolean,
        val isPaidAnotherWhere: Boolean,
        val discountInfo: DiscountInfo?,
        val progress: List<PayStatus> = emptyList(),
        val fineStatusRule: String?,
        val photoRequestAllowed: Int,
        val orderId: Long? = null,
        var isNewFine: Boolean,
        var creationDate: Long?,
        var isOrderFine: Boolean,
        var ownerDisplayName: String = ""
    )

    /**
     * Fetches the shared Moshi instance on every call and maps a null list to null, so the photos
     * column receives NULL rather than a JSON text.
     */
    class PhotoListConverter {
        fun toJson(photos: List<String>?): String? {
            photos ?: return null
            val listType = Types.newParameterizedType(List::class.java, String::class.java)
            val adapter = App.appComponent.moshi().adapter<List<String>>(listType)
            return adapter.toJson(photos)
        }
    }

    /**
     * Takes a non-null list and always returns a string, which keeps the NOT NULL progress column
     * filled; an empty list becomes an empty JSON array.
     */
    class PayStatusListConverter {
        fun toJson(progress: List<PayStatus>): String {
            val listType = Types.newParameterizedType(List::class.java, PayStatus::class.java)
            val adapter = App.appComponent.moshi().adapter<List<PayStatus>>(listType)
            return adapter.toJson(progress)
        }
    }

    /**
     * Null coordinates, including those createLatLng turned into null, stay null and leave the
     * coordinate columns empty.
     */
    class LatLngConverter {
        fun toJson(latLng: LatLng?): String? {
            latLng ?: return null
            return App.appComponent.moshi().adapter(LatLng::class.java).toJson(latLng)
        }
    }

    class DiscountInfoConverter {
        fun toJson(discountInfo: DiscountInfo?): String? {
            discountInfo ?: return null
            return App.appComponent.moshi().adapter(DiscountInfo::class.java).toJson(discountInfo)
        }
    }

    /**
     * Does nothing when the legacy database has no fines table, leaving the new table empty. All
     * rows are read into memory before the first insert, and payment statuses are looked up by the
     * same parsed id that becomes the row key.
     */
    private fun copyFinesTable(fromDb: SQLiteDatabase, toDb: SupportSQLiteDatabase) {
        if (!fromDb.tableExists("fines")) return
        val discountInfoConverter = DiscountInfoConverter()
        val latLngConverter = LatLngConverter()
        val photoListConverter = PhotoListConverter()
        val payStatusListConverter = PayStatusListConverter()
        // Null when the legacy pay-status table is missing; then only each row's own progress
        // column can supply statuses.
        val paymentsMap: Map<Long, List<PayStatus>>? = readPayStatusMap(fromDb)
        fromDb.query("fines", null, null, null, null, null, null, null).use { cursor ->
            val fines: List<TempFine> = cursor.mapRows {
                // Ids that are missing or not numeric become 0, so several such rows all map to
                // _id 0 and the REPLACE insert keeps only the last of them.
                val fineId = getString("_id")?.toLongOrNull() ?: 0
                // full_amount is scaled by 100 here, while amount is scaled only at insert; for
                // example, a full_amount of 500 gives a DiscountInfo fullAmount of 50000.
                val discountInfo = createDiscountInfo(
                    discountUntil = getString("discount_until", null),
                    fullAmount = getInt("full_amount") * 100
                )
                // fineAmount and amountToPay are both taken from the legacy amount column, so they
                // hold the same value in the new table. Integer flags count as true only when
                // stored as exactly 1.
                TempFine(
                    id = fineId,
                    fineStatus = getString("status") ?: "",
                    fineAmount = getLong("amount"),
                    amountToPay = getLong("amount"),
                    ordinanceNumber = getString("ordinance_number") ?: "",
                    offenceTime = getLong("offence_time"),
                    offenceLocation = getString("offence_location", null),
                    offenceType = getString("offence_type", null),
                    offenceDesc = getString("offence_desc", null),
                    offenceShortDescription = getString("offence_short_description", null),
                    coordinates = createLatLng(getDouble("coordinates_lat"), getDouble("coordinates_lng")),
                    mapUrl = getString("map_url", null),
                    gibddInn = getString("gibdd_inn", null),
                    gibddOktmo = getString("gibdd_oktmo", null),
                    gibddName = getString("gibdd_name", null),
                    gibddPhone = getString("gibdd_phone", null),
                    gibddMapUrl = getString("gibdd_map_url", null),
                    gibddPlace = getString("gibdd_place", null),
                    gibddCoordinates = createLatLng(getDouble("gibdd_coordinates_lat"), getDouble("gibdd_coordinates_lng")),
                    isOverdue = getInt("is_overdue") == 1,
                    vehicleModel = getString("vehicle_model", null),
                    vehiclePlate = getString("vehicle_plate", null),
                    stsNumber = getString("sts_number", null),
                    dlNumber = getString("driver_license_number", null),
                    statementDate = getLong("statement_time"),
                    fileUrl = getString("file_url", null),
                    photos = splitPhotos(getString("photos", null)),
                    isClosedByUser = getInt("closed_by_user") == 1,
                    isPaidAnotherWhere = getInt("paid_another_where") == 1,
                    discountInfo = discountInfo,
                    progress = parsePayStatuses(getString("progress", null), paymentsMap?.get(fineId)),
                    fineStatusRule = getString("fine_status_rule", null),
                    photoRequestAllowed = getInt("photo_request_allowed"),
                    isNewFine = getInt("is_new_fine") == 1,
                    creationDate = getLong("creation_date"),
                    isOrderFine = getInt("is_order_fine") == 1
                )
            }
            // CONFLICT_REPLACE overwrites a row that already holds the same _id instead of failing
            // the migration. The three dates pass through nullIfZero, and a fine amount of 300 is
            // written as 30000.
            for (fine in fines) {
                toDb.insert("fines", SQLiteDatabase.CONFLICT_REPLACE, contentValuesOf(
                    "_id" to fine.id,
                    "sts" to fine.stsNumber,
                    "license" to fine.dlNumber,
                    "fine_status" to fine.fineStatus,
                    "fine_amount" to fine.fineAmount * 100,
                    "amount_to_pay" to fine.amountToPay * 100,
                    "ordinance_number" to fine.ordinanceNumber,
                    "offence_date" to nullIfZero(fine.offenceTime),
                    "offence_location" to fine.offenceLocation,
                    "offence_type" to fine.offenceType,
                    "offence_description" to fine.offenceDesc,
                    "offence_short_description" to fine.offenceShortDescription,
                    "coordinates" to latLngConverter.toJson(fine.coordinates),
                    "is_overdue" to fine.isOverdue,
                    "map_url" to fine.mapUrl,
                    "vehicle_model" to fine.vehicleModel,
                    "vehicle_plate" to fine.vehiclePlate,
                    "statement_date" to nullIfZero(fine.statementDate),
                    "gibdd_inn" to fine.gibddInn,
                    "gibdd_oktmo" to fine.gibddOktmo,
                    "gibdd_name" to fine.gibddName,
                    "gibdd_phone" to fine.gibddPhone,
                    "gibdd_place" to fine.gibddPlace,
                    "gibdd_coordinates" to latLngConverter.toJson(fine.gibddCoordinates),
                    "gibdd_map_url" to fine.gibddMapUrl,
                    "file_url" to fine.fileUrl,
                    "fine_status_rule" to fine.fineStatusRule,
                    "progress" to payStatusListConverter.toJson(fine.progress),
                    "closed_by_user" to fine.isClosedByUser,
                    "paid_another_where" to fine.isPaidAnotherWhere,
                    "photos" to photoListConverter.toJson(fine.photos),
                    "photo_request_allowed" to fine.photoRequestAllowed,
                    "discount_info" to discountInfoConverter.toJson(fine.discountInfo),
                    "order_id" to fine.orderId,
                    "is_new_fine" to fine.isNewFine,
                    "is_order_fine" to fine.isOrderFine,
                    "creation_date" to nullIfZero(fine.creationDate)
                ))
            }
        }
    }

    /**
     * Treats a zero on either axis as missing, so (55.75, 0.0) yields null.
     */
    private fun createLatLng(lat: Double, lng: Double): LatLng? {
        return if (lat == 0.0 || lng == 0.0) null else LatLng(lat, lng)
    }

    /**
     * Returns null only when there is neither a deadline nor an amount; a deadline with amount 0,
     * or an amount without a deadline, still creates an object.
     */
    private fun createDiscountInfo(discountUntil: String?, fullAmount: Int): DiscountInfo? {
        return if (discountUntil == null && fullAmount == 0) {
            null
        } else {
            DiscountInfo(discountUntil = discountUntil, fullAmount = fullAmount)
        }
    }

    /**
     * Empty pieces are dropped, so "a,,b" gives [a, b] and an empty string gives an empty list,
     * while a null column stays null.
     */
    private fun splitPhotos(photos: String?): List<String>? {
        return photos?.split(",")?.filter { it.isNotEmpty() }
    }

    /**
     * A non-null progress column takes priority over the pay-status table even when it decodes to
     * nothing, in which case the result is empty. The table entry is used only when the column is
     * null.
     */
    private fun parsePayStatuses(progress: String?, progressFromDb: List<PayStatus>?): List<PayStatus> {
        progress?.let {
            val listType = Types.newParameterizedType(List::class.java, PayStatus::class.java)
            val adapter = App.appComponent.moshi().adapter<List<PayStatus>>(listType)
            return adapter.fromJson(it) ?: emptyList()
        }
        return progressFromDb ?: emptyList()
    }

    /**
     * Returns null when the pay-status table is missing; otherwise each fine's statuses are sorted
     * by position and keyed by the numeric fine id, with absent or non-numeric ids falling under
     * key 0.
     */
    private fun readPayStatusMap(fromDb: SQLiteDatabase): Map<Long, List<PayStatus>>? {
        if (!fromDb.tableExists("fine_pay_status")) return null
        val allStatuses = fromDb.query("fine_pay_status", null, null, null, null, null, null, null).use { cursor ->
            cursor.mapRows {
                val fineId = getString("fine_id") ?: ""
                val position = getInt("position")
                val status = getInt("status") > 0
                val isDiscountPayment = getInt("isDiscountPayment") > 0
                val date = getString("date")
                val text = getString("text")
                fineId to PayStatus(position, status, isDiscountPayment, date, text)
            }
        }
        // Grouped by the raw id first; ids that parse to the same number keep the later group
        return allStatuses
            .groupBy { (fineId, _) -> fineId }
            .mapKeys { (fineId, _) -> fineId.toLongOrNull() ?: 0 }
            .mapValues { (_, pairs) -> pairs.map { (_, status) -> status }.sortedBy { it.position } }
    }

    /**
     * The legacy database is opened before the target table is created, and closing it in finally
     * releases it even when the copy throws.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        val finesDbHelper = FinesDbHelper(App.appComponent.appContext())
        val oldDatabase = finesDbHelper.readableDatabase

        // Creates the table with the columns the inserts fill; IF NOT EXISTS leaves an existing
        // table untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS fines (_id INTEGER NOT NULL,sts TEXT,license TEXT,fine_status TEXT NOT NULL,fine_amount INTEGER NOT NULL,amount_to_pay INTEGER NOT NULL,ordinance_number TEXT NOT NULL,offence_date INTEGER,offence_location TEXT,offence_type TEXT,offence_description TEXT,offence_short_description  TEXT,coordinates TEXT,is_overdue INTEGER NOT NULL, map_url TEXT,vehicle_model TEXT,vehicle_plate TEXT,statement_date INTEGER,gibdd_inn TEXT,gibdd_oktmo TEXT,gibdd_name TEXT,gibdd_phone TEXT,gibdd_place TEXT,gibdd_coordinates TEXT,gibdd_map_url TEXT, file_url TEXT,fine_status_rule TEXT,progress TEXT NOT NULL,closed_by_user INTEGER NOT NULL,paid_another_where INTEGER NOT NULL,photos TEXT,photo_request_allowed INTEGER NOT NULL,discount_info TEXT,order_id INTEGER,is_new_fine INTEGER NOT NULL,is_order_fine INTEGER NOT NULL,creation_date INTEGER,PRIMARY KEY(_id))")
        try {
            copyFinesTable(oldDatabase, database)
        } finally {
            finesDbHelper.close()
        }

        // Reached only when the copy finished without an exception, since a throw leaves migrate
        // before this line.
        resetAutoUpdateTime()
    }
}
