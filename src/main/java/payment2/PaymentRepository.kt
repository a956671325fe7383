/*
 * Reads fines, orders and taxes from the local database to build the payment list cards and the
 * map of owner documents. It then turns a PaymentData plus that owner map into the request
 * parameters for creating a payment, and wraps the server calls for status, cancel and finish.
 * loadPaymentSystem writes paymentSystem into the same PaymentData object that buildPaymentParams
 * later reads, so the value sent by createPayment is the one last loaded. ChargeType is turned
 * into the string "tax" or "fine" in each server call, and single-payment cancel and every finish
 * clear the fines, orders and pay-data caches in memory.
 */
package payment2

import android.content.Context
import api.ApiService
import app.cache.MemCache
import app.models.ChargeType
import app.util.booleanToInt
import app.settings3.FeatureManager
import app.log.LogEntry as LogEntity
import app.util.tax.toTaxes
import com.squareup.moshi.Moshi
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentItem
import paymentitems.PaymentSuccessItem as PaymentListItem
import prepay.PrepayRepository
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.rosinsurances.android.R
import io.reactivex.Completable
import io.reactivex.Single

class PaymentRepository(
    private val context: Context,
    private val prepayModel: PrepayRepository,
    private val apiService: ApiService,
    private val database: Database,
    private val moshi: Moshi,
    private val memCache: MemCache,
    private val featureManager: FeatureManager
) : PaymentStatusApi {

    /** How a payment ended; value is the status sent to the server when the payment is finished. */
    enum class ProcessingResult(val value: Int) {
        ERROR(0),
        SUCCESS(1),
        PRE_SUCCESS(2)
    }

    /** Collects the non-empty owner documents of the paid items, grouped by document kind. */
    fun getOwners(
        paymentType: ChargeType,
        fineIds: List<Long>,
        orderIds: List<Long>,
        taxIds: List<Long>
    ): Single<Map<String, Set<String>>> {
        // For FINE, taxIds are ignored: fines and orders load in parallel through Single.zip, and
        // both feed the same three sets, so duplicates collapse across sources. For example, two
        // fines and one order all carrying STS "A" give stsNumber = {"A"}. A kind with no values
        // gets no key, so the result can be an empty map.
        return when (paymentType) {
            ChargeType.FINE -> Single.zip(getFines(fineIds), getOrders(orderIds)) { fines, orders ->
                val driverLicenses = HashSet<String>()
                val stsNumbers = HashSet<String>()
                val inns = HashSet<String>()
                fines.forEach { fine ->
                    val driverLicense = fine.dlNumber
                    if (!driverLicense.isNullOrEmpty()) {
                        driverLicenses.add(driverLicense)
                    }
                    val stsNumber = fine.stsNumber
                    if (!stsNumber.isNullOrEmpty()) {
                        stsNumbers.add(stsNumber)
                    }
                    val inn = fine.innNumber
                    if (!inn.isNullOrEmpty()) {
                        inns.add(inn)
                    }
                }
                orders.forEach { order ->
                    val driverLicense = order.driverLicense
                    if (!driverLicense.isNullOrEmpty()) {
                        driverLicenses.add(driverLicense)
                    }
                    val stsNumber = order.sts
                    if (!stsNumber.isNullOrEmpty()) {
                        stsNumbers.add(stsNumber)
                    }
                    val inn = order.innNumber
                    if (!inn.isNullOrEmpty()) {
                        inns.add(inn)
                    }
                }
                val owners = HashMap<String, Set<String>>()
                if (driverLicenses.isNotEmpty()) {
                    owners["driverLicense"] = driverLicenses
                }
                if (stsNumbers.isNotEmpty()) {
                    owners["stsNumber"] = stsNumbers
                }
                if (inns.isNotEmpty()) {
                    owners["inn"] = inns
                }
                owners
            }
            // For TAX, fineIds and orderIds are ignored, and the keys are inn, passport and snils
            // instead of the fine keys.
            ChargeType.TAX -> database.taxDao().getByIds(taxIds)
                .map { it.toTaxes() }
                .map { taxes ->
                    val inns = HashSet<String>()
                    val passports = HashSet<String>()
                    val snilsNumbers = HashSet<String>()
                    taxes.forEach { tax ->
                        val number = tax.document.number.takeIf { it.isNotEmpty() }
                        if (number != null) {
                            when (tax.document.type) {
                                Tax.Document.Type.INN -> inns.add(number)
                                Tax.Document.Type.PASSPORT -> passports.add(number)
                                Tax.Document.Type.SNILS -> snilsNumbers.add(number)
                                else -> Unit
                            }
                        }
                    }
                    val owners = HashMap<String, Set<String>>()
                    if (inns.isNotEmpty()) {
                        owners["inn"] = inns
                    }
                    if (passports.isNotEmpty()) {
                        owners["passport"] = passports
                    }
                    if (snilsNumbers.isNotEmpty()) {
                        owners["snils"] = snilsNumbers
                    }
                    owners
                }
        }
    }

    /**
     * LinkedHashMap keeps the parameters in insertion order. createPayment calls this with the
     * default isPelraNo = false.
     */
    private fun buildPaymentParams(
        paymentData: PaymentData,
        owners: Map<String, Set<String>>,
        isPelraNo: Boolean = false
    ): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        // The auto-payment keys depend on the paymentSystem already set on the data, so they
        // reflect whatever loadPaymentSystem last stored.
        if (paymentData.isAutoPaymentAllowed(paymentData.paymentSystem)) {
            params["autoPayment"] = "installation"
            params["autoPaymentConfigId"] = paymentData.autoPaymentConfigId.toString()
        }
        paymentData.saveCard?.let { params["saveCard"] = it.booleanToInt().toString() }
        paymentData.recurringPaymentTransactionId?.let { params["recurringTransactionId"] = it.toString() }
        params["paymentSystem"] = paymentData.paymentSystem
        params["last_name"] = paymentData.person.surname
        params["first_name"] = paymentData.person.name
        // An empty patronymic is sent as "-", so that field never goes out blank.
        params["patronymic"] = paymentData.person.patronymic.ifEmpty { "-" }
        // One item with isPelraNo false sends the joined ids under "fineId", and only this path
        // can add zeroFeePayment. Several items, or isPelraNo true, send the same joined string
        // under "fineIds". Tax payments use these fine-named keys too.
        if (!paymentData.hasMultipleItems() && !isPelraNo) {
            params["fineId"] = paymentData.joinItemIds()
            if (paymentData.isZeroFee) {
                params["zeroFeePayment"] = "true"
            }
        } else {
            params["fineIds"] = paymentData.joinItemIds()
        }
        params["type"] = if (paymentData.type == ChargeType.TAX) "tax" else "fine"
        params["paymentType"] = paymentData.paymentType
        params["totalAmount"] = paymentData.fullAmount.toString()
        // Unlike most values here, this one is a Boolean rather than a string. It is true for any
        // non-zero partial amount.
        params["isPartialPayment"] = paymentData.taxPartialPayAmount != 0L
        paymentData.usePseudonative?.let { params["usePseudonative"] = it.booleanToInt().toString() }
        paymentData.paymentToken?.let { params["paymentToken"] = it }
        // Owner documents are sent as comma-separated lists keyed by document kind
        params.putAll(owners.map { (key, value) -> key to value.joinToString(",") })
        return params
    }

    fun getPaymentItems(
        paymentType: ChargeType,
        fineIds: List<Long>,
        orderIds: List<Long>,
        taxIds: List<Long>
    ): Single<List<PaymentListItem>> {
        return when (paymentType) {
            ChargeType.FINE -> getFineItems(fineIds, orderIds)
            ChargeType.TAX -> getTaxItems(taxIds)
        }
    }

    fun getTaxPaymentDescription(taxId: Long): Single<TaxPaymentDescription> {
        // Comes from the server, not the local tax table used by the other tax methods.
        return apiService.getTax(taxId.toString()).map { it.tax.paymentDescription }
    }

    private fun getTaxItems(paymentIds: List<Long>): Single<List<PaymentListItem>> {
        return database.taxDao().getByIds(paymentIds)
            .map { it.toTaxes() }
            .map(this::mapTaxList)
    }

    private fun mapTaxList(taxes: List<Tax>): List<PaymentListItem> {
        val items = ArrayList<PaymentListItem>()
        // Backgrounds follow the position in the tax list; three taxes give top, mid and bot. The
        // last PaymentItem argument is true only when the tax has details.
        taxes.forEachIndexed { index, tax ->
            val background = getItemBackground(taxes.size, index)
            items.add(
                PaymentListItem(
                    PaymentItem(
                        tax.ordinanceNumber,
                        tax.typeText,
                        tax.amount,
                        background,
                        tax.id,
                        PaymentData.ItemKind.TAX,
                        tax.details.isNotEmpty()
                    )
                )
            )
        }
        return items
    }

    private fun getFineItems(fineIds: List<Long>, orderIds: List<Long>): Single<List<PaymentListItem>> {
        return Single.zip(getFines(fineIds), getOrdersWithFines(orderIds)) { fines, orders ->
            val items = ArrayList<PaymentListItem>()
            // Fines come first and orders after them in one list, so backgrounds are worked out
            // over the combined size. One fine plus one order gives the fine the top card and the
            // order the bottom card.
            val all = ArrayList<Any>()
            all.addAll(fines)
            all.addAll(orders)
            all.forEachIndexed { index, item ->
                if (item is Fine) {
                    val description = item.getOffenceShortDescriptionOr(
                        context.getString(R.string.fine_offence_description_empty)
                    )
                    val background = getItemBackground(all.size, index)
                    items.add(
                        PaymentListItem(
                            PaymentItem(
                                item.ordinanceNumber,
                                description,
                                item.payableAmount,
                                background,
                                item.id,
                                PaymentData.ItemKind.FINE,
                                false
                            )
                        )
                    )
                } else if (item is Order) {
                    // An order shows its attached fine's offence description. With no attached
                    // fine it falls back to the order header title.
                    val description = item.fine?.getOffenceShortDescriptionOr(
                        context.getString(R.string.fine_offence_description_empty)
                    ) ?: context.getString(R.string.order_detail_header_title)
                    val background = getItemBackground(all.size, index)
                    items.add(
                        PaymentListItem(
                            PaymentItem(
                                item.number,
                                description,
                                item.amount,
                                background,
                                item.id,
                                PaymentData.ItemKind.ORDER,
                                true
                            )
                        )
                    )
                }
            }
            items
        }
    }

    private fun getFines(paymentIds: List<Long>): Single<List<Fine>> {
        return database.fineDao().getByIds(paymentIds).map { entities -> entities.map { it.toFine() } }
    }

    private fun getOrders(paymentIds: List<Long>): Single<List<Order>> {
        return database.orderDao().getByIds(paymentIds).map { entities -> entities.map { it.toOrder() } }
    }

    /** Loads the orders and attaches the fine each of them refers to. */
    private fun getOrdersWithFines(paymentIds: List<Long>): Single<List<Order>> {
        val orderDao = database.orderDao()
        val fineDao = database.fineDao()
        // The requested orders and all order fines load as two separate queries that are zipped
        // below.
        val orders = orderDao.getByIds(paymentIds).map { entities -> entities.map { it.toOrder() } }
        // All order fines are loaded, not just the requested ones. closedDate holds an order's
        // fine id; orders whose fine is missing from the map get a null fine.
        val finesById = fineDao.getAllOrderFines().map { entities ->
            entities.map { it.toFine() }.associateBy { it.id }
        }
        // Orders are changed in place; an order whose closedDate is null keeps whatever fine it
        // already had.
        return Single.zip(orders, finesById) { orderList, fines ->
            orderList.forEach { order ->
                order.closedDate?.let { order.fine = fines[it] }
            }
            orderList
        }
    }

    fun createPayment(paymentData: PaymentData, owners: Map<String, Set<String>>): Single<PaymentResponse> {
        val params = buildPaymentParams(paymentData, owners)
        // The owners map should come from getOwners for the same items. Several items go to the
        // multi-payment endpoint and a single item goes to the single one.
        return if (paymentData.hasMultipleItems()) {
            apiService.createMultiPayment(params)
        } else {
            apiService.createPayment(params)
        }
    }

    fun saveLog(logItem: LoggingInterceptor.LogItem): Completable {
        // The timestamp is in whole seconds, from milliseconds divided by 1000. The log item is
        // stored as JSON through a Moshi adapter built on each call.
        return database.logDao().insert(
            LogEntity(
                System.currentTimeMillis() / 1000,
                moshi.adapter(LoggingInterceptor.LogItem::class.java).toJson(logItem)
            )
        )
    }

    override fun paymentStatus(paymentId: Int, paymentType: ChargeType, retry: Int?): Single<PaymentStatusResponse> {
        // retry is passed through as given; the interface default is null.
        val type = if (paymentType == ChargeType.TAX) "tax" else "fine"
        return apiService.getPaymentStatus(paymentId, type, retry)
    }

    fun cancelPayment(isMultiPayment: Boolean, paymentId: Int, paymentType: ChargeType): Completable {
        val type = if (paymentType == ChargeType.TAX) {
            "tax"
        } else {
            "fine"
        }
        // Only the single-payment branch clears caches. With andThen, each clear is chained after
        // the cancel call, so a failed cancel ends the chain with its error and no clears run.
        return if (isMultiPayment) {
            apiService.cancelMultiPayment(paymentId, type)
        } else {
            apiService.cancelPayment(paymentId, type)
                .andThen(memCache.finesCache.clear())
                .andThen(memCache.ordersCache.clear())
                .andThen(memCache.finePayDataCache.clear())
        }
    }

    fun finishPayment(isMultiPayment: Boolean, paymentId: Int, status: Int, paymentType: ChargeType): Completable {
        val type = if (paymentType == ChargeType.TAX) "tax" else "fine"
        // status is expected to be one of the enum value codes (0, 1 or 2); every parameter is
        // sent as a string.
        val params = mapOf(
            "status" to status.toString(),
            "type" to type,
            "paymentId" to paymentId.toString()
        )
        val finishPayment = if (isMultiPayment) {
            apiService.finishMultiPayment(params)
        } else {
            apiService.finishPayment(params)
        }
        // Unlike cancel, both the single and multi finish paths clear the three caches, in this
        // order, after the server call completes.
        return finishPayment
            .andThen(memCache.finesCache.clear())
            .andThen(memCache.ordersCache.clear())
            .andThen(memCache.finePayDataCache.clear())
    }

    fun loadPaymentSystem(paymentData: PaymentData): Single<PaymentData> {
        // A zero partial amount means the full sum is paid
        val partialAmount = paymentData.taxPartialPayAmount.takeIf { it != 0L }
        // The passed PaymentData is changed through apply and emitted again as the same object, so
        // callers holding it see the new paymentSystem.
        return prepayModel.getPaymentInfo(
            paymentData.getItemIds(),
            paymentData.type,
            paymentData.isZeroFee,
            partialAmount,
            featureManager.isEnabled(192)
        ).map { paymentData.apply { paymentSystem = it.paymentSystem } }
    }

    /** Picks the card background by the item's position in the list. */
    private fun getItemBackground(listSize: Int, position: Int): Int {
        // The single-item case is checked first, so one card gets the full background and not the
        // top one. A list of four gives top, mid, mid and bot.
        return when {
            listSize == 1 -> R.drawable.bg_card_full
            position == 0 -> R.drawable.bg_card_top
            position == listSize - 1 -> R.drawable.bg_card_bot
            else -> R.drawable.bg_card_mid
        }
    }

    /**
     * Holds the same three codes as ProcessingResult, declared in a different order, so the
     * ordinals differ while each value matches.
     */
    enum class FinishStatus(val value: Int) {
        SUCCESS(1),
        ERROR(0),
        PRE_SUCCESS(2)
    }
}
