/*
 * Declares the app's Room database, where each abstract function hands out one DAO. The five plain
 * functions near the end are second names that call an abstract accessor, so both names return the
 * same object Room built.
 */
package ru.syredex.android.common.database

import androidx.room.RoomDatabase
import bellevan.PopupRepository as BelleVanRepository
import document.db.DocumentDao
import app.dc.EntryRepository
import app.db.fine.FineApi
import app.transport.hash.HashDao
import app.inn.InnRepository
import app.license.dao.DlRepository
import app.log.LogRepository
import app.database.order.OrderRepository
import app.organization.OrganizationDao
import passport.db.PassportDao
import app.policy.db.PolicyDataSource
import app.popups.data.PopupRepository
import app.profile3.ProfileRepository
import app.policy.data.PtsRepository
import app.snils.SnilsDao
import app.db.sts.StsEntityStorage
import app.db.tax.TaxRepository
import app.transport.TransportDao
import renroto.RenroToRepository
import user.UserStore
import app.cache.WidgetRepository

/**
 * Room database. Room generates each abstract function as the accessor for its DAO, whatever the
 * type is called.
 */
abstract class Database : RoomDatabase() {

    abstract fun passportDao(): PassportDao

    abstract fun policyDao(): PolicyDataSource

    abstract fun snilsDao(): SnilsDao

    abstract fun transportDao(): TransportDao

    abstract fun orderDao(): OrderRepository

    abstract fun userDao(): UserStore

    abstract fun documentDao(): DocumentDao

    abstract fun profileDao(): ProfileRepository

    abstract fun organizationDao(): OrganizationDao

    abstract fun stsDao(): StsEntityStorage

    abstract fun innDao(): InnRepository

    abstract fun entryDao(): EntryRepository

    abstract fun widgetDao(): WidgetRepository

    abstract fun taxDao(): TaxRepository

    abstract fun popupDao(): PopupRepository

    abstract fun fineDao(): FineApi

    abstract fun ptsDao(): PtsRepository

    abstract fun dlDao(): DlRepository

    abstract fun renroToDao(): RenroToRepository

    abstract fun logDao(): LogRepository

    abstract fun hashDao(): HashDao

    abstract fun belleVanDao(): BelleVanRepository

    /**
     * Each alias only forwards, so dcDao() returns exactly what entryDao() returns, and changing
     * the target changes the alias too.
     */
    fun dcDao() = entryDao()

    fun profileDocumentDao() = documentDao()

    fun screenPopupDao() = popupDao()

    fun stsRecordDao() = stsDao()

    fun dlRecordDao() = dlDao()

    /**
     * Empty, but it gives Database.Companion a name that extension functions can be declared on.
     */
    companion object
}
