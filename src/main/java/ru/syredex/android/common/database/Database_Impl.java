/*
 * Room database implementation that lazily hands out one data-access object per repository
 * interface, each built with this database, and that creates, opens, checks and wipes the 22
 * tables those objects work on. Room calls createOpenHelper when it builds the database. The
 * RoomOpenHelper delegate inside it creates the tables on a new file, drops and recreates them on
 * a destructive migration, and checks them one by one against their expected shape. On every open
 * it also turns on foreign keys and starts the invalidation tracker. The same 22 table names
 * appear in createAllTables, dropAllTables, clearAllTables, createInvalidationTracker and
 * onValidateSchema, so a new or renamed table has to change in all five together.
 */
package ru.syredex.android.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dc.EntryRepository;
import app.dc.IssueDao;
import bellevan.PopupDocDaoImpl;
import document.db.DocumentDao;
import document.db.DocumentDaoImpl;
import app.db.fine.FineApi;
import app.transport.hash.HashDao;
import app.transport.hash.HashDaoImpl;
import app.inn.InnDao;
import app.inn.InnRepository;
import app.license.dao.DlRepository;
import app.license.dao.LicenseDao;
import app.log.LogDao;
import app.log.LogRepository;
import app.database.order.OrderRepository;
import app.database.order.RoomOrderDao;
import app.organization.OrganizationDao;
import app.organization.OrganizationDaoImpl;
import passport.db.PassportDao;
import passport.db.PassportDao_Impl;
import app.policy.db.PolicyDao;
import app.policy.db.PolicyDataSource;
import app.popups.data.PopupDao;
import app.popups.data.PopupRepository;
import app.profile3.ProfileDaoImpl;
import app.profile3.ProfileRepository;
import app.policy.data.PtsDao;
import app.policy.data.PtsRepository;
import ru.syredex.android.common.database.fine.FineDaoImpl;
import app.snils.SnilsDao;
import app.snils.SnilsDao_Impl;
import app.db.sts.StsDaoImpl;
import app.db.sts.StsEntityStorage;
import app.db.tax.TaxDaoImpl;
import app.db.tax.TaxRepository;
import app.transport.TransportDao;
import app.transport.TransportDaoImpl;
import renroto.RenroToRepository;
import renroto.RenroToRepositoryImpl;
import user.UserStore;
import user.UserStoreImpl;
import app.cache.WidgetDaoImpl;
import app.cache.WidgetRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of Database that supplies its 22 DAO getters. It also overrides the
 * RoomDatabase hooks for schema creation, validation, change tracking, table wiping and
 * type-converter checks; the getters reach the tables only through this object.
 */
public final class Database_Impl extends Database {
    /**
     * Each field caches the single DAO instance for one getter and stays null until that getter
     * first runs. They are volatile so that a thread seeing a non-null value on the unlocked fast
     * path also sees the writes made by the object's constructor. No code here sets them back to
     * null, so a cached object lasts as long as this database object.
     */
    private volatile EntryRepository entryRepository;
    private volatile DlRepository dlRepository;
    private volatile bellevan.PopupRepository belleVanRepository;
    private volatile FineApi fineApi;
    private volatile HashDao hashDao;
    private volatile InnRepository innRepository;
    private volatile LogRepository logRepository;
    private volatile OrderRepository orderRepository;
    private volatile OrganizationDao organizationDao;
    private volatile PassportDao passportDao;
    private volatile PolicyDataSource policyDataSource;
    private volatile ProfileRepository profileRepository;
    private volatile DocumentDao documentDao;
    private volatile PtsRepository ptsRepository;
    private volatile PopupRepository popupRepository;
    private volatile SnilsDao snilsDao;
    private volatile StsEntityStorage stsEntityStorage;
    private volatile TaxRepository taxRepository;
    private volatile TransportDao transportDao;
    private volatile RenroToRepository renroToRepository;
    private volatile UserStore userStore;
    private volatile WidgetRepository widgetRepository;

    /**
     * Double-checked lazy creation. The first null check reads the volatile field without locking,
     * so every call after creation costs one read. Only when the field is null does the thread
     * lock this instance and check again, because another thread may have built the object while
     * this one waited. It then builds an IssueDao bound to this database. Returning the local copy
     * taken inside the lock avoids another unlocked read. Every getter below repeats this pattern
     * with its own field and class.
     */
    @Override // ru.syredex.android.common.database.Database
    public EntryRepository entryDao() {
        EntryRepository entryRepository;
        if (this.entryRepository != null) {
            return this.entryRepository;
        }
        synchronized (this) {
            // Second check under the lock. Without it, two threads that both saw null above would
            // each construct an IssueDao, and the later assignment would replace the first object
            // after a caller may already hold it.
            if (this.entryRepository == null) {
                this.entryRepository = new IssueDao(this);
            }
            entryRepository = this.entryRepository;
        }
        return entryRepository;
    }

    /**
     * Returns the single LicenseDao for this database under the DlRepository type. The monitor is
     * this database object, shared by all 22 getters. Two threads building different DAOs for the
     * first time therefore wait on each other, while calls after creation take no lock at all.
     */
    @Override // ru.syredex.android.common.database.Database
    public DlRepository dlDao() {
        DlRepository dlRepository;
        if (this.dlRepository != null) {
            return this.dlRepository;
        }
        synchronized (this) {
            if (this.dlRepository == null) {
                this.dlRepository = new LicenseDao(this);
            }
            dlRepository = this.dlRepository;
        }
        return dlRepository;
    }

    /**
     * The return type carries its package because the simple name PopupRepository is already
     * imported from app.popups.data. The two interfaces are distinct Class objects, and
     * getRequiredTypeConverters gives each its own entry.
     */
    @Override // ru.syredex.android.common.database.Database
    public bellevan.PopupRepository belleVanDao() {
        bellevan.PopupRepository belleVanRepository;
        if (this.belleVanRepository != null) {
            return this.belleVanRepository;
        }
        synchronized (this) {
            if (this.belleVanRepository == null) {
                // This is the bellevan PopupRepository. It is cached in its own field, separate
                // from popupRepository.
                this.belleVanRepository = new PopupDocDaoImpl(this);
            }
            belleVanRepository = this.belleVanRepository;
        }
        return belleVanRepository;
    }

    /**
     * Builds a FineDaoImpl from this database on the first call and returns that object on every
     * later call. This still holds after clearAllTables, which deletes rows but never touches
     * these cache fields.
     */
    @Override // ru.syredex.android.common.database.Database
    public FineApi fineDao() {
        FineApi fineApi;
        if (this.fineApi != null) {
            return this.fineApi;
        }
        synchronized (this) {
            if (this.fineApi == null) {
                this.fineApi = new FineDaoImpl(this);
            }
            fineApi = this.fineApi;
        }
        return fineApi;
    }

    /**
     * Lazily created HashDaoImpl. If its constructor throws, the field stays null and the
     * exception leaves the synchronized block, which releases the lock. The next call then tries
     * construction again instead of returning a broken object.
     */
    @Override // ru.syredex.android.common.database.Database
    public HashDao hashDao() {
        HashDao hashDao;
        if (this.hashDao != null) {
            return this.hashDao;
        }
        synchronized (this) {
            if (this.hashDao == null) {
                this.hashDao = new HashDaoImpl(this);
            }
            hashDao = this.hashDao;
        }
        return hashDao;
    }

    /**
     * Returns the InnDao held as an InnRepository. The unlocked read on the fast path works only
     * because the field is volatile. A plain field could let another thread see the reference
     * before InnDao's constructor writes became visible to it.
     */
    @Override // ru.syredex.android.common.database.Database
    public InnRepository innDao() {
        InnRepository innRepository;
        if (this.innRepository != null) {
            return this.innRepository;
        }
        synchronized (this) {
            if (this.innRepository == null) {
                this.innRepository = new InnDao(this);
            }
            innRepository = this.innRepository;
        }
        return innRepository;
    }

    /**
     * Creates the LogDao once. When two threads make the first call together, both block on this
     * instance. The first builds the object, and the second finds it non-null on the re-check and
     * returns the same one.
     */
    @Override // ru.syredex.android.common.database.Database
    public LogRepository logDao() {
        LogRepository logRepository;
        if (this.logRepository != null) {
            return this.logRepository;
        }
        synchronized (this) {
            if (this.logRepository == null) {
                this.logRepository = new LogDao(this);
            }
            logRepository = this.logRepository;
        }
        return logRepository;
    }

