package ru.syredex.android.common.database

import androidx.room.RoomDatabase
import bellevan.BelleVanRepository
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
import popup.PopupRepository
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
 * Room database. Room generates each abstract property as the accessor for its DAO, whatever the
 * type is called.
 */
abstract class Database : RoomDatabase() {

    /**
     * Adding, removing or retyping a DAO changes the generated implementation. The entities and
     * version it is declared with must change along with it.
     */
    abstract val passportDao: PassportDao

    abstract val policyDao: PolicyDataSource

    abstract val snilsDao: SnilsDao

    abstract val transportDao: TransportDao

    abstract val orderDao: OrderRepository

    abstract val userDao: UserStore

    abstract val documentDao: DocumentDao

    abstract val profileDao: ProfileRepository

    abstract val organizationDao: OrganizationDao

    abstract val stsDao: StsEntityStorage

    abstract val innDao: InnRepository

    abstract val entryDao: EntryRepository

    abstract val widgetDao: WidgetRepository

    abstract val taxDao: TaxRepository

    abstract val popupDao: PopupRepository

    abstract val fineDao: FineApi

    abstract val ptsDao: PtsRepository

    abstract val dlDao: DlRepository

    abstract val renroToDao: RenroToRepository

    abstract val logDao: LogRepository

    abstract val hashDao: HashDao

    abstract val belleVanDao: BelleVanRepository

    companion object
}
