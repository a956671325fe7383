/*
 * Moves version 14 to 15 by adding deletion fields to orders in place and to fines through a full
 * table rebuild. For fines it creates finesTemp with the version 15 column set, copies every row
 * across with deleted_by_user fixed at 0 and deleted_date left NULL, then drops the old table and
 * renames the copy. The steps must run in that order: the copy reads fines before it is dropped,
 * and the rename needs the name fines to be free.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OrdersDeletedFieldsMigration : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // NOT NULL needs the DEFAULT, so existing orders rows get 0. The next column,
        // deleted_date, is nullable and starts as NULL.
        database.execSQL("ALTER TABLE orders ADD COLUMN deleted_by_user INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE orders ADD COLUMN deleted_date INTEGER")

        // Rebuild fines through a temporary table to add deleted_by_user and deleted_date
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `finesTemp` (" +
                    "`_id` INTEGER NOT NULL, " +
                    "`sts` TEXT, " +
                    "`license` TEXT, " +
                    "`fine_status` TEXT NOT NULL, " +
                    "`fine_amount` INTEGER NOT NULL, " +
                    "`amount_to_pay` INTEGER NOT NULL, " +
                    "`ordinance_number` TEXT NOT NULL, " +
                    "`offence_date` INTEGER, " +
                    "`offence_location` TEXT, " +
                    "`offence_type` TEXT, " +
                    "`offence_description` TEXT, " +
                    "`offence_short_description` TEXT, " +
                    "`coordinates` TEXT, " +
                    "`is_overdue` INTEGER NOT NULL, " +
                    "`map_url` TEXT, " +
                    "`vehicle_model` TEXT, " +
                    "`vehicle_plate` TEXT, " +
                    "`statement_date` INTEGER, " +
                    "`gibdd_inn` TEXT, " +
                    "`gibdd_oktmo` TEXT, " +
                    "`gibdd_name` TEXT, " +
                    "`gibdd_phone` TEXT, " +
                    "`gibdd_place` TEXT, " +
                    "`gibdd_coordinates` TEXT, " +
                    "`file_url` TEXT, " +
                    "`fine_status_rule` TEXT, " +
                    "`progress` TEXT NOT NULL, " +
                    "`closed_by_user` INTEGER NOT NULL, " +
                    "`paid_another_where` INTEGER NOT NULL, " +
                    "`photos` TEXT, " +
                    "`photo_request_allowed` INTEGER NOT NULL, " +
                    "`discount_info` TEXT, " +
                    "`order_id` INTEGER, " +
                    "`days_left_to_pay` INTEGER NOT NULL, " +
                    "`is_new_fine` INTEGER NOT NULL, " +
                    "`is_order_fine` INTEGER NOT NULL, " +
                    "`creation_date` INTEGER, " +
                    "`deleted_by_user` INTEGER NOT NULL, " +
                    "`deleted_date` INTEGER, " +
                    "PRIMARY KEY(`_id`))"
        )

        // The INSERT list and the SELECT list pair up by position, not by name, so both must be
        // edited together; the last SELECT item, the literal 0, fills deleted_by_user.
        // deleted_date is absent and takes NULL. Every source column read here, including
        // days_left_to_pay from version 14, must exist in fines or the statement throws and the
        // migration stops. For example, a fine with fine_amount 500 and is_overdue 1 arrives with
        // those values, deleted_by_user 0 and deleted_date NULL.
        database.execSQL(
            "INSERT INTO finesTemp " +
                    "( " +
                    "_id, " +
                    " sts, " +
                    " license, " +
                    " ordinance_number, " +
                    " fine_amount, " +
                    " amount_to_pay, " +
                    " offence_date, " +
                    " offence_location, " +
                    " offence_type, " +
                    " offence_description, " +
                    " offence_short_description, " +
                    " coordinates, " +
                    " is_overdue, " +
                    " fine_status, " +
                    " map_url, " +
                    " progress, " +
                    " vehicle_model, " +
                    " vehicle_plate, " +
                    " statement_date, " +
                    " gibdd_inn, " +
                    " gibdd_oktmo, " +
                    " gibdd_name, " +
                    " gibdd_phone, " +
                    " gibdd_place, file_url, " +
                    " fine_status_rule, " +
                    " closed_by_user, " +
                    " paid_another_where, " +
                    " photos, " +
                    " photo_request_allowed, " +
                    " discount_info, " +
                    " order_id, " +
                    " is_new_fine, " +
                    " is_order_fine, " +
                    " creation_date, " +
                    " days_left_to_pay, " +
                    " deleted_by_user" +
                    ") " +
                    " SELECT " +
                    " _id, " +
                    " sts, " +
                    " license, " +
                    " ordinance_number, " +
                    " fine_amount, " +
                    " amount_to_pay, " +
                    " offence_date, " +
                    " offence_location, " +
                    " offence_type, " +
                    " offence_description, " +
                    " offence_short_description, " +
                    " coordinates, " +
                    " is_overdue, " +
                    " fine_status, " +
                    " map_url, " +
                    " progress, " +
                    " vehicle_model, " +
                    " vehicle_plate, " +
                    " statement_date, " +
                    " gibdd_inn, " +
                    " gibdd_oktmo, " +
                    " gibdd_name, " +
                    " gibdd_phone, " +
                    " gibdd_place, file_url, " +
                    " fine_status_rule, " +
                    " closed_by_user, " +
                    " paid_another_where, " +
                    " photos, " +
                    " photo_request_allowed, " +
                    " discount_info, " +
                    " order_id, " +
                    " is_new_fine, " +
                    " is_order_fine, " +
                    " creation_date, " +
                    " days_left_to_pay, " +
                    "0  " +
                    "FROM fines"
        )

        // Any column of the old fines table that finesTemp does not declare is lost here.
        // gibdd_coordinates is declared but not copied, so it is NULL on every migrated row.
        database.execSQL("DROP TABLE fines")
        // After the rename, the table is named fines and has the finesTemp schema, including its
        // primary key on _id.
        database.execSQL("ALTER TABLE finesTemp RENAME TO fines")
    }
}
