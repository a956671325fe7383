/*
 * Gathers everything a prepay screen needs: debt items for taxes, fines and orders built from
 * local database rows, commission totals, server payment info and the saved payment method
 * choices. Network loaders fetch orders, fines and taxes absent from the database and write them
 * back, so callers typically run getMissingIds or ensureTaxesLoaded before asking for items by id.
 * Payment method choices live in preferences under keys made from a payment system name plus a
 * per-ChargeType suffix, with a separate per-type default. Most methods return RxJava Singles and
 * do no work until subscribed.
 */
package prepay

import android.content.Context
import autopayment.GetAutoPaymentUseCase
import app.database.order.OrderEntity
import app.models.ChargeType
import app.payment5.DebtItem
import fines.payment.kit.PaymentData
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.settings3.SettingsStorage
import app.util.DateUtils
import app.util.ignoreThrowable
import app.util.tax.isIpFssp
import app.util.tax.toTaxes
import api.ApiService
import api.AutoPaymentApi
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.TaxResponse
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.PrepayPresenter.PaymentMethod
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rosinsurances.android.R

/**
 * Implements PaymentInfoProvider over local DAOs, two API services and preference and settings
 * stores; it holds no mutable state of its own, so all caching lives in the injected stores.
 */
class PrepayRepository(
    private val context: Context,
    private val apiService: ApiService,
    private val apiPaymentService: AutoPaymentApi,
    private val preferencesManager: PreferencesManager,
    private val settingsManager: SettingsStorage,
    private val featureManager: FeatureManager,
    private val database: Database,
    private val paymentTypesModel: PaymentTypesModel,
    private val getAutoPaymentUseCase: GetAutoPaymentUseCase
) : PaymentInfoProvider {

    /**
     * Reuses the passed infoResponse unless it is null or needToReloadPaymentInfo is true,
     * otherwise fetches fresh info. In both cases the response's available and active payment
     * types are saved to paymentTypesModel before the response is emitted, so a failed save fails
     * the whole Single.
     */
    override fun getPaymentInfo(
        ids: List<Long>,
        type: ChargeType,
        isZeroFee: Boolean,
        partialAmount: Long?,
        isDelayDialog: Boolean,
        infoResponse: PaymentInfoResponse?,
        needToReloadPaymentInfo: Boolean
    ): Single<PaymentInfoResponse> {
        return (if (infoResponse != null && !needToReloadPaymentInfo) {
            Single.just(infoResponse)
        } else {
            loadPaymentInfo(ids, type, isZeroFee, partialAmount, isDelayDialog)
        })
            .flatMap { response ->
                paymentTypesModel
                    .savePaymentTypes(
                        PaymentTypesModel.PaymentTypes(
                            response.availablePaymentTypes,
                            response.activePaymentTypes
                        )
                    )
                    .andThen(Single.just(response))
            }
    }

    /**
     * Emits the combined payable sum of stored fines and orders paired with the number of
     * requested ids. For example, fines summing 800 and orders summing 200 over two fine ids and
     * one order id give (1000, 3). The count uses the input list sizes, so ids with no stored row
     * are still counted.
     */
    fun getCommissionSums(fineIds: List<Long>, orderIds: List<Long>): Single<Pair<Long, Int>> {
        return Singles
            .zip(
                getFinesAmount(fineIds),
                getOrdersAmount(orderIds),
                { fineSum, orderSum -> fineSum to orderSum }
            )
            .map { (fineSum, orderSum) -> fineSum + orderSum to fineIds.size + orderIds.size }
    }

    fun getTaxItems(
        taxIds: List<Long>,
        partialAmount: Long?
    ): Single<List<DebtItem>> = if (taxIds.isEmpty()) {
        Single.just(emptyList())
    } else {
        // First collects the types of non-penalty NOT_PAID taxes whose executionCompletionDate is
        // empty or lies less than 10 * 24 * 60 * 60_000 ms (ten days) in the past; a penalty tax
        // is only selectable when its type is in that set.
        database
            .taxDao()
            .getByIds(taxIds)
            .map { it.toTaxes() }
            .map { taxes ->
                val taxPenalties = taxes.filter { item ->
                    !item.isPenalties &&
                            item.status == Tax.Status.NOT_PAID &&
                            (item.executionCompletionDate.isEmpty() ||
                                    System.currentTimeMillis() - DateUtils.parseIsoMillis(item.executionCompletionDate) < 10 * 24 * 60 * 60_000L)
                }
                    .map { tax -> tax.type }
                    .toSet()

                // Items keep the database order of taxes. Non-penalty items always get
                // isSelectable false, because the flag requires tax.isPenalties.
                taxes.map { tax ->
                    val isSelectable = tax.isPenalties && taxPenalties.contains(tax.type)

                    // When partialAmount is given, it becomes every item's amount, and the item's
                    // fullAmount field carries the tax's own amount.
                    DebtItem(
                        id = tax.id,
                        type = PaymentData.ItemKind.TAX,
                        title = tax.typeText,
                        subtitle = tax.document.number,
                        amount = partialAmount ?: tax.amount,
                        number = tax.ordinanceNumber,
                        fullAmount = partialAmount?.let { tax.amount },
                        isIpFssp = tax.isIpFssp
                    ).apply {
                        this.isSelectable = isSelectable
                        // With feature 343 enabled the type-set rule is replaced for penalties: a
                        // penalty is selectable only if no non-penalty tax in this list has both
                        // the same type and the same document, whatever that tax's status or date.
                        if (tax.isPenalties && featureManager.isEnabled(343)) {
                            this.isSelectable = !taxes.any {
                                !it.isPenalties && it.type == tax.type && it.document == tax.document
                            }
                        }
                    }
                }
            }
    }

    /**
     * Reads the settings map once and copies seven text entries; any missing key gives a null
     * field, and non-string values are converted with toString.
     */
    fun getPrepaySettings(): Single<Settings> {
        val settings = settingsManager.settings
        return Single.just(
            Settings(
                debtsFeeAmountTitle = settings[SettingsStorage.CommissionTextKey.DEBTS_PREPAY_COMMISSION.value]?.toString(),
                debtsFullAmountTitle = settings[SettingsStorage.CommissionTextKey.DEBTS_PREPAY_COMMISSION_FULL_AMOUNT.value]?.toString(),
                finesFeeAmountTitle = settings[SettingsStorage.CommissionTextKey.FINES_PREPAY_COMMISSION.value]?.toString(),
                finesFullAmountTitle = settings[SettingsStorage.CommissionTextKey.FINES_PREPAY_COMMISSION_FULL_AMOUNT.value]?.toString(),
                commissionDescriptionText = settings[SettingsStorage.CommissionTextKey.COMMISSION_DESCRIPTION_TEXT.value]?.toString(),
                finesFeeAmountSubtitle = settings[SettingsStorage.CommissionTextKey.FINES_PREPAY_COMMISSION_SUBTITLE.value]?.toString(),
                debtsFeeAmountSubtitle = settings[SettingsStorage.CommissionTextKey.DEBTS_PREPAY_COMMISSION_SUBTITLE.value]?.toString()
            )
        )
    }

    /**
     * Returns the ids of the document's taxes that are NOT_PAID or PAID_PARTIALLY, keeping the
     * DAO's order.
     */
    fun getTaxIdsByDocument(document: Tax.Document): Single<List<Long>> = database
        .taxDao()
        .getByDocument(document.type.value, document.number)
        .map { items ->
            items
                .filter {
                    it.status ==
                            Tax.Status.NOT_PAID ||
                            it.status ==
                            Tax.Status.PAID_PARTIALLY
                }
                .map {
                    it.id
                }
        }

    /**
     * Reads the per-type default key, "extra_payment_method_tax" for TAX and
     * "extra_payment_method" for FINE, and turns the stored string into a PaymentMethod.
     */
    fun getDefaultPaymentMethod(type: ChargeType): PaymentMethod {
        val json = preferencesManager.getString(getExtraPaymentMethodKey(type))
        return PaymentMethod.fromValue(json)
    }

    /**
     * The system-specific key is the payment system name with the type suffix appended. For
     * example, FINE under system "a" reads "aextra_payment_method". If nothing usable is saved
     * there, the result is NOTHING and the per-type default is returned instead.
     */
    fun getPaymentMethodFor(paymentSystem: String, type: ChargeType): PaymentMethod {
        val key = paymentSystem + getExtraPaymentMethodKey(type)
        val json = preferencesManager.getString(key)
        val savedMethod = PaymentMethod.fromValue(json)
        return if (savedMethod == PaymentMethod.NOTHING) {
            getDefaultPaymentMethod(type)
        } else {
            savedMethod
        }
    }

    /**
     * Empty input returns an empty list without touching the database; otherwise order rows are
     * turned into debt items by getOrderFinesMap.
     */
    fun getOrderItems(orderIds: List<Long>): Single<List<DebtItem>> =
        if (orderIds.isEmpty()) {
            Single.just(emptyList())
        } else {
            database
                .orderDao()
                .getByIds(orderIds)
                .flatMap { ordersEntity -> getOrderFinesMap(ordersEntity) }
        }

    /**
     * Empty input returns an empty list without a database query.
     */
    fun getFineItems(fineIds: List<Long>): Single<List<DebtItem>> =
        if (fineIds.isEmpty()) {
            Single.just(emptyList())
        } else {
            database
                .fineDao()
                .getByIds(fineIds)
                .flatMap { fines ->
                    val loadedFineIds = fines.map { it.id }
                    database.fineDao()
                        .deleteByIdList(loadedFineIds)
                        .andThen(Single.just(fines.map { it.toFine() }))
                }.map { fines ->
                    val priority: Comparator<Fine> = compareByDescending { it.isDiscountActive }
                    val dateComparator = priority.thenByDescending { it.statementDate }

                    fines.sortedWith(dateComparator).map { item ->
                        DebtItem(
                            id = item.id,
                            type = PaymentData.ItemKind.FINE,
                            title = if (item.isAdditionalAccrual) {
                                context.getString(
                                    R.string.prepay_item_fine_accrual,
                                    item.formatStatementDate()
                                )
                            } else {
                                item.getOffenceShortDescriptionOr(
                                    context.getString(R.string.fine_offence_description_empty)
                                )
                            },
                            subtitle = if (item.isAdditionalAccrual) {
                                null
                            } else {
                                DateUtils.formatDate(item.eventTime, "dd MMMM yyyy")
                            },
                            amount = item.payableAmount,
                            number = item.ordinanceNumber
                        )
                    }
                }
        }

    /**
     * Fetches every id concurrently on the io scheduler, marks each fine as new, inserts it and
     * emits its id. flatMap does not keep input order, so the returned ids come in completion
     * order, and any failed request or insert fails the whole Single.
     */
    private fun loadMissingFines(ids: List<Long>): Single<List<Long>> {
        val fineDao = database.fineDao()
        return Flowable.fromIterable(ids)
            .flatMap { id ->
                apiService.getFine(id)
                    .toFlowable()
                    .map { it.fine }
                    .map { item -> markFinePaid(item) }
                    .subscribeOn(Schedulers.io())
            }
            .flatMapSingle { fines ->
                fineDao.insert(fines.toEntity()).andThen(Single.just(fines.id))
            }
            .toList()
    }

    /**
     * Compares the requested ids with those already stored and fetches only the missing ones,
     * orders first and then fines. When nothing is missing it returns an empty list with no
     * network call. Otherwise the result is the list from loadMissingFines, so fetched order ids
     * are not part of it.
     */
    fun getMissingIds(orderIds: List<Long>, fineIds: List<Long>): Single<List<Long>> {
        val savedOrderIds = database.orderDao().getByIds(orderIds).map { it.map { o -> o.id } }
        val savedFineIds = database.fineDao().getByIds(fineIds).map { it.map { f -> f.id } }
        return Singles.zip(savedOrderIds, savedFineIds, { orders, fines -> orders to fines })
            .map { filterMissing(it, orderIds, fineIds) }
            .flatMap { (missingOrderIds, missingFineIds) ->
                return@flatMap if (missingOrderIds.isEmpty() && missingFineIds.isEmpty()) {
                    Single.just(emptyList())
                } else {
                    loadMissingOrders(missingOrderIds)
                        .flatMap { loadMissingFines(missingFineIds) }
                }
            }
    }

    /**
     * Like loadMissingFines, but each order is inserted first and its nested fine, if any, is
     * inserted afterwards. The emitted value is the order id, and ids arrive in completion order.
     */
    private fun loadMissingOrders(ids: List<Long>): Single<List<Long>> {
        val orderDao = database.orderDao()
        val fineDao = database.fineDao()
        return Flowable.fromIterable(ids)
            .flatMap { id ->
                apiService.getOrder(id)
                    .toFlowable()
                    .map { it.order }
                    .map { item -> markOrderPaid(item) }
                    .subscribeOn(Schedulers.io())
            }
            .flatMapSingle { order ->
                orderDao.insert(order.toDomain())
                    .andThen(Single.just(order))
                    .flatMap { o ->
                        val fine = o.fine
                        if (fine != null) {
                            fineDao.insert(fine.toEntity()).andThen(Single.just(o.id))
                        } else {
                            Single.just(o.id)
                        }
                    }
            }
            .toList()
    }

    /**
     * Mutates the passed fine in place and returns the same instance, flagged as new and stamped
     * with the current time.
     */
    private fun markFinePaid(fine: Fine): Fine = fine.apply {
        isNewFine = true
        creationDate = System.currentTimeMillis()
    }

    /**
     * Also flags an attached fine as new and as an order fine, stamping it with its own
     * System.currentTimeMillis() read, which can differ from the order's by a few milliseconds.
     */
    private fun markOrderPaid(order: Order): Order = order.apply {
        isNewOrder = true
        creationDate = System.currentTimeMillis()
        fine?.also { fine ->
            fine.isNewFine = true
            fine.isOrderFine = true
            fine.creationDate = System.currentTimeMillis()
        }
    }

    private fun storePaymentMethod(key: String, paymentMethod: String) {
        preferencesManager.putString(key, paymentMethod)
    }

    /**
     * Looks up fines by each order's non-null paymentId and builds one item per order from
     * ordersEntityList, so orders with no matching fine still appear.
     */
    private fun getOrderFinesMap(ordersEntityList: List<OrderEntity>): Single<List<DebtItem>> {
        val fineDao = database.fineDao()
        return fineDao
            .getByIds(
                ordersEntityList.mapNotNull { item -> item.paymentId }
            )
            .map { fines -> fines.map(FineEntity::toFine) }
            .flatMap { fines ->
                fineDao.deleteByIdList(fines.map { it.id })
                    .andThen(
                        Single.just(fines)
                            .map { fines ->
                                fines.associateBy { it.id }
                            }
                    )
            }
            .map { fines ->
                val orders = ordersEntityList.map { it.toOrder() }
                orders.onEach { order ->
                    order.fine = fines[order.closedDate]
                }
                // Items are ordered newest order date first.
                orders.sortedWith(compareByDescending { it.date }).map { buildOrderItem(it) }
            }
    }

    /**
     * The when has no else branch, so it compiles only because TAX and FINE cover every
     * ChargeType; a new charge type will need its own key here.
     */
    private fun getExtraPaymentMethodKey(type: ChargeType): String {
        return when (type) {
            ChargeType.TAX -> "extra_payment_method_tax"
            ChargeType.FINE -> "extra_payment_method"
        }
    }

    /**
     * Orders count as unpaid only when their status string equals "notpaid"; fines use isUnpaid.
     * Both queries are zipped, so either failing fails the pair.
     */
    fun getUnpaidByDl(dl: String): Single<Pair<List<Order>, List<Fine>>> = Singles.zip(
        database.orderDao().getOrdersByDl(dl)
            .map { it.map { item -> item.toOrder() }.filter { it.status == "notpaid" } },
        database.fineDao().getFinesByDl(dl)
            .map { it.map { item -> item.toFine() }.filter { it.isUnpaid } }
    )

    fun getUnpaidByInn(inn: String): Single<Pair<List<Order>, List<Fine>>> = Singles.zip(
        database.orderDao().getOrdersByInn(inn)
            .map { it.map { item -> item.toOrder() }.filter { it.status == "notpaid" } },
        database.fineDao().getFinesByInn(inn)
            .map { it.map { item -> item.toFine() }.filter { it.isUnpaid } }
    )

    fun getOrdersAndFinesNotPaid(): Single<Pair<List<Order>, List<Fine>>> = Singles.zip(
        database.orderDao().getAll()
            .map { it.map { item -> item.toOrder() }.filter { it.status == "notpaid" } },
        database.fineDao().getAll()
            .map { it.map { item -> item.toFine() }.filter { it.isUnpaid } }
    )

    /**
     * Scans all stored taxes and keeps the NOT_PAID and PAID_PARTIALLY ids.
     */
    fun getUnpaidTaxIds(): Single<List<Long>> = database
        .taxDao()
        .getAll()
        .map { items ->
            items.filter {
                it.status in setOf(
                    Tax.Status.NOT_PAID,
                    Tax.Status.PAID_PARTIALLY
                )
            }.map { it.id }
        }

    fun getUnpaidByStatus(sts: String): Single<Pair<List<Order>, List<Fine>>> = Singles.zip(
        database.orderDao().getOrdersBySts(sts)
            .map { it.map { item -> item.toOrder() }.filter { it.status == "notpaid" } },
        database.fineDao().getFinesBySts(sts)
            .map { it.map { item -> item.toFine() }.filter { it.isUnpaid } }
    )

    /**
     * List minus set keeps the input order and drops every occurrence of a known id. For example,
     * orderIds [1, 2, 2, 3] with known [2] give [1, 3].
     */
    private fun filterMissing(
        result: Pair<List<Long>, List<Long>>,
        orderIds: List<Long>,
        fineIds: List<Long>
    ): Pair<List<Long>, List<Long>> {
        val (knownOrderIds, knownFineIds) = result
        return (orderIds - knownOrderIds.toSet()) to (fineIds - knownFineIds.toSet())
    }

    private fun loadTaxes(ids: List<Long>): Single<List<Long>> {
        return if (ids.isEmpty()) {
            Single.just(emptyList())
        } else {
            // Each request's error is replaced by TaxResponse(Tax()), so one failed id does not
            // fail the zip.
            val items = ids.map { id ->
                apiService.getTax(id.toString())
                    .onErrorReturn {
                        it.ignoreThrowable()
                        TaxResponse(Tax())
                    }
            }

            // Single.zip over a list hands back untyped values, hence the cast. Results keep the
            // request order, and taxes with id 0L are dropped before upserting, so only the
            // remaining ids are returned.
            Single
                .zip(items) { values ->
                    val taxResponses = values.map { it as TaxResponse }
                    taxResponses
                        .map { it.tax }
                        .filter { it.id != 0L }
                }
                .flatMap { tax ->
                    database
                        .taxDao()
                        .upsertAll(tax.map { it.toEntity() })
                        .andThen(
                            Single.just(
                                tax.map { it.id }
                            )
                        )
                }
        }
    }

    private fun loadPaymentInfo(
        ids: List<Long>,
        type: ChargeType,
        isZeroFee: Boolean,
        partialAmount: Long?,
        isDelayDialog: Boolean
    ): Single<PaymentInfoResponse> {
        // More than one id selects the multi-payment endpoint. The timer adds 4 seconds when
        // isDelayDialog is true and 0 otherwise; because zipWith waits for both sides, the
        // response is emitted no sooner than the delay. Timer errors cannot occur, but request
        // errors pass through.
        return Single.just(ids.size > 1).flatMap { isMultiple ->
            val delaySingle = Single.timer(
                if (isDelayDialog) 4L else 0L,
                TimeUnit.SECONDS
            )
            delaySingle.zipWith(
                if (isMultiple) {
                    // The multi-payment request sends only type and the comma-joined ids;
                    // isZeroFee and partialAmount are not sent on this path.
                    val data = mapOf(
                        "type" to type.value,
                        "fineIds" to ids.joinToString(",")
                    )
                    apiService.getMultipaymentInfo(data)
                } else {
                    // partialAmount is added only when non-null, and zeroFeePayment is sent as the
                    // string "true" or "false".
                    val data = if (partialAmount != null) {
                        mapOf(
                            "type" to type.value,
                            "fineId" to ids.joinToString(","),
                            "zeroFeePayment" to isZeroFee.toString(),
                            "partialAmount" to partialAmount
                        )
                    } else {
                        mapOf(
                            "type" to type.value,
                            "fineId" to ids.joinToString(","),
                            "zeroFeePayment" to isZeroFee.toString()
                        )
                    }
                    apiService.getPaymentInfo(data)
                },
                { _, response -> response }
            )
        }
    }

    /**
     * Every method is saved under the system-specific key. GOOGLE_PAY is also saved as the
     * per-type default, so getPaymentMethodFor on another payment system with nothing saved
     * returns GOOGLE_PAY.
     */
    fun applyPaymentMethod(paymentSystem: String, type: ChargeType, method: PaymentMethod) {
        val extraKey = getExtraPaymentMethodKey(type)
        val key = paymentSystem + extraKey
        when (method) {
            PaymentMethod.GOOGLE_PAY -> {
                storePaymentMethod(key, method.value)
                storeDefaultPaymentMethod(type, method)
            }

            else -> storePaymentMethod(key, method.value)
        }
    }

    /**
     * Overwrites the per-type default read by getDefaultPaymentMethod and used as the fallback by
     * getPaymentMethodFor.
     */
    fun storeDefaultPaymentMethod(type: ChargeType, method: PaymentMethod) {
        storePaymentMethod(getExtraPaymentMethodKey(type), method.value)
    }

    /**
     * Accrual orders get a date-based title with no subtitle, and other orders use their number
     * with a fixed subtitle string. isIpFssp is always true for order items.
     */
    private fun buildOrderItem(order: Order) = DebtItem(
        id = order.id,
        type = PaymentData.ItemKind.ORDER,
        title = if (order.isAdditionalAccrual) {
            context.getString(
                R.string.prepay_item_order_accrual,
                DateUtils.formatDate(order.date, "dd MMM yyyy")
            )
        } else {
            order.number
        },
        subtitle = if (order.isAdditionalAccrual) {
            null
        } else {
            context.getString(R.string.order_detail_number)
        },
        amount = order.payableAmount,
        number = order.uin,
        isIpFssp = true
    )

    /**
     * Every field defaults to null, matching an absent settings key.
     */
    data class Settings(
        val debtsFeeAmountTitle: String? = null,
        val debtsFullAmountTitle: String? = null,
        val finesFeeAmountTitle: String? = null,
        val finesFullAmountTitle: String? = null,
        val commissionDescriptionText: String? = null,
        val finesFeeAmountSubtitle: String? = null,
        val debtsFeeAmountSubtitle: String? = null
    )

    companion object

    /**
     * Sums payableAmount after converting each row to Fine; ids with no row add nothing, and an
     * empty result sums to 0.
     */
    fun getFinesAmount(fineIds: List<Long>) = database
        .fineDao()
        .getByIds(fineIds)
        .map { fines -> fines.sumOf { it.toFine().payableAmount } }

    /**
     * Unlike getFinesAmount, this sums the entity's amount field rather than a payable amount.
     */
    fun getOrdersAmount(orderIds: List<Long>) = database
        .orderDao()
        .getByIds(orderIds)
        .map { orders -> orders.sumOf { it.amount } }

    /**
     * Returns the ids actually fetched and saved by loadTaxes, or an empty list when every
     * requested tax is already stored.
     */
    fun ensureTaxesLoaded(taxesIds: List<Long>): Single<List<Long>> {
        return database.taxDao()
            .getByIds(taxesIds)
            .map { taxes -> taxes.map { it.id } }
            .map { knownTaxIds -> taxesIds - knownTaxIds.toSet() }
            .flatMap { missingIds ->
                if (missingIds.isEmpty()) {
                    Single.just(emptyList())
                } else {
                    loadTaxes(missingIds)
                }
            }
    }

    fun getRecurringInfo(
        type: ChargeType,
        paymentSystem: String
    ): Single<PaymentRecurringInfoResponse> {
        // The first argument is "1" for TAX and "0" otherwise. Errors are turned into
        // PaymentRecurringInfoResponse(null), so callers receive that value instead of an error.
        return apiPaymentService.getPaymentRecurringInfo(
            if (type == ChargeType.TAX) "1" else "0",
            paymentSystem
        ).onErrorReturn { PaymentRecurringInfoResponse(null) }
    }
}