    /**
     * Lazily builds a RoomOrderDao typed as OrderRepository. As with every getter here, the only
     * constructor argument is this database object.
     */
    @Override // ru.syredex.android.common.database.Database
    public OrderRepository orderDao() {
        OrderRepository orderRepository;
        if (this.orderRepository != null) {
            return this.orderRepository;
        }
        synchronized (this) {
            if (this.orderRepository == null) {
                this.orderRepository = new RoomOrderDao(this);
            }
            orderRepository = this.orderRepository;
        }
        return orderRepository;
    }

    /**
     * Same double-checked pattern for OrganizationDaoImpl. The method never returns null on a
     * normal return, because the locked branch assigns the field before copying it into the local.
     */
    @Override // ru.syredex.android.common.database.Database
    public OrganizationDao organizationDao() {
        OrganizationDao organizationDao;
        if (this.organizationDao != null) {
            return this.organizationDao;
        }
        synchronized (this) {
            if (this.organizationDao == null) {
                this.organizationDao = new OrganizationDaoImpl(this);
            }
            organizationDao = this.organizationDao;
        }
        return organizationDao;
    }

    /**
     * Lazily creates PassportDao_Impl. Copying the field into the local inside the block means the
     * value returned is exactly the one seen while the lock was held.
     */
    @Override // ru.syredex.android.common.database.Database
    public PassportDao passportDao() {
        PassportDao passportDao;
        if (this.passportDao != null) {
            return this.passportDao;
        }
        synchronized (this) {
            if (this.passportDao == null) {
                this.passportDao = new PassportDao_Impl(this);
            }
            passportDao = this.passportDao;
        }
        return passportDao;
    }

    /**
     * The concrete class here is named PolicyDao and the returned type is PolicyDataSource.
     * getRequiredTypeConverters keys its entry by PolicyDataSource to match this getter's type.
     */
    @Override // ru.syredex.android.common.database.Database
    public PolicyDataSource policyDao() {
        PolicyDataSource policyDataSource;
        if (this.policyDataSource != null) {
            return this.policyDataSource;
        }
        synchronized (this) {
            if (this.policyDataSource == null) {
                this.policyDataSource = new PolicyDao(this);
            }
            policyDataSource = this.policyDataSource;
        }
        return policyDataSource;
    }

    /**
     * Creates ProfileDaoImpl once per database object. A second Database_Impl instance has its own
     * fields and therefore builds its own ProfileDaoImpl.
     */
    @Override // ru.syredex.android.common.database.Database
    public ProfileRepository profileDao() {
        ProfileRepository profileRepository;
        if (this.profileRepository != null) {
            return this.profileRepository;
        }
        synchronized (this) {
            if (this.profileRepository == null) {
                this.profileRepository = new ProfileDaoImpl(this);
            }
            profileRepository = this.profileRepository;
        }
        return profileRepository;
    }

    /**
     * Builds DocumentDaoImpl on the first call. The lock is held only while the object is
     * constructed, so contention is limited to first calls; afterwards each call is one volatile
     * read and a return.
     */
    @Override // ru.syredex.android.common.database.Database
    public DocumentDao documentDao() {
        DocumentDao documentDao;
        if (this.documentDao != null) {
            return this.documentDao;
        }
        synchronized (this) {
            if (this.documentDao == null) {
                this.documentDao = new DocumentDaoImpl(this);
            }
            documentDao = this.documentDao;
        }
        return documentDao;
    }

    /**
     * Returns the PtsDao held as PtsRepository, built with this database on first use and cached
     * in ptsRepository.
     */
    @Override // ru.syredex.android.common.database.Database
    public PtsRepository ptsDao() {
        PtsRepository ptsRepository;
        if (this.ptsRepository != null) {
            return this.ptsRepository;
        }
        synchronized (this) {
            if (this.ptsRepository == null) {
                this.ptsRepository = new PtsDao(this);
            }
            ptsRepository = this.ptsRepository;
        }
        return ptsRepository;
    }

    /**
     * Lazily builds the PopupDao behind the PopupRepository imported from app.popups.data, caching
     * it in the popupRepository field.
     */
    @Override // ru.syredex.android.common.database.Database
    public PopupRepository popupDao() {
        PopupRepository popupRepository;
        if (this.popupRepository != null) {
            return this.popupRepository;
        }
        synchronized (this) {
            if (this.popupRepository == null) {
                // This is the popups PopupRepository, a different type from the bellevan one
                // returned by belleVanRepository.
                this.popupRepository = new PopupDao(this);
            }
            popupRepository = this.popupRepository;
        }
        return popupRepository;
    }

    /**
     * Lazily created SnilsDao_Impl. The first caller constructs it while holding the shared lock,
     * so a slow constructor here also delays first calls to any other getter.
     */
    @Override // ru.syredex.android.common.database.Database
    public SnilsDao snilsDao() {
        SnilsDao snilsDao;
        if (this.snilsDao != null) {
            return this.snilsDao;
        }
        synchronized (this) {
            if (this.snilsDao == null) {
                this.snilsDao = new SnilsDao_Impl(this);
            }
            snilsDao = this.snilsDao;
        }
        return snilsDao;
    }

    /**
     * Returns the StsDaoImpl stored as StsEntityStorage. getRequiredTypeConverters lists the
     * converters of StsDaoImpl under the StsEntityStorage key.
     */
    @Override // ru.syredex.android.common.database.Database
    public StsEntityStorage stsDao() {
        StsEntityStorage stsEntityStorage;
        if (this.stsEntityStorage != null) {
            return this.stsEntityStorage;
        }
        synchronized (this) {
            if (this.stsEntityStorage == null) {
                this.stsEntityStorage = new StsDaoImpl(this);
            }
            stsEntityStorage = this.stsEntityStorage;
        }
        return stsEntityStorage;
    }

    /**
     * Creates TaxDaoImpl once and caches it in taxRepository for the life of this database object.
     */
    @Override // ru.syredex.android.common.database.Database
    public TaxRepository taxDao() {
        TaxRepository taxRepository;
        if (this.taxRepository != null) {
            return this.taxRepository;
        }
        synchronized (this) {
            if (this.taxRepository == null) {
                this.taxRepository = new TaxDaoImpl(this);
            }
            taxRepository = this.taxRepository;
        }
        return taxRepository;
    }

    /**
     * Returns the single TransportDaoImpl, built from this database the first time any thread asks
     * for it.
     */
    @Override // ru.syredex.android.common.database.Database
    public TransportDao transportDao() {
        TransportDao transportDao;
        if (this.transportDao != null) {
            return this.transportDao;
        }
        synchronized (this) {
            if (this.transportDao == null) {
                this.transportDao = new TransportDaoImpl(this);
            }
            transportDao = this.transportDao;
        }
        return transportDao;
    }

    /**
     * Returns the cached RenroToRepositoryImpl, creating it on the first call with this database
     * as its only argument.
     */
    @Override // ru.syredex.android.common.database.Database
    public RenroToRepository renroToDao() {
        RenroToRepository renroToRepository;
        if (this.renroToRepository != null) {
            return this.renroToRepository;
        }
        synchronized (this) {
            if (this.renroToRepository == null) {
                // Only one RenroToRepositoryImpl is created per database instance, even
                // when several threads call this at once.
                this.renroToRepository = new RenroToRepositoryImpl(this);
            }
            renroToRepository = this.renroToRepository;
        }
        return renroToRepository;
    }

    /**
     * Returns the single UserStoreImpl. Java monitors are reentrant, so a call to another getter
     * made on the same thread during construction does not deadlock.
     */
    @Override // ru.syredex.android.common.database.Database
    public UserStore userDao() {
        UserStore userStore;
        if (this.userStore != null) {
            return this.userStore;
        }
        synchronized (this) {
            if (this.userStore == null) {
                this.userStore = new UserStoreImpl(this);
            }
            userStore = this.userStore;
        }
        return userStore;
    }

    /**
     * Last of the lazy getters. WidgetDaoImpl is built under the same lock and cached in
     * widgetRepository for the life of this object.
     */
    @Override // ru.syredex.android.common.database.Database
    public WidgetRepository widgetDao() {
        WidgetRepository widgetRepository;
        if (this.widgetRepository != null) {
            return this.widgetRepository;
        }
        synchronized (this) {
            if (this.widgetRepository == null) {
                this.widgetRepository = new WidgetDaoImpl(this);
            }
            widgetRepository = this.widgetRepository;
        }
        return widgetRepository;
    }

