/*
 * Resolves a UIN into a DebtInfo by asking the API for a tax or a fine record, saving that record
 * in the local database and filling in the DebtInfo along the way. loadUinInfo picks the tax or
 * fine path from the number's prefix. Each path inserts its record, then passes the same DebtInfo
 * to attachProfile, which links it to the first document of the returned profile that is already
 * stored locally and saves that profile's related rows. The DebtInfo instance is changed in place
 * through the whole chain rather than copied. refreshSyncFor and sendFailedScan are separate entry
 * points, one for follow-up sync and one for reporting raw data of a failed scan.
 */
package app.uin

import android.content.Context
import api.ApiService
import app.debt.DebtInfo
import app.debt.TransportNumber
import app.zenlefen.ZenleFenModel
import app.zenlefen.TaxesLoader
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import app.models.ChargeType
import app.profile3.ProfileEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.EmptyResultException
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.uin.entity.FineUinInfoResponse
import ru.syredex.android.uin.entity.TaxUinInfoResponse
import app.db.sts.FullTransportByStsNumber
import app.util.tax.isIpFssp
import app.util.applyCompletableSchedulers
import app.util.isPrefix182
import app.util.isPrefix322
import app.di.presenters.WidgetRepository

class UinInfoSyncer(
    private val context: Context,
    private val apiService: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository
) {

    /**
     * Values written to TransportNumber.newNumberType; refreshSyncFor compares against INN_NUMBER,
     * and the driver-licence type is a literal in attachDriverNumber.
     */
    companion object {
        private const val INN_NUMBER = "INN_NUMBER"
        private const val STS_NUMBER = "STS_NUMBER"
    }

    /**
     * Reads straight from the STS DAO with no network call.
     */
    fun findByNumber(number: String): Single<FullTransportByStsNumber> = database.stsDao().findFullTransportByNumber(number)

    /**
     * Загружает [DebtInfo] по УИН
     */
    fun loadUinInfo(uin: String): Single<DebtInfo> =
        if (uin.isPrefix182()) {
            // Tax UINs never count as order numbers here; only the fallback in loadFineInfo passes
            // true.
            loadTaxInfo(uin, false)
        } else {
            // A 322 prefix marks an order number, which changes how a server error is handled in
            // loadFineInfo.
            loadFineInfo(uin, isOrderNumber = uin.isPrefix322())
        }

    private fun loadTaxInfo(uin: String, isOrderNumber: Boolean): Single<DebtInfo> {
        return apiService.getTaxUinInfo(uin)
            .flatMap { processTaxInfo(DebtInfo(ChargeType.TAX), it, isOrderNumber) }
    }

    private fun processTaxInfo(
        uinInfo: DebtInfo,
        response: TaxUinInfoResponse,
        isOrderNumber: Boolean
    ): Single<DebtInfo> {
        // insertTax2 emits the same DebtInfo that is passed to attachProfile, so the fields it set
        // are kept.
        return insertTax2(response, uinInfo, isOrderNumber)
            .flatMap { attachProfile(uinInfo, response.profile) }
    }

    private fun insertTax2(
        response: TaxUinInfoResponse,
        uinInfo: DebtInfo,
        isOrderNumber: Boolean
    ): Single<DebtInfo> {

        // A response without a tax fails with EmptyResultException, and nothing is inserted.
        return response.tax
            ?.let { tax ->
                database.taxDao().insertAll(listOf(tax.toEntity())).ignoreElement()
                    .andThen(
                        Single.just(uinInfo.apply {
                            paid = tax.status == Tax.Status.NOT_PAID
                            amount = tax.id
                            // A tax loaded through the order-number fallback always gets
                            // hasPenalty set.
                            hasPenalty = isOrderNumber || tax.isIpFssp
                        })
                    )
            } ?: Single.error<DebtInfo>(EmptyResultException())
    }

    private fun loadFineInfo(uin: String, isOrderNumber: Boolean): Single<DebtInfo> {
        return apiService.getFineUinInfo(uin)
            .flatMap { insertFineResponse(DebtInfo(ChargeType.FINE), it) }
            .onErrorResumeNext {
                // При ошибке сервера номер постановления загружается как налог
                if (it is InternalServerException && isOrderNumber) {
                    // Retrying with isOrderNumber true makes insertTax2 set hasPenalty.
                    loadTaxInfo(uin, isOrderNumber)
                } else {
                    Single.error(it)
                }
            }
    }

    private fun insertFineResponse(
        uinInfo: DebtInfo,
        response: FineUinInfoResponse
    ): Single<DebtInfo> {
        return insertOrderOrFine2(uinInfo, response)
            .flatMap { attachProfile(uinInfo, response.profile) }
    }

    /**
     * Stores the fine with its isOrderFine flag set, then emits uinInfo. When the fine is part of
     * an order, paid and startTime are left as insertOrder set them.
     */
    private fun insertFine(uinInfo: DebtInfo, fine: Fine, isOrderFine: Boolean) = Single.just(
        fine.apply {
            this.isOrderFine = isOrderFine
        }.toEntity()
    )
        .flatMapCompletable { database.fineDao().insert(it) }
        .andThen(
            Single.just(uinInfo.apply {
                if (!isOrderFine) {
                    paid = fine.isUnpaid
                    startTime = fine.id
                }
            })
        )

    /**
     * Saves the order, sets paid and endTime from it, then saves the order's nested fine if it has
     * one. The closedDate assignment and the apply block both run when the chain is built, before
     * any insert.
     */
    private fun insertOrder(uinInfo: DebtInfo, order: Order): Single<DebtInfo> {
        order.closedDate = order.fine?.id
        return database.orderDao().insert(order.toDomain())
            .andThen(
                Single.just(uinInfo.apply {
                    endTime = order.id
                    paid = order.isUnpaid
                })
            )
            .flatMap { info ->
                order.fine
                    ?.let { fine -> insertFine(info, fine, isOrderFine = true) }
                    ?: Single.just(uinInfo)
            }
    }

    /**
     * A type equal to INN_NUMBER refreshes taxes, and any other type, STS or driver licence, syncs
     * fines. Widgets are refreshed in both cases.
     */
    fun refreshSyncFor(infoNumberData: TransportNumber) {
        if (infoNumberData.newNumberType == INN_NUMBER) taxSyncModel.refreshIfNeeded()
        else zenleFenModel.syncFines()
        widgetSyncModel.refreshWidgets()
    }

    private fun insertOrderOrFine2(
        uinInfo: DebtInfo,
        response: FineUinInfoResponse
    ): Single<DebtInfo> {
        // An order takes precedence over a fine. If the response has neither, the result is an
        // EmptyResultException error.
        return response.order
            ?.let { order -> insertOrder(uinInfo, order) }
            ?: response.fine
                ?.let { fine -> insertFine(uinInfo, fine, isOrderFine = false) }
            ?: Single.error<DebtInfo>(EmptyResultException())
    }

    /**
     * With no profile, uinInfo is returned untouched. Otherwise the ids of stored transports,
     * licences and INNs are read, and the first profile item whose id is already stored is chosen
     * in each group. For example, profile transports 5 and 7 with stored transports 7 and 9
     * intersect to 7, so transport 7 is used. intersect keeps the profile's order, and associateBy
     * keeps the last item when ids repeat.
     */
    private fun attachProfile(uinInfo: DebtInfo, profile: Profile?): Single<DebtInfo> {
        if (profile == null) {
            return Single.just(uinInfo)
        }

        return getExistingIds()
            .flatMap { (existingBalanceIds, existingLicenseIds, existingInnIds) ->
                val balances = profile.transports.associateBy { it.id }
                val innList =
                    profile.profileDocuments.flatMap(ProfileDocument::inns).associateBy { it.id }
                val licenses =
                    profile.profileDocuments.flatMap(ProfileDocument::dls).associateBy { it.id }

                val existingBalanceId = balances.keys.intersect(existingBalanceIds).firstOrNull()
                val existingLicenseId = licenses.keys.intersect(existingLicenseIds).firstOrNull()
                val existingInnId = innList.keys.intersect(existingInnIds).firstOrNull()

                // A null id finds nothing, so that document stays null and is skipped in the when
                // below.
                val balance = balances[existingBalanceId]
                val license = licenses[existingLicenseId]
                val innNumber = innList[existingInnId]

                // Привязывается первый уже сохранённый документ: ВУ, затем СТС, затем ИНН
                when {
                    license != null -> attachDriverNumber(uinInfo, profile, license)
                    balance != null -> attachSts(uinInfo, profile, balance)
                    innNumber != null -> attachInnNumber(uinInfo, profile, innNumber)
                    else -> Single.just(uinInfo)
                }
            }
    }

    private fun attachSts(
        uinInfo: DebtInfo,
        profile: Profile,
        balance: Transport
    ): Single<DebtInfo> {
        // Order matters: the profile row is ensured first, then the transport, then its STS if
        // present, and organizations last.
        return ensureProfile(profile.id)
            .andThen(database.transportDao().insert(balance.toEntity()))
            .andThen(
                balance.sts
                    ?.let { database.stsDao().insert(it.toEntity()).ignoreElement() }
                    ?: Completable.complete()
            )
            .andThen(
                Single.just(uinInfo.apply {
                    // A transport without an STS gets an empty number, and hasVehiclePlate is
                    // false when the plate string is empty.
                    transport = TransportNumber(
                        transportId = balance.id,
                        hasVehiclePlate = balance.plate.isNotEmpty(),
                        number = balance.sts?.number ?: "",
                        newNumberType = STS_NUMBER
                    )
                })
            )
            .flatMap { insertOrganizations(it, profile) }
    }

    private fun attachInnNumber(
        uinInfo: DebtInfo,
        profile: Profile,
        number: Inn
    ): Single<DebtInfo> {
        // Inserts every document of the profile, not only the one holding this INN, before the INN
        // itself. transportId 0 marks that no transport is linked.
        return ensureProfile(profile.id)
            .andThen(
                database.documentDao().insert(*profile.profileDocuments.map(ProfileDocument::toEntity).toTypedArray()).ignoreElement()
            )
            .andThen(database.innDao().insert(number.toEntity()).ignoreElement())
            .andThen(
                Single.just(uinInfo.apply {
                    transport = TransportNumber(
                        transportId = 0,
                        hasVehiclePlate = false,
                        number = number.number,
                        newNumberType = INN_NUMBER
                    )
                })
            )
    }

    private fun attachDriverNumber(
        uinInfo: DebtInfo,
        profile: Profile,
        number: Dl
    ): Single<DebtInfo> {

        // Same sequence as attachInnNumber for a licence, followed by an organizations replace
        // like the one in attachSts.
        return ensureProfile(profile.id)
            .andThen(
                database.documentDao().insert(*profile.profileDocuments.map(ProfileDocument::toEntity).toTypedArray()).ignoreElement()
            )
            .andThen(database.dlDao().insert(number.toEntity()).ignoreElement())
            .andThen(
                Single.just(uinInfo.apply {
                    transport = TransportNumber(
                        transportId = 0,
                        hasVehiclePlate = false,
                        number = number.number,
                        newNumberType = "DRIVER_NUMBER"
                    )
                })
            )
            .flatMap { insertOrganizations(it, profile) }
    }

    /**
     * replaceAll receives only this profile's organizations, and the call then emits uinInfo
     * unchanged.
     */
    private fun insertOrganizations(uinInfo: DebtInfo, profile: Profile): Single<DebtInfo> {
        return database.organizationDao()
            .replaceAll(*profile.organizations.map(Organization::toEntity).toTypedArray())
            .andThen(Single.just(uinInfo))
    }

    /**
     * The triple is ordered transports, licences, INNs, and attachProfile destructures it in that
     * order.
     */
    private fun getExistingIds(): Single<Triple<List<Long>, List<Long>, List<Long>>> {
        return Singles.zip(
            database.transportDao().getAllTransports()
                .map { it.map { it.id } },
            database.dlDao().getAll()
                .map { it.map { it.id } },
            database.innDao().getAll()
                .map { it.map { it.id } }
        )
    }

    /**
     * When the profile lookup fails, a ProfileEntity built from only this id is inserted. When the
     * lookup succeeds, nothing is written.
     */
    private fun ensureProfile(id: Long): Completable {
        return database.profileDao()
            .findById(id)
            .ignoreElement()
            .onErrorResumeNext {
                database.profileDao().insert(ProfileEntity(id)).ignoreElement()
            }
    }

    /**
     * onErrorComplete swallows any failure of the report, so the caller only ever sees completion.
     */
    fun sendFailedScan(rawData: String): Completable {
        return apiService.reportUinFailure(rawData)
            .onErrorComplete()
            .applyCompletableSchedulers()
    }
}
