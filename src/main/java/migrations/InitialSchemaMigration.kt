/*
 * Runs as Room's step from schema 10 to 11. migrate first drops the four flat tables, then
 * executes every statement in TABLES in list order. All foreign keys share the CASCADE clause, so
 * a child row goes away with its parent row. Room checks the tables left after migrate against the
 * schema it expects for version 11. A column name, type, NOT NULL or index changed here without
 * the matching entity change makes opening the database fail.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moves the documents to the profile schema: a profile holds documents (inn, dl, passport) and
 * transports (sts, policies, dc, pts, owners), and organizations. The flat inn, dl, sts and
 * policies tables of version 10 are dropped and created anew; their rows come back with the next
 * profile sync.
 */
class InitialSchemaMigration : Migration(10, 11) {

    /**
     * The drops must come first. Every create uses IF NOT EXISTS, which would otherwise keep a
     * version 10 table with its old columns under the same name.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // The four tables are dropped rather than altered, so their rows are lost at this step. IF
        // EXISTS lets the step run on a database that lacks any of them.
        listOf("policies", "sts", "dl", "inn").forEach { database.execSQL("DROP TABLE IF EXISTS `$it`") }
        // TABLES lists parents before children: profile, then document, transport and
        // organization, then the tables that reference those. Each foreign key therefore names a
        // table already created.
        TABLES.forEach { database.execSQL(it) }
    }

    private companion object {
        /**
         * Every foreign key below uses this clause. When SQLite enforces foreign keys, deleting a
         * profile removes its documents, transports and organizations, and through them their inn,
         * dl, passport, sts, policies, dc, pts and transport_owner rows. DEFERRABLE INITIALLY
         * DEFERRED moves the key check to commit, so within one transaction a child row may be
         * written before its parent.
         */
        const val CASCADE = "ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED"

        /**
         * Each of the eleven child tables has an index on its foreign key column, so a cascade or
         * join finds one parent's rows without a full scan. Only year, engine_power,
         * engine_volume, gross_weight, unladen_weight, plate_number and plate_region may be null.
         * Flags such as is_fines_loaded are INTEGER because SQLite has no boolean type, and
         * policies keeps its images in one TEXT column.
         */
        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `profile` (`_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `document` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_document_profile_id` ON `document` (`profile_id`)",
            "CREATE TABLE IF NOT EXISTS `transport` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `custom_name` TEXT NOT NULL, `plate_number` TEXT, `plate_region` TEXT, `fines_count` INTEGER NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_transport_profile_id` ON `transport` (`profile_id`)",
            "CREATE TABLE IF NOT EXISTS `organization` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `inn` TEXT NOT NULL, `kpp` TEXT NOT NULL, `address` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_organization_profile_id` ON `organization` (`profile_id`)",
            "CREATE TABLE IF NOT EXISTS `inn` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `profile_document_id` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_inn_profile_document_id` ON `inn` (`profile_document_id`)",
            "CREATE TABLE IF NOT EXISTS `dl` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `experience_start_date` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_dl_profile_document_id` ON `dl` (`profile_document_id`)",
            "CREATE TABLE IF NOT EXISTS `passport` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_passport_profile_document_id` ON `passport` (`profile_document_id`)",
            "CREATE TABLE IF NOT EXISTS `sts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `mark` TEXT NOT NULL, `model` TEXT NOT NULL, `year` INTEGER, `engine_power` REAL, `vin` TEXT NOT NULL, `body_number` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_sts_transport_id` ON `sts` (`transport_id`)",
            "CREATE TABLE IF NOT EXISTS `policies` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `series` TEXT NOT NULL, `number` TEXT NOT NULL, `begin_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_logo_url` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_policies_transport_id` ON `policies` (`transport_id`)",
            "CREATE TABLE IF NOT EXISTS `dc` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_dc_transport_id` ON `dc` (`transport_id`)",
            "CREATE TABLE IF NOT EXISTS `pts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `engine_model` TEXT NOT NULL, `engine_number` TEXT NOT NULL, `engine_volume` REAL, `color` TEXT NOT NULL, `gross_weight` REAL, `unladen_weight` REAL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_pts_transport_id` ON `pts` (`transport_id`)",
            "CREATE TABLE IF NOT EXISTS `transport_owner` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) $CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_transport_owner_transport_id` ON `transport_owner` (`transport_id`)",
        )
    }
}