    /**
     * Deletes every row from the 22 tables in one transaction, then flushes the write-ahead log
     * and compacts the file. The list of tables must match createAllTables, because a table left
     * out here would keep its rows. Tables, indices and the room_master_table row stay in place,
     * so the schema still validates on the next open.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, unless the builder allowed
        // main-thread queries. The deletes and the VACUUM below can take a long time.
        super.assertNotMainThread();
        // Getting the writable database may first create or migrate the file, which runs the
        // open-helper delegate defined in createOpenHelper.
        SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Starts the transaction through RoomDatabase rather than on the raw handle, so Room's
            // own transaction handling sees it.
            super.beginTransaction();
            // Foreign keys are checked at commit, so the order of the deletes does not matter.
            supportSQLiteDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // A DELETE with no WHERE clause removes every row but keeps the table. The
            // AUTOINCREMENT counters of logs and hash are not reset, so new rows there continue
            // numbering after the old highest _id.
            supportSQLiteDatabase.execSQL("DELETE FROM `user`");
            supportSQLiteDatabase.execSQL("DELETE FROM `orders`");
            supportSQLiteDatabase.execSQL("DELETE FROM `inn`");
            supportSQLiteDatabase.execSQL("DELETE FROM `dl`");
            supportSQLiteDatabase.execSQL("DELETE FROM `sts`");
            supportSQLiteDatabase.execSQL("DELETE FROM `policies`");
            supportSQLiteDatabase.execSQL("DELETE FROM `logs`");
            supportSQLiteDatabase.execSQL("DELETE FROM `fines`");
            // hash rows are deleted directly here; they would also go through the cascades from
            // transport, dl and inn, so none survive the commit either way.
            supportSQLiteDatabase.execSQL("DELETE FROM `hash`");
            supportSQLiteDatabase.execSQL("DELETE FROM `taxes`");
            // Deleting profile would cascade to transport, document and organization. Those tables
            // are also cleared explicitly, so the outcome does not depend on foreign keys being
            // on.
            supportSQLiteDatabase.execSQL("DELETE FROM `profile`");
            supportSQLiteDatabase.execSQL("DELETE FROM `transport`");
            supportSQLiteDatabase.execSQL("DELETE FROM `passport`");
            supportSQLiteDatabase.execSQL("DELETE FROM `dc`");
            supportSQLiteDatabase.execSQL("DELETE FROM `pts`");
            supportSQLiteDatabase.execSQL("DELETE FROM `document`");
            supportSQLiteDatabase.execSQL("DELETE FROM `transport_owner`");
            supportSQLiteDatabase.execSQL("DELETE FROM `widgets`");
            supportSQLiteDatabase.execSQL("DELETE FROM `organization`");
            supportSQLiteDatabase.execSQL("DELETE FROM `snils`");
            supportSQLiteDatabase.execSQL("DELETE FROM `popups_screen`");
            supportSQLiteDatabase.execSQL("DELETE FROM `popups_doc`");
            // Marked successful only after all 22 deletes. If any execSQL throws, endTransaction
            // rolls every delete back, so no table is left partly cleared.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded. The checkpoint and VACUUM below therefore
            // also run after a rollback.
            super.endTransaction();
            // A full WAL checkpoint copies logged pages into the main database file. The returned
            // cursor is closed at once because only the side effect is wanted.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still has
            // an outer transaction open. In that case the deletes only take effect when that outer
            // transaction commits.
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker watches these 22 table names and tells registered observers when they change.
     * Both maps are empty because this schema maps no shadow tables and defines no views. An
     * observer that names a table missing from this list is rejected, so a new table needs an
     * entry here as well.
     */
    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "user", "orders", "inn", "dl", "sts", "policies", "logs", "fines", "hash", "taxes", "profile", "transport", "passport", "dc", "pts", "document", "transport_owner", "widgets", "organization", "snils", "popups_screen", "popups_doc");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper drives the file's lifecycle and calls back into this anonymous delegate,
        // which carries schema version 28. The first string after the delegate is the same value
        // that createAllTables writes into room_master_table. On open, Room compares the stored
        // value with the strings passed here to confirm the file matches this schema, so a schema
        // change must update both places together.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // user has no foreign keys. _id is its primary key, and user_id is a separate
                // non-null column with no uniqueness constraint.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER NOT NULL, `salt` TEXT, `msisdn` TEXT, `email` TEXT, `_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // orders has text columns sts, license and inn and nullable fine_id and tax_id,
                // none of them declared as foreign keys. Deleting a fine or tax row therefore
                // leaves these values unchanged.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`_id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `amount_to_pay` INTEGER NOT NULL, `accrual_original_amount` INTEGER NOT NULL, `number` TEXT NOT NULL, `sts` TEXT, `license` TEXT, `inn` TEXT, `date` INTEGER NOT NULL, `uin` TEXT NOT NULL, `description` TEXT NOT NULL, `department_name` TEXT NOT NULL, `department_phone` TEXT NOT NULL, `status` TEXT NOT NULL, `img_url` TEXT, `file_url` TEXT, `entity_name` TEXT NOT NULL, `progress` TEXT NOT NULL, `closed_by_user` INTEGER NOT NULL, `deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, `is_new_order` INTEGER NOT NULL, `creation_date` INTEGER, `fine_id` INTEGER, `tax_id` INTEGER, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // Each inn row belongs to a document row. DEFERRABLE INITIALLY DEFERRED means a
                // missing document is reported only at commit, so one transaction may insert the
                // inn before its document. ON DELETE CASCADE removes the inn row, and then the
                // hash rows pointing at it, when the document is deleted.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `inn` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `profile_document_id` INTEGER NOT NULL, `display_name` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                // The index on the child key lets a cascade from document find inn rows without
                // scanning the whole table. Its name must match the Index built for inn in
                // onValidateSchema.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_inn_profile_document_id` ON `inn` (`profile_document_id`)");
                // dl follows the same document-owned pattern as inn, and is itself a parent of
                // hash through dl_id.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `dl` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `experience_start_date` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_dl_profile_document_id` ON `dl` (`profile_document_id`)");
                // sts rows cascade from transport through transport_id. organization_id is
                // nullable and has no foreign key, so removing an organization row does not touch
                // sts.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `mark` TEXT NOT NULL, `model` TEXT NOT NULL, `year` INTEGER, `engine_power` REAL, `vin` TEXT NOT NULL, `body_number` TEXT NOT NULL, `is_127_error` INTEGER NOT NULL, `organization_id` INTEGER, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_sts_transport_id` ON `sts` (`transport_id`)");
                // policies also cascade from transport. Its status column is INTEGER, while the
                // status columns of orders and taxes are TEXT.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `policies` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `series` TEXT NOT NULL, `number` TEXT NOT NULL, `begin_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_logo_url` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_policies_transport_id` ON `policies` (`transport_id`)");
                // AUTOINCREMENT makes SQLite hand out increasing _id values that are not reused
                // after deletions, tracked in its internal sqlite_sequence table. _id is declared
                // last but is still the primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`timestamp` INTEGER NOT NULL, `log` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // fines declares no foreign keys and no indices. Its sts, license, inn and
                // order_id columns are plain nullable values with no constraint linking them to
                // other tables.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fines` (`_id` INTEGER NOT NULL, `sts` TEXT, `license` TEXT, `inn` TEXT, `fine_status` TEXT NOT NULL, `fine_amount` INTEGER NOT NULL, `amount_to_pay` INTEGER NOT NULL, `accrual_original_amount` INTEGER NOT NULL, `ordinance_number` TEXT NOT NULL, `offence_date` INTEGER, `offence_location` TEXT, `offence_type` TEXT, `offence_description` TEXT, `offence_short_description` TEXT, `coordinates` TEXT, `is_overdue` INTEGER NOT NULL, `map_url` TEXT, `vehicle_model` TEXT, `vehicle_plate` TEXT, `statement_date` INTEGER, `gibdd_inn` TEXT, `gibdd_oktmo` TEXT, `gibdd_name` TEXT, `gibdd_phone` TEXT, `gibdd_place` TEXT, `gibdd_coordinates` TEXT, `file_url` TEXT, `fine_status_rule` TEXT, `progress` TEXT NOT NULL, `closed_by_user` INTEGER NOT NULL, `paid_another_where` INTEGER NOT NULL, `photos` TEXT, `photo_request_allowed` INTEGER NOT NULL, `discount_info` TEXT, `order_id` INTEGER, `days_left_to_pay` INTEGER NOT NULL, `is_new_fine` INTEGER NOT NULL, `is_order_fine` INTEGER NOT NULL, `creation_date` INTEGER, `deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, PRIMARY KEY(`_id`))");
                // hash has three nullable parents, and SQLite does not check a NULL child key.
                // Example: a row with only dl_id set is valid, and it is removed when that dl row,
                // or the document owning it, is deleted.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hash` (`transport_id` INTEGER, `dl_id` INTEGER, `inn_id` INTEGER, `type` TEXT NOT NULL, `version` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`dl_id`) REFERENCES `dl`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`inn_id`) REFERENCES `inn`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                // One index per child key, three in all, matching the three Index entries checked
                // for hash during validation.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_hash_transport_id` ON `hash` (`transport_id`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_hash_dl_id` ON `hash` (`dl_id`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_hash_inn_id` ON `hash` (`inn_id`)");
                // The DEFAULT clauses fill position, details, is_partial_payment_available,
                // min_partial_payment_amount and is_paid_by_service when an INSERT omits them.
                // Each default must appear with the same text in the matching TableInfo.Column for
                // validation to pass. parent_id is nullable and has no foreign key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `taxes` (`_id` INTEGER NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `parent_id` INTEGER, `status` TEXT NOT NULL, `ordinance_number` TEXT NOT NULL, `type` INTEGER NOT NULL, `type_text` TEXT NOT NULL, `full_name` TEXT NOT NULL, `found_by_type` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `year` TEXT, `is_penalties` INTEGER NOT NULL, `file_url` TEXT NOT NULL, `execution_completion_date` TEXT NOT NULL, `progress` TEXT NOT NULL, `details` TEXT NOT NULL DEFAULT '[]', `is_partial_payment_available` INTEGER NOT NULL DEFAULT 0, `min_partial_payment_amount` INTEGER NOT NULL DEFAULT 0, `payment_flow` TEXT, `payment_description` TEXT, `is_paid_by_service` INTEGER NOT NULL DEFAULT 0, `document_type` TEXT NOT NULL, `document_number` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // profile holds only a key. It is the root of the cascade tree, because transport,
                // document and organization all reference it.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // Deleting a profile cascades to its transport rows, and from each of them to sts,
                // policies, hash, dc, pts and transport_owner. Example: a profile with one
                // transport that has two sts rows loses all four rows, profile included, through
                // one DELETE on profile, provided onOpen has turned foreign keys on.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `transport` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `custom_name` TEXT NOT NULL, `plate_number` TEXT, `plate_region` TEXT, `fines_count` INTEGER NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_transport_profile_id` ON `transport` (`profile_id`)");
                // passport gives birthday and number DEFAULT clauses, so inserts may omit them;
                // its name parts are NOT NULL with no default.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `passport` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `birthday` INTEGER NOT NULL DEFAULT 0, `number` TEXT NOT NULL DEFAULT '', `display_name` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_passport_profile_document_id` ON `passport` (`profile_document_id`)");
                // dc is another transport child and holds only number and issue_date besides its
                // keys.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `dc` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_dc_transport_id` ON `dc` (`transport_id`)");
                // pts stores engine_volume, gross_weight and unladen_weight as nullable REAL; its
                // other columns are NOT NULL text.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `engine_model` TEXT NOT NULL, `engine_number` TEXT NOT NULL, `engine_volume` REAL, `color` TEXT NOT NULL, `gross_weight` REAL, `unladen_weight` REAL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_pts_transport_id` ON `pts` (`transport_id`)");
                // document sits between profile and the inn, dl, passport and snils tables.
                // Deleting a profile deletes its documents, which deletes those four children and
                // then the hash rows that point at the removed inn or dl rows.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `document` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_document_profile_id` ON `document` (`profile_id`)");
                // In onValidateSchema this table's locals use the RenroTo names, but its SQL name
                // is transport_owner in every statement.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `transport_owner` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_transport_owner_transport_id` ON `transport_owner` (`transport_id`)");
                // widgets is keyed by url text rather than an integer _id. A plain INSERT of a
                // second response for the same url fails on the primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`url` TEXT NOT NULL, `response` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                // organization belongs to profile. Its inn and kpp are non-null text columns and
                // have no link to the inn table.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `inn` TEXT NOT NULL, `kpp` TEXT NOT NULL, `address` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_profile_id` ON `organization` (`profile_id`)");
                // snils allows null name parts, unlike passport, where they are NOT NULL.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `snils` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `number` TEXT NOT NULL DEFAULT '', `surname` TEXT, `name` TEXT, `patronymic` TEXT, `display_name` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_snils_profile_document_id` ON `snils` (`profile_document_id`)");
                // popups_screen and popups_doc both use a TEXT primary key and share six columns,
                // with is_shown defaulting to 0. popups_doc adds the nullable doc_type and
                // doc_number.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `popups_screen` (`_id` TEXT NOT NULL, `screen` TEXT NOT NULL, `content` TEXT NOT NULL, `is_shown` INTEGER NOT NULL DEFAULT 0, `event_on_show` TEXT, `event_on_close` TEXT, PRIMARY KEY(`_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `popups_doc` (`_id` TEXT NOT NULL, `screen` TEXT NOT NULL, `content` TEXT NOT NULL, `is_shown` INTEGER NOT NULL DEFAULT 0, `event_on_show` TEXT, `event_on_close` TEXT, `doc_type` TEXT, `doc_number` TEXT, PRIMARY KEY(`_id`))");
                // room_master_table is not among the 22 application tables and is named in neither
                // dropAllTables nor clearAllTables, so its row survives both.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row under a fixed id. Running createAllTables again
                // overwrites the stored value instead of adding a second row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8334114f79bb58e991d51b82c3de804')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `orders`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `inn`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `dl`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `sts`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `policies`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `logs`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fines`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hash`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `taxes`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `profile`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `transport`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `passport`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `dc`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `pts`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `document`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `transport_owner`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `widgets`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `organization`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `snils`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `popups_screen`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `popups_doc`");
                // mCallbacks holds the callbacks registered on the builder and is null when none
                // were set. Each one is told about the destructive migration, in list order, after
                // all the tables are gone.
                if (Database_Impl.this.mCallbacks != null) {
                    int size = Database_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Database_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (Database_Impl.this.mCallbacks != null) {
                    int size = Database_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Database_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stores the open handle in RoomDatabase's field before the tracker and the
                // callbacks below use it.
                Database_Impl.this.mDatabase = supportSQLiteDatabase;
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracker's bookkeeping on this connection, so later writes to the 22
                // tables can be reported to observers.
                Database_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                // User callbacks run last, so they already see foreign keys on and the tracker
                // ready.
                if (Database_Impl.this.mCallbacks != null) {
                    int size = Database_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Database_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Nothing needs to happen once migrations finish; the schema check happens separately
            // through onValidateSchema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, SQL type, NOT NULL flag, position in the primary key
                // (0 when not part of it) and default value. _id gets position 1 even though the
                // CREATE statement declares it last.
                HashMap<String, TableInfo.Column> columnsUser = new HashMap<>(5);
                columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                columnsUser.put("salt", new TableInfo.Column("salt", "TEXT", false, 0, null, 1));
                columnsUser.put("msisdn", new TableInfo.Column("msisdn", "TEXT", false, 0, null, 1));
                columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                // The empty sets require the live user table to have no foreign keys and no
                // indices either.
                HashSet<TableInfo.ForeignKey> foreignKeysUser = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesUser = new HashSet<>(0);
                TableInfo infoUser = new TableInfo("user", columnsUser, foreignKeysUser, indicesUser);
                TableInfo existingUser = TableInfo.read(supportSQLiteDatabase, "user");
                // A mismatch returns at once. Later tables are not checked, and the message
                // describes only this one.
                if (!infoUser.equals(existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(ru.syredex.android.common.database.user.UserEntity).\n Expected:\n" + infoUser + "\n Found:\n" + existingUser);
                }
                // The capacity 28 equals the number of columns put below and in the orders CREATE
                // statement. A new column needs a put here and a change to the DDL together.
                HashMap<String, TableInfo.Column> columnsOrders = new HashMap<>(28);
                columnsOrders.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsOrders.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
                columnsOrders.put("amount_to_pay", new TableInfo.Column("amount_to_pay", "INTEGER", true, 0, null, 1));
                columnsOrders.put("accrual_original_amount", new TableInfo.Column("accrual_original_amount", "INTEGER", true, 0, null, 1));
                columnsOrders.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsOrders.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, 1));
                columnsOrders.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, 1));
                columnsOrders.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, 1));
                columnsOrders.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                columnsOrders.put("uin", new TableInfo.Column("uin", "TEXT", true, 0, null, 1));
                columnsOrders.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                columnsOrders.put("department_name", new TableInfo.Column("department_name", "TEXT", true, 0, null, 1));
                columnsOrders.put("department_phone", new TableInfo.Column("department_phone", "TEXT", true, 0, null, 1));
                columnsOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columnsOrders.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, 1));
                columnsOrders.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
                columnsOrders.put("entity_name", new TableInfo.Column("entity_name", "TEXT", true, 0, null, 1));
                columnsOrders.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, 1));
                columnsOrders.put("closed_by_user", new TableInfo.Column("closed_by_user", "INTEGER", true, 0, null, 1));
                columnsOrders.put("deleted_by_user", new TableInfo.Column("deleted_by_user", "INTEGER", true, 0, null, 1));
                columnsOrders.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, 1));
                columnsOrders.put("is_new_order", new TableInfo.Column("is_new_order", "INTEGER", true, 0, null, 1));
                columnsOrders.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, 1));
                columnsOrders.put("fine_id", new TableInfo.Column("fine_id", "INTEGER", false, 0, null, 1));
                columnsOrders.put("tax_id", new TableInfo.Column("tax_id", "INTEGER", false, 0, null, 1));
                columnsOrders.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsOrders.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                columnsOrders.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysOrders = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesOrders = new HashSet<>(0);
                TableInfo infoOrders = new TableInfo("orders", columnsOrders, foreignKeysOrders, indicesOrders);
                TableInfo existingOrders = TableInfo.read(supportSQLiteDatabase, "orders");
                if (!infoOrders.equals(existingOrders)) {
                    return new RoomOpenHelper.ValidationResult(false, "orders(ru.syredex.android.common.database.order.OrderEntity).\n Expected:\n" + infoOrders + "\n Found:\n" + existingOrders);
                }
                // Nullability must match the DDL. display_name is the only nullable inn column, so
                // it alone has false as its third argument.
                HashMap<String, TableInfo.Column> columnsInn = new HashMap<>(7);
                columnsInn.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsInn.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsInn.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsInn.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                columnsInn.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, 1));
                columnsInn.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, 1));
                columnsInn.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysInn = new HashSet<>(1);
                // ForeignKey arguments are the parent table, ON DELETE action, ON UPDATE action,
                // child columns and parent columns. The deferral clause from the DDL has no
                // argument here.
                foreignKeysInn.add(new TableInfo.ForeignKey("document", "CASCADE", "NO ACTION", Arrays.asList("profile_document_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesInn = new HashSet<>(1);
                // Index arguments are name, unique flag, columns and sort orders. false matches
                // the plain CREATE INDEX, which is not UNIQUE.
                indicesInn.add(new TableInfo.Index("index_inn_profile_document_id", false, Arrays.asList("profile_document_id"), Arrays.asList("ASC")));
                TableInfo infoInn = new TableInfo("inn", columnsInn, foreignKeysInn, indicesInn);
                TableInfo existingInn = TableInfo.read(supportSQLiteDatabase, "inn");
                if (!infoInn.equals(existingInn)) {
                    return new RoomOpenHelper.ValidationResult(false, "inn(ru.syredex.android.common.database.documents.inn.InnEntity).\n Expected:\n" + infoInn + "\n Found:\n" + existingInn);
                }
                // All nine dl columns are NOT NULL, including is_fines_loaded, which is stored as
                // INTEGER.
                HashMap<String, TableInfo.Column> columnsDl = new HashMap<>(9);
                columnsDl.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsDl.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, 1));
                columnsDl.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsDl.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, 1));
                columnsDl.put("experience_start_date", new TableInfo.Column("experience_start_date", "TEXT", true, 0, null, 1));
                columnsDl.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsDl.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                columnsDl.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, 1));
                columnsDl.put("is_fines_loaded", new TableInfo.Column("is_fines_loaded", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysDl = new HashSet<>(1);
                foreignKeysDl.add(new TableInfo.ForeignKey("document", "CASCADE", "NO ACTION", Arrays.asList("profile_document_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesDl = new HashSet<>(1);
                indicesDl.add(new TableInfo.Index("index_dl_profile_document_id", false, Arrays.asList("profile_document_id"), Arrays.asList("ASC")));
                TableInfo infoDl = new TableInfo("dl", columnsDl, foreignKeysDl, indicesDl);
                TableInfo existingDl = TableInfo.read(supportSQLiteDatabase, "dl");
                if (!infoDl.equals(existingDl)) {
                    return new RoomOpenHelper.ValidationResult(false, "dl(ru.syredex.android.common.database.documents.dl.DlEntity).\n Expected:\n" + infoDl + "\n Found:\n" + existingDl);
                }
                // year (INTEGER) and engine_power (REAL) are the nullable sts columns together
                // with organization_id, so those three have false as the third argument.
                HashMap<String, TableInfo.Column> columnsSts = new HashMap<>(12);
                columnsSts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsSts.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, 1));
                columnsSts.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsSts.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, 1));
                columnsSts.put("mark", new TableInfo.Column("mark", "TEXT", true, 0, null, 1));
                columnsSts.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
                columnsSts.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
                columnsSts.put("engine_power", new TableInfo.Column("engine_power", "REAL", false, 0, null, 1));
                columnsSts.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, 1));
                columnsSts.put("body_number", new TableInfo.Column("body_number", "TEXT", true, 0, null, 1));
                columnsSts.put("is_127_error", new TableInfo.Column("is_127_error", "INTEGER", true, 0, null, 1));
                columnsSts.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysSts = new HashSet<>(1);
                foreignKeysSts.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesSts = new HashSet<>(1);
                indicesSts.add(new TableInfo.Index("index_sts_transport_id", false, Arrays.asList("transport_id"), Arrays.asList("ASC")));
                TableInfo infoSts = new TableInfo("sts", columnsSts, foreignKeysSts, indicesSts);
                TableInfo existingSts = TableInfo.read(supportSQLiteDatabase, "sts");
                if (!infoSts.equals(existingSts)) {
                    return new RoomOpenHelper.ValidationResult(false, "sts(ru.syredex.android.common.database.documents.sts.StsEntity).\n Expected:\n" + infoSts + "\n Found:\n" + existingSts);
                }
                // policies expects one CASCADE foreign key to transport and one index on
                // transport_id, both matching its DDL.
                HashMap<String, TableInfo.Column> columnsPolicies = new HashMap<>(10);
                columnsPolicies.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsPolicies.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, 1));
                columnsPolicies.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                columnsPolicies.put("series", new TableInfo.Column("series", "TEXT", true, 0, null, 1));
                columnsPolicies.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsPolicies.put("begin_date", new TableInfo.Column("begin_date", "TEXT", true, 0, null, 1));
                columnsPolicies.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, 1));
                columnsPolicies.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, 1));
                columnsPolicies.put("company_logo_url", new TableInfo.Column("company_logo_url", "TEXT", true, 0, null, 1));
                columnsPolicies.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPolicies = new HashSet<>(1);
                foreignKeysPolicies.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesPolicies = new HashSet<>(1);
                indicesPolicies.add(new TableInfo.Index("index_policies_transport_id", false, Arrays.asList("transport_id"), Arrays.asList("ASC")));
                TableInfo infoPolicies = new TableInfo("policies", columnsPolicies, foreignKeysPolicies, indicesPolicies);
                TableInfo existingPolicies = TableInfo.read(supportSQLiteDatabase, "policies");
                if (!infoPolicies.equals(existingPolicies)) {
                    return new RoomOpenHelper.ValidationResult(false, "policies(ru.syredex.android.common.database.documents.policy.PolicyEntity).\n Expected:\n" + infoPolicies + "\n Found:\n" + existingPolicies);
                }
                // AUTOINCREMENT is not part of the expected shape; _id appears only as a NOT NULL
                // column at primary-key position 1.
                HashMap<String, TableInfo.Column> columnsLogs = new HashMap<>(3);
                columnsLogs.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                columnsLogs.put("log", new TableInfo.Column("log", "TEXT", true, 0, null, 1));
                columnsLogs.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysLogs = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesLogs = new HashSet<>(0);
                TableInfo infoLogs = new TableInfo("logs", columnsLogs, foreignKeysLogs, indicesLogs);
                TableInfo existingLogs = TableInfo.read(supportSQLiteDatabase, "logs");
                if (!infoLogs.equals(existingLogs)) {
                    return new RoomOpenHelper.ValidationResult(false, "logs(ru.syredex.android.common.database.logs.LogEntity).\n Expected:\n" + infoLogs + "\n Found:\n" + existingLogs);
                }
                // 41 columns, with no foreign keys or indices. Each nullable column in the DDL has
                // false here, such as offence_date, while NOT NULL columns such as is_overdue have
                // true.
                HashMap<String, TableInfo.Column> columnsFines = new HashMap<>(41);
                columnsFines.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsFines.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, 1));
                columnsFines.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, 1));
                columnsFines.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, 1));
                columnsFines.put("fine_status", new TableInfo.Column("fine_status", "TEXT", true, 0, null, 1));
                columnsFines.put("fine_amount", new TableInfo.Column("fine_amount", "INTEGER", true, 0, null, 1));
                columnsFines.put("amount_to_pay", new TableInfo.Column("amount_to_pay", "INTEGER", true, 0, null, 1));
                columnsFines.put("accrual_original_amount", new TableInfo.Column("accrual_original_amount", "INTEGER", true, 0, null, 1));
                columnsFines.put("ordinance_number", new TableInfo.Column("ordinance_number", "TEXT", true, 0, null, 1));
                columnsFines.put("offence_date", new TableInfo.Column("offence_date", "INTEGER", false, 0, null, 1));
                columnsFines.put("offence_location", new TableInfo.Column("offence_location", "TEXT", false, 0, null, 1));
                columnsFines.put("offence_type", new TableInfo.Column("offence_type", "TEXT", false, 0, null, 1));
                columnsFines.put("offence_description", new TableInfo.Column("offence_description", "TEXT", false, 0, null, 1));
                columnsFines.put("offence_short_description", new TableInfo.Column("offence_short_description", "TEXT", false, 0, null, 1));
                columnsFines.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, 1));
                columnsFines.put("is_overdue", new TableInfo.Column("is_overdue", "INTEGER", true, 0, null, 1));
                columnsFines.put("map_url", new TableInfo.Column("map_url", "TEXT", false, 0, null, 1));
                columnsFines.put("vehicle_model", new TableInfo.Column("vehicle_model", "TEXT", false, 0, null, 1));
                columnsFines.put("vehicle_plate", new TableInfo.Column("vehicle_plate", "TEXT", false, 0, null, 1));
                columnsFines.put("statement_date", new TableInfo.Column("statement_date", "INTEGER", false, 0, null, 1));
                columnsFines.put("gibdd_inn", new TableInfo.Column("gibdd_inn", "TEXT", false, 0, null, 1));
                columnsFines.put("gibdd_oktmo", new TableInfo.Column("gibdd_oktmo", "TEXT", false, 0, null, 1));
                columnsFines.put("gibdd_name", new TableInfo.Column("gibdd_name", "TEXT", false, 0, null, 1));
                columnsFines.put("gibdd_phone", new TableInfo.Column("gibdd_phone", "TEXT", false, 0, null, 1));
                columnsFines.put("gibdd_place", new TableInfo.Column("gibdd_place", "TEXT", false, 0, null, 1));
                columnsFines.put("gibdd_coordinates", new TableInfo.Column("gibdd_coordinates", "TEXT", false, 0, null, 1));
                columnsFines.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
                columnsFines.put("fine_status_rule", new TableInfo.Column("fine_status_rule", "TEXT", false, 0, null, 1));
                columnsFines.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, 1));
                columnsFines.put("closed_by_user", new TableInfo.Column("closed_by_user", "INTEGER", true, 0, null, 1));
                columnsFines.put("paid_another_where", new TableInfo.Column("paid_another_where", "INTEGER", true, 0, null, 1));
                columnsFines.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, 1));
                columnsFines.put("photo_request_allowed", new TableInfo.Column("photo_request_allowed", "INTEGER", true, 0, null, 1));
                columnsFines.put("discount_info", new TableInfo.Column("discount_info", "TEXT", false, 0, null, 1));
                columnsFines.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 0, null, 1));
                columnsFines.put("days_left_to_pay", new TableInfo.Column("days_left_to_pay", "INTEGER", true, 0, null, 1));
                columnsFines.put("is_new_fine", new TableInfo.Column("is_new_fine", "INTEGER", true, 0, null, 1));
                columnsFines.put("is_order_fine", new TableInfo.Column("is_order_fine", "INTEGER", true, 0, null, 1));
                columnsFines.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, 1));
                columnsFines.put("deleted_by_user", new TableInfo.Column("deleted_by_user", "INTEGER", true, 0, null, 1));
                columnsFines.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysFines = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesFines = new HashSet<>(0);
                TableInfo infoFines = new TableInfo("fines", columnsFines, foreignKeysFines, indicesFines);
                TableInfo existingFines = TableInfo.read(supportSQLiteDatabase, "fines");
                if (!infoFines.equals(existingFines)) {
                    return new RoomOpenHelper.ValidationResult(false, "fines(ru.syredex.android.common.database.fine.FineEntity).\n Expected:\n" + infoFines + "\n Found:\n" + existingFines);
                }
                // Three foreign keys and three indices. The sets compare by content, so the order
                // of the add calls does not matter.
                HashMap<String, TableInfo.Column> columnsHash = new HashMap<>(6);
                columnsHash.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", false, 0, null, 1));
                columnsHash.put("dl_id", new TableInfo.Column("dl_id", "INTEGER", false, 0, null, 1));
                columnsHash.put("inn_id", new TableInfo.Column("inn_id", "INTEGER", false, 0, null, 1));
                columnsHash.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columnsHash.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                columnsHash.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHash = new HashSet<>(3);
                foreignKeysHash.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                foreignKeysHash.add(new TableInfo.ForeignKey("dl", "CASCADE", "NO ACTION", Arrays.asList("dl_id"), Arrays.asList("_id")));
                foreignKeysHash.add(new TableInfo.ForeignKey("inn", "CASCADE", "NO ACTION", Arrays.asList("inn_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesHash = new HashSet<>(3);
                indicesHash.add(new TableInfo.Index("index_hash_transport_id", false, Arrays.asList("transport_id"), Arrays.asList("ASC")));
                indicesHash.add(new TableInfo.Index("index_hash_dl_id", false, Arrays.asList("dl_id"), Arrays.asList("ASC")));
                indicesHash.add(new TableInfo.Index("index_hash_inn_id", false, Arrays.asList("inn_id"), Arrays.asList("ASC")));
                TableInfo infoHash = new TableInfo("hash", columnsHash, foreignKeysHash, indicesHash);
                TableInfo existingHash = TableInfo.read(supportSQLiteDatabase, "hash");
                if (!infoHash.equals(existingHash)) {
                    return new RoomOpenHelper.ValidationResult(false, "hash(ru.syredex.android.common.database.hash.HashEntity).\n Expected:\n" + infoHash + "\n Found:\n" + existingHash);
                }
                // Defaults are given as the SQL text of the DEFAULT clause. So details is expected
                // as '[]' with its quotes, and position, the partial-payment columns and
                // is_paid_by_service as 0.
                HashMap<String, TableInfo.Column> columnsTaxes = new HashMap<>(23);
                columnsTaxes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsTaxes.put("position", new TableInfo.Column("position", "INTEGER", true, 0, "0", 1));
                columnsTaxes.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
                columnsTaxes.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columnsTaxes.put("ordinance_number", new TableInfo.Column("ordinance_number", "TEXT", true, 0, null, 1));
                columnsTaxes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                columnsTaxes.put("type_text", new TableInfo.Column("type_text", "TEXT", true, 0, null, 1));
                columnsTaxes.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, 1));
                columnsTaxes.put("found_by_type", new TableInfo.Column("found_by_type", "INTEGER", true, 0, null, 1));
                columnsTaxes.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
                columnsTaxes.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
                columnsTaxes.put("is_penalties", new TableInfo.Column("is_penalties", "INTEGER", true, 0, null, 1));
                columnsTaxes.put("file_url", new TableInfo.Column("file_url", "TEXT", true, 0, null, 1));
                columnsTaxes.put("execution_completion_date", new TableInfo.Column("execution_completion_date", "TEXT", true, 0, null, 1));
                columnsTaxes.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, 1));
                columnsTaxes.put("details", new TableInfo.Column("details", "TEXT", true, 0, "'[]'", 1));
                columnsTaxes.put("is_partial_payment_available", new TableInfo.Column("is_partial_payment_available", "INTEGER", true, 0, "0", 1));
                columnsTaxes.put("min_partial_payment_amount", new TableInfo.Column("min_partial_payment_amount", "INTEGER", true, 0, "0", 1));
                columnsTaxes.put("payment_flow", new TableInfo.Column("payment_flow", "TEXT", false, 0, null, 1));
                columnsTaxes.put("payment_description", new TableInfo.Column("payment_description", "TEXT", false, 0, null, 1));
                columnsTaxes.put("is_paid_by_service", new TableInfo.Column("is_paid_by_service", "INTEGER", true, 0, "0", 1));
                columnsTaxes.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, 1));
                columnsTaxes.put("document_number", new TableInfo.Column("document_number", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysTaxes = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesTaxes = new HashSet<>(0);
                TableInfo infoTaxes = new TableInfo("taxes", columnsTaxes, foreignKeysTaxes, indicesTaxes);
                TableInfo existingTaxes = TableInfo.read(supportSQLiteDatabase, "taxes");
                if (!infoTaxes.equals(existingTaxes)) {
                    return new RoomOpenHelper.ValidationResult(false, "taxes(ru.syredex.android.common.database.tax.TaxEntity).\n Expected:\n" + infoTaxes + "\n Found:\n" + existingTaxes);
                }
                // profile is expected to hold just its integer key, with no foreign keys and no
                // indices.
                HashMap<String, TableInfo.Column> columnsProfile = new HashMap<>(1);
                columnsProfile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysProfile = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesProfile = new HashSet<>(0);
                TableInfo infoProfile = new TableInfo("profile", columnsProfile, foreignKeysProfile, indicesProfile);
                TableInfo existingProfile = TableInfo.read(supportSQLiteDatabase, "profile");
                if (!infoProfile.equals(existingProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile(ru.syredex.android.common.database.profile.ProfileEntity).\n Expected:\n" + infoProfile + "\n Found:\n" + existingProfile);
                }
                // profile_id references profile with CASCADE. The expected index name must match
                // index_transport_profile_id in createAllTables exactly.
                HashMap<String, TableInfo.Column> columnsTransport = new HashMap<>(7);
                columnsTransport.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsTransport.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, 1));
                columnsTransport.put("custom_name", new TableInfo.Column("custom_name", "TEXT", true, 0, null, 1));
                columnsTransport.put("plate_number", new TableInfo.Column("plate_number", "TEXT", false, 0, null, 1));
                columnsTransport.put("plate_region", new TableInfo.Column("plate_region", "TEXT", false, 0, null, 1));
                columnsTransport.put("fines_count", new TableInfo.Column("fines_count", "INTEGER", true, 0, null, 1));
                columnsTransport.put("is_fines_loaded", new TableInfo.Column("is_fines_loaded", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysTransport = new HashSet<>(1);
                foreignKeysTransport.add(new TableInfo.ForeignKey("profile", "CASCADE", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesTransport = new HashSet<>(1);
                indicesTransport.add(new TableInfo.Index("index_transport_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
                TableInfo infoTransport = new TableInfo("transport", columnsTransport, foreignKeysTransport, indicesTransport);
                TableInfo existingTransport = TableInfo.read(supportSQLiteDatabase, "transport");
                if (!infoTransport.equals(existingTransport)) {
                    return new RoomOpenHelper.ValidationResult(false, "transport(ru.syredex.android.common.database.transport.TransportEntity).\n Expected:\n" + infoTransport + "\n Found:\n" + existingTransport);
                }
                // birthday and number carry defaults here to match their DEFAULT clauses; the
                // other NOT NULL columns have none.
                HashMap<String, TableInfo.Column> columnsPassport = new HashMap<>(8);
                columnsPassport.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsPassport.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, 1));
                columnsPassport.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                columnsPassport.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsPassport.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, 1));
                columnsPassport.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, "0", 1));
                columnsPassport.put("number", new TableInfo.Column("number", "TEXT", true, 0, "''", 1));
                columnsPassport.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPassport = new HashSet<>(1);
                foreignKeysPassport.add(new TableInfo.ForeignKey("document", "CASCADE", "NO ACTION", Arrays.asList("profile_document_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesPassport = new HashSet<>(1);
                indicesPassport.add(new TableInfo.Index("index_passport_profile_document_id", false, Arrays.asList("profile_document_id"), Arrays.asList("ASC")));
                TableInfo infoPassport = new TableInfo("passport", columnsPassport, foreignKeysPassport, indicesPassport);
                TableInfo existingPassport = TableInfo.read(supportSQLiteDatabase, "passport");
                if (!infoPassport.equals(existingPassport)) {
                    return new RoomOpenHelper.ValidationResult(false, "passport(ru.syredex.android.common.database.documents.passport.PassportEntity).\n Expected:\n" + infoPassport + "\n Found:\n" + existingPassport);
                }
                // dc expects four NOT NULL columns, plus the transport foreign key and its index.
                HashMap<String, TableInfo.Column> columnsDc = new HashMap<>(4);
                columnsDc.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsDc.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, 1));
                columnsDc.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsDc.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysDc = new HashSet<>(1);
                foreignKeysDc.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesDc = new HashSet<>(1);
                indicesDc.add(new TableInfo.Index("index_dc_transport_id", false, Arrays.asList("transport_id"), Arrays.asList("ASC")));
                TableInfo infoDc = new TableInfo("dc", columnsDc, foreignKeysDc, indicesDc);
                TableInfo existingDc = TableInfo.read(supportSQLiteDatabase, "dc");
                if (!infoDc.equals(existingDc)) {
                    return new RoomOpenHelper.ValidationResult(false, "dc(ru.syredex.android.common.database.documents.dc.DcEntity).\n Expected:\n" + infoDc + "\n Found:\n" + existingDc);
                }
                // engine_volume, gross_weight and unladen_weight are expected with REAL type and
                // nullable.
                HashMap<String, TableInfo.Column> columnsPts = new HashMap<>(10);
                columnsPts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsPts.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, 1));
                columnsPts.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                columnsPts.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, 1));
                columnsPts.put("engine_model", new TableInfo.Column("engine_model", "TEXT", true, 0, null, 1));
                columnsPts.put("engine_number", new TableInfo.Column("engine_number", "TEXT", true, 0, null, 1));
                columnsPts.put("engine_volume", new TableInfo.Column("engine_volume", "REAL", false, 0, null, 1));
                columnsPts.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
                columnsPts.put("gross_weight", new TableInfo.Column("gross_weight", "REAL", false, 0, null, 1));
                columnsPts.put("unladen_weight", new TableInfo.Column("unladen_weight", "REAL", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPts = new HashSet<>(1);
                foreignKeysPts.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesPts = new HashSet<>(1);
                indicesPts.add(new TableInfo.Index("index_pts_transport_id", false, Arrays.asList("transport_id"), Arrays.asList("ASC")));
                TableInfo infoPts = new TableInfo("pts", columnsPts, foreignKeysPts, indicesPts);
                TableInfo existingPts = TableInfo.read(supportSQLiteDatabase, "pts");
                if (!infoPts.equals(existingPts)) {
                    return new RoomOpenHelper.ValidationResult(false, "pts(ru.syredex.android.common.database.documents.pts.PtsEntity).\n Expected:\n" + infoPts + "\n Found:\n" + existingPts);
                }
                // document expects only _id and profile_id, with the profile foreign key and its
                // index.
                HashMap<String, TableInfo.Column> columnsDocument = new HashMap<>(2);
                columnsDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsDocument.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysDocument = new HashSet<>(1);
                foreignKeysDocument.add(new TableInfo.ForeignKey("profile", "CASCADE", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesDocument = new HashSet<>(1);
                indicesDocument.add(new TableInfo.Index("index_document_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
                TableInfo infoDocument = new TableInfo("document", columnsDocument, foreignKeysDocument, indicesDocument);
                TableInfo existingDocument = TableInfo.read(supportSQLiteDatabase, "document");
                if (!infoDocument.equals(existingDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "document(ru.syredex.android.common.database.profiledocument.ProfileDocumentEntity).\n Expected:\n" + infoDocument + "\n Found:\n" + existingDocument);
                }
                // The locals use the RenroTo names, but the table read is transport_owner and the
                // error message names the RenroToEntity class.
                HashMap<String, TableInfo.Column> columnsRenroTo = new HashMap<>(6);
                columnsRenroTo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsRenroTo.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, 1));
                columnsRenroTo.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                columnsRenroTo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsRenroTo.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, 1));
                columnsRenroTo.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysRenroTo = new HashSet<>(1);
                foreignKeysRenroTo.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesRenroTo = new HashSet<>(1);
                indicesRenroTo.add(new TableInfo.Index("index_transport_owner_transport_id", false, Arrays.asList("transport_id"), Arrays.asList("ASC")));
                TableInfo infoRenroTo = new TableInfo("transport_owner", columnsRenroTo, foreignKeysRenroTo, indicesRenroTo);
                TableInfo existingRenroTo = TableInfo.read(supportSQLiteDatabase, "transport_owner");
                if (!infoRenroTo.equals(existingRenroTo)) {
                    return new RoomOpenHelper.ValidationResult(false, "transport_owner(ru.syredex.android.common.database.owner.RenroToEntity).\n Expected:\n" + infoRenroTo + "\n Found:\n" + existingRenroTo);
                }
                // url is a TEXT primary key at position 1, so here the key column is not _id.
                HashMap<String, TableInfo.Column> columnsWidgets = new HashMap<>(3);
                columnsWidgets.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                columnsWidgets.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, 1));
                columnsWidgets.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysWidgets = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesWidgets = new HashSet<>(0);
                TableInfo infoWidgets = new TableInfo("widgets", columnsWidgets, foreignKeysWidgets, indicesWidgets);
                TableInfo existingWidgets = TableInfo.read(supportSQLiteDatabase, "widgets");
                if (!infoWidgets.equals(existingWidgets)) {
                    return new RoomOpenHelper.ValidationResult(false, "widgets(ru.syredex.android.common.database.widget.WidgetEntity).\n Expected:\n" + infoWidgets + "\n Found:\n" + existingWidgets);
                }
                // organization expects seven NOT NULL columns and one CASCADE foreign key to
                // profile, with its index.
                HashMap<String, TableInfo.Column> columnsOrganization = new HashMap<>(7);
                columnsOrganization.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsOrganization.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, 1));
                columnsOrganization.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsOrganization.put("inn", new TableInfo.Column("inn", "TEXT", true, 0, null, 1));
                columnsOrganization.put("kpp", new TableInfo.Column("kpp", "TEXT", true, 0, null, 1));
                columnsOrganization.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                columnsOrganization.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysOrganization = new HashSet<>(1);
                foreignKeysOrganization.add(new TableInfo.ForeignKey("profile", "CASCADE", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesOrganization = new HashSet<>(1);
                indicesOrganization.add(new TableInfo.Index("index_organization_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
                TableInfo infoOrganization = new TableInfo("organization", columnsOrganization, foreignKeysOrganization, indicesOrganization);
                TableInfo existingOrganization = TableInfo.read(supportSQLiteDatabase, "organization");
                if (!infoOrganization.equals(existingOrganization)) {
                    return new RoomOpenHelper.ValidationResult(false, "organization(ru.syredex.android.common.database.organization.OrganizationEntity).\n Expected:\n" + infoOrganization + "\n Found:\n" + existingOrganization);
                }
                // Unlike passport, only _id, profile_document_id and number are NOT NULL in snils.
                HashMap<String, TableInfo.Column> columnsSnils = new HashMap<>(7);
                columnsSnils.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columnsSnils.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, 1));
                columnsSnils.put("number", new TableInfo.Column("number", "TEXT", true, 0, "''", 1));
                columnsSnils.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, 1));
                columnsSnils.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsSnils.put("patronymic", new TableInfo.Column("patronymic", "TEXT", false, 0, null, 1));
                columnsSnils.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysSnils = new HashSet<>(1);
                foreignKeysSnils.add(new TableInfo.ForeignKey("document", "CASCADE", "NO ACTION", Arrays.asList("profile_document_id"), Arrays.asList("_id")));
                HashSet<TableInfo.Index> indicesSnils = new HashSet<>(1);
                indicesSnils.add(new TableInfo.Index("index_snils_profile_document_id", false, Arrays.asList("profile_document_id"), Arrays.asList("ASC")));
                TableInfo infoSnils = new TableInfo("snils", columnsSnils, foreignKeysSnils, indicesSnils);
                TableInfo existingSnils = TableInfo.read(supportSQLiteDatabase, "snils");
                if (!infoSnils.equals(existingSnils)) {
                    return new RoomOpenHelper.ValidationResult(false, "snils(ru.syredex.android.common.database.documents.snils.SnilsEntity).\n Expected:\n" + infoSnils + "\n Found:\n" + existingSnils);
                }
                // _id is a TEXT key here, unlike the integer _id of most other tables.
                HashMap<String, TableInfo.Column> columnsPopupsScreen = new HashMap<>(6);
                columnsPopupsScreen.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                columnsPopupsScreen.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
                columnsPopupsScreen.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                columnsPopupsScreen.put("is_shown", new TableInfo.Column("is_shown", "INTEGER", true, 0, "0", 1));
                columnsPopupsScreen.put("event_on_show", new TableInfo.Column("event_on_show", "TEXT", false, 0, null, 1));
                columnsPopupsScreen.put("event_on_close", new TableInfo.Column("event_on_close", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPopupsScreen = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesPopupsScreen = new HashSet<>(0);
                TableInfo infoPopupsScreen = new TableInfo("popups_screen", columnsPopupsScreen, foreignKeysPopupsScreen, indicesPopupsScreen);
                TableInfo existingPopupsScreen = TableInfo.read(supportSQLiteDatabase, "popups_screen");
                if (!infoPopupsScreen.equals(existingPopupsScreen)) {
                    return new RoomOpenHelper.ValidationResult(false, "popups_screen(ru.syredex.android.common.database.popup.screen.ScreenPopupEntity).\n Expected:\n" + infoPopupsScreen + "\n Found:\n" + existingPopupsScreen);
                }
                // Same six columns as popups_screen, plus doc_type and doc_number, both nullable.
                HashMap<String, TableInfo.Column> columnsPopupsDoc = new HashMap<>(8);
                columnsPopupsDoc.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                columnsPopupsDoc.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
                columnsPopupsDoc.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                columnsPopupsDoc.put("is_shown", new TableInfo.Column("is_shown", "INTEGER", true, 0, "0", 1));
                columnsPopupsDoc.put("event_on_show", new TableInfo.Column("event_on_show", "TEXT", false, 0, null, 1));
                columnsPopupsDoc.put("event_on_close", new TableInfo.Column("event_on_close", "TEXT", false, 0, null, 1));
                columnsPopupsDoc.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
                columnsPopupsDoc.put("doc_number", new TableInfo.Column("doc_number", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPopupsDoc = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesPopupsDoc = new HashSet<>(0);
                TableInfo infoPopupsDoc = new TableInfo("popups_doc", columnsPopupsDoc, foreignKeysPopupsDoc, indicesPopupsDoc);
                TableInfo existingPopupsDoc = TableInfo.read(supportSQLiteDatabase, "popups_doc");
                if (!infoPopupsDoc.equals(existingPopupsDoc)) {
                    return new RoomOpenHelper.ValidationResult(false, "popups_doc(ru.syredex.android.common.database.popup.doc.BelleVanEntity).\n Expected:\n" + infoPopupsDoc + "\n Found:\n" + existingPopupsDoc);
                }
                // Reached only when every one of the 22 tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d8334114f79bb58e991d51b82c3de804", "1662f850d18ca52f4db7f5a834521dff");
        // Wraps the RoomOpenHelper as the callback of a plain SupportSQLiteOpenHelper
        // configuration. The factory taken from the builder's configuration creates the real
        // helper, and that helper opens the file on the first getWritableDatabase or
        // getReadableDatabase call.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // A null name gives an in-memory database instead of a file.
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Raw types: the compiler does not check that the keys are classes or the values are
        // lists. The map's use relies on each static method returning a list of classes.
        HashMap hashMap = new HashMap();
        hashMap.put(UserStore.class, UserStoreImpl.getRequiredConverters());
        hashMap.put(OrderRepository.class, RoomOrderDao.getRequiredClasses());
        hashMap.put(InnRepository.class, InnDao.getDependencies());
        hashMap.put(DlRepository.class, LicenseDao.emptyClassList());
        hashMap.put(StsEntityStorage.class, StsDaoImpl.getRequiredConverters());
        hashMap.put(PolicyDataSource.class, PolicyDao.emptyClassList());
        hashMap.put(LogRepository.class, LogDao.getRequiredConverters());
        hashMap.put(FineApi.class, FineDaoImpl.emptyClassList());
        hashMap.put(DocumentDao.class, DocumentDaoImpl.getRequiredConverters());
        hashMap.put(HashDao.class, HashDaoImpl.getRequiredConverters());
        hashMap.put(TaxRepository.class, TaxDaoImpl.getRequiredConverters());
        hashMap.put(ProfileRepository.class, ProfileDaoImpl.getEmptyClassList());
        hashMap.put(TransportDao.class, TransportDaoImpl.getRequiredConverters());
        hashMap.put(PassportDao.class, PassportDao_Impl.getRequiredConverters());
        hashMap.put(SnilsDao.class, SnilsDao_Impl.getRequiredConverters());
        hashMap.put(EntryRepository.class, IssueDao.requiredConverters());
        hashMap.put(PtsRepository.class, PtsDao.getRequiredConverters());
        hashMap.put(RenroToRepository.class, RenroToRepositoryImpl.getRequiredConverters());
        hashMap.put(WidgetRepository.class, WidgetDaoImpl.getRequiredConverters());
        hashMap.put(OrganizationDao.class, OrganizationDaoImpl.getRequiredConverters());
        hashMap.put(PopupRepository.class, PopupDao.getDependencies());
        // The bellevan interface is written with its package, matching the return type of
        // belleVanDao.
        hashMap.put(bellevan.PopupRepository.class, PopupDocDaoImpl.getRequiredConverters());
        return hashMap;
    }
}
