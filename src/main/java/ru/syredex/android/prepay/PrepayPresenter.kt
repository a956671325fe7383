/*
 * Presenter for a prepayment screen that shows fines and orders, or taxes, before the user pays,
 * and then starts the payment. Arguments from setArguments are read in onFirstViewAttach and
 * choose one of three load paths: ids given directly, tax ids looked up by document or as all
 * unpaid taxes, or document mode, which waits for a sync state before querying unpaid debts. Each
 * path ends in loadPaymentInfo, which combines payment info, items, saved cards, settings and
 * Google Pay readiness into one result; the observer then builds viewItems and pushes them to the
 * view. Click handlers change those same objects in place and re-send the list, while the fields
 * hold the selection, fee, payment method and save-card choice. When the user pays, createPayment
 * builds a Payment from the checked items and routes it to card, Google Pay, SBP or Sber SBP.
 */
package ru.syredex.android.prepay

import ui.items.CardItem
import ui.items.UppercaseHeaderVO as UppercaseHeaderViewObject
import analytics2.EventTracker as AnalyticsManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cards.SelectedIdStore
import com.google.android.gms.wallet.PaymentsClient
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.models.ChargeType as DebtType
import app.ui.main.FineTabItem as Documents
import fines.SelectionType
import app.zenlefen.ZenleFenModel
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import fines.payment.kit.PaymentData as Payment
import fines.payment.kit.PaymentMethod as PaymentType
import profile.model.PersonName
import profile.model.PelraNoData
import prepay.PrepayRepository
import prepay.PrepayView
import app.push.PushNotifier as NotificationHelper
import app.push.PushEventLogger as NotificationModel
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.PaymentTypesModel
import app.payment5.FeeInfo as AmountVO
import app.payment5.CautionPayment
import app.payment5.DebtItem
import fines.payment.kit.PaymentData
import app.payment5.EmptyItem
import app.payment5.LabeledValue
import app.payment5.PersonHolder as NameObject
import app.payment5.SelectablePayment as NameVO
import app.payment5.MultiPaymentState as PaymentsHeaderVO
import app.payment5.PrepayInfoItem
import app.payment5.SimpleFeeInfo
import app.payment5.ToggleState
import ru.syredex.android.prepay.entity.FeeCalculation
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rosinsurances.android.R
import app.payment.cards.GetSbpBanksUseCase
import pelrano.PelraNoInteractor
import app.debt.TransportNumber as UinInfo
import app.util.CardBrandIcons as CardIcons
import app.util.GooglePayHelper
import app.util.handleNotificationIntent as handlePushNotification
import app.util.isNetworkError
import app.util.logError
import app.util.last4DigitCard as maskCardNumber
import app.util.toRubles as toDecimalRoubles
import app.util.booleanToInt as toEventValue
import app.util.toPrepayType as toPaymentMethod
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Nearly all state lives in mutable fields written by Rx callbacks and read by the click handlers.
 * deleteBankCardSubject supplies ids of deleted cards, and zenleFenModel supplies sync states,
 * which are used only in document mode.
 */
class PrepayPresenter(
    private val context: Context,
    private val model: PrepayRepository,
    private val notificationModel: NotificationModel,
    private val googlePaymentsClient: PaymentsClient,
    internal val notificationHelper: NotificationHelper,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
    private val zenleFenModel: ZenleFenModel,
    private val analyticsManager: AnalyticsManager,
    private val googlePaymentUtils: GooglePayHelper,
    private val getSbpBanksUseCase: GetSbpBanksUseCase,
    private val paymentSbpUseCase: PelraNoInteractor,
    private val deleteBankCardSubject: SelectedIdStore

) : BasePresenter<PrepayView>() {

    /**
     * One shared instance. updateSaveCardVisibility recomputes isShowCheckbox, while
     * initSaveCardState or the user sets isChecked. The same object goes to the view in
     * showPrepayResult and to analytics in sendAnalyticsEvent.
     */
    class SaveCardState(
        var isShowCheckbox: Boolean,
        var isChecked: Boolean
    )

    /**
     * The string values let methods be matched by name. Here NOTHING stands for paying with a new
     * card: setPaymentMethod shows CARD for it, and it is the only method that can show the
     * save-card checkbox.
     */
    enum class PaymentMethod(val value: String) {
        GOOGLE_PAY("google_pay"),
        CARD_RECURRING("card_recurring"),
        SBP("sbp"),
        SBP_SBER("sbp_sber"),
        NOTHING("nothing");

        companion object {
            /**
             * Any unmatched string falls back to NOTHING, so fromValue("unknown") returns NOTHING
             * rather than throwing.
             */
            fun fromValue(value: String): PaymentMethod =
                values().firstOrNull { method -> method.value == value } ?: NOTHING
        }
    }

    companion object {
        /**
         * These two limits are compared against payment.fullAmount in isRecurringPaymentAvailable.
         * The saved-card payment screen is offered only when the amount is at or above the limit
         * for the current debt type.
         */
        private const val FINE_RECURRING_LIMIT = 3_000_000L
        private const val TAX_RECURRING_LIMIT = 9_000_000L
        /**
         * Caps the number of ids sent to getPaymentInfo. For example, 150 ids are cut to the first
         * 120.
         */
        private const val MAX_ITEMS_COUNT = 120
    }

    /**
     * Set from feature 218 on first attach. When true, createViewItems places the details section
     * above the name section.
     */
    private var showDetailsFirst = false
    private var transportSts: String? = null
    private var fromScreen = 0
    private var clickEvent = 0
    /**
     * Both are copied from the amount item after each load or toggle, and createPayment passes
     * them into the Payment.
     */
    private var fullAmount = 0L
    private var feeAmount = 0L
    private var currentPayment: Payment? = null
    private var paymentIconRes: Int? = null
    private var googlePayReady = false
    /**
     * Null means the recurring info carried no card list, which makes onSuccess log an error
     * event. The list is mutable so that removeSavedCard can drop cards deleted elsewhere.
     */
    private var savedCards: MutableList<PaymentRecurringInfoResponse.BankCard>? = null
    /**
     * Only the CARD_RECURRING branch of onPaymentMethodSelected sets this. Every other selection
     * clears it, so Payment.recurringPaymentTransactionId stays null for them.
     */
    private var savedCardId: Long? = null
    private var documentType: Documents.DocumentType? = null
    private var documentId = 0L
    private var zeroFee = false
    private var taxDocument: Tax.Document? = null
    private var payAllTaxes = false
    internal var pelraNoData: PelraNoData? = null
    /**
     * Set to true before the app leaves for a card, Google Pay or SBP flow. attachView checks it
     * to reload payments when the view comes back.
     */
    internal var needsReload = false
    private var fromFinesPreload = false
    private var bundle: Bundle? = null
    private var paymentInfo: PaymentInfoResponse? = null
    internal var uinInfo: UinInfo? = null
    private var taxIpFssp: Boolean = false
    private var isHasSummaryFeature = false
    /**
     * Null unless the arguments carried a non-zero partial amount. calculateFee also reads this
     * field to decide whether a partial fee applies.
     */
    private var partialAmount: Long? = null

    private var paymentSettings = PrepayRepository.Settings()

    /**
     * The exact list shown by the view. Click handlers find items here by identity and index, and
     * mutate or replace them before re-sending the whole list.
     */
    private var viewItems = mutableListOf<Any>()

    /**
     * The debt items from the last load. expandPaymentsSection inserts these same objects into
     * viewItems, so checking an item changes both lists at once.
     */
    private var payments = mutableListOf<DebtItem>()

    /**
     * Requisite rows for a single tax. They are filled only in that case and inserted by
     * onToggleSection.
     */
    private var expandableItems = listOf<LabeledValue>()

    private var debtType = DebtType.FINE
    private var selectionType = SelectionType.FINE
    private val saveCardState = SaveCardState(false, false)
    private var currentPaymentType = PaymentMethod.NOTHING
    private var paymentLabel = ""
    private var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())
    private var documentNumber = ""
    /**
     * Each pair holds a sum and a count. initialTotals comes from loadTotals and currentTotals
     * from loadDocumentPayments; checkTotalsChanged compares them to warn the user.
     */
    private var initialTotals = Pair(0L, 0)
    private var currentTotals = Pair(0L, 0)
    /**
     * These start as the argument ids. createPayment later overwrites paymentIds and orderIds with
     * only the checked fine and order ids, and isNothingSelected reads whichever values are
     * current.
     */
    private var paymentIds = listOf<Long>()
    private var orderIds = listOf<Long>()
    private var taxIds = listOf<Long>()
    /**
     * banks is filled in the background by loadBanks. sbpApps maps package names to logo URLs and
     * is rebuilt from banks in showSbpBanks.
     */
    internal var banks = listOf<Bank>()
    internal var sbpApps = mapOf<String, String>()
    /**
     * A label of the method chosen at load time, reported in the screen event only when the user
     * came from a debt list.
     */
    private var defaultPaymentType = ""

    /**
     * Must be called before onFirstViewAttach, because that method reads the stored bundle once.
     */
    fun setArguments(arguments: Bundle?) {
        bundle = arguments
    }

    /**
     * If the arguments are missing or empty, nothing is loaded and the view keeps its initial
     * state. restoreArguments must run first, because isHasSummaryFeature depends on debtType and
     * showTitle depends on isHasSummaryFeature.
     */
    override fun onFirstViewAttach() {
        showDetailsFirst = featureManager.isEnabled(218)
        val arguments = bundle
        if (arguments != null && !arguments.isEmpty) {
            restoreArguments(arguments)
            isHasSummaryFeature = featureManager.isEnabled(250) && debtType == DebtType.FINE
            // clickEvent has just been read from the same bundle, so the lambda tracks the event
            // id carried by the arguments.
            arguments.handlePushNotification(notificationModel, notificationHelper) {
                analyticsManager.trackEvent(clickEvent)
            }
            showTitle()
            loadPayments()
            loadBanks()
            observeCardDeletion()
        }
    }

    /**
     * The flag is cleared before reloading, so a second attach without another payment attempt
     * does not load again.
     */
    override fun attachView(view: PrepayView) {
        super.attachView(view)
        if (needsReload) {
            setNeedsReload(false)
            reloadPayments()
        }
    }

    /**
     * Missing id arrays become empty lists. selectionType is FINE only when fine ids are present
     * and order ids are not. For example, orders [] with fines [5] gives FINE, orders [7] gives
     * ORDER, and both empty also gives ORDER.
     */
    private fun restoreArguments(arguments: Bundle) {
        arguments.run {
            paymentIds = getLongArray("extra_payment_ids")
                ?.toList()
                ?: emptyList()
            orderIds = getLongArray("extra_order_ids")
                ?.toList()
                ?: emptyList()
            taxIds = getLongArray("extra_tax_ids")
                ?.toList()
                ?: emptyList()
            debtType = getParcelable<DebtType>("extra_type") ?: DebtType.FINE
            taxDocument = getParcelable("extra_tax_document")
            payAllTaxes = getBoolean("extra_pay_all_taxes")
            paymentInfo = getParcelable("extra_fine_info_response")
            zeroFee = getBoolean("extra_zero_fee", false)
            uinInfo = getParcelable("extra_uin_info")
            // When the key is missing the default is the CARD name. PaymentType.valueOf throws
            // IllegalArgumentException if the stored name is not one of the enum's constants.
            val paymentTypeName: String = getString("extra_payment", PaymentType.CARD.name)
            currentPaymentType = PaymentType.valueOf(paymentTypeName).toPaymentMethod()
            taxIpFssp = getBoolean("extra_tax_ip_fssp")
            selectionType = when {
                orderIds.isEmpty() && paymentIds.isNotEmpty() -> SelectionType.FINE
                else -> SelectionType.ORDER
            }
            // Bundle.getLong returns 0 for a missing key, and takeIf turns 0 into null. So zero
            // and absence both mean that no partial amount applies.
            partialAmount = getLong("extra_partial_amount")
                .takeIf { it != 0L }
            transportSts = getString("extra_fine_transport_sts")
            fromScreen = getInt("extra_from")
            clickEvent = getInt("extra_click_event")
            documentType = getParcelable("extra_document_type")
            val number: String = getString("extra_document_number", "")
            documentNumber = number
            documentId = getLong("extra_document_id")
            fromFinesPreload = getBoolean("extra_is_from_fines_preload_screen")
        }
    }

    /**
     * Errors are ignored and no loading state is shown. Until this succeeds banks stays empty, and
     * showSbpBanks then skips bank app detection.
     */
    private fun loadBanks() {
        interact(getSbpBanksUseCase) {
            onLoading(false)
            onError(false) { }
            onSuccess(false) { loadedBanks -> banks = loadedBanks }
        }
    }

    /**
     * Ids of zero or less are ignored. A matching card is removed only from savedCards, and the
     * view is not refreshed here.
     */
    private fun observeCardDeletion() {
        subscribeFlowable(deleteBankCardSubject.observeSelectedId(), object : DisposableSubscriber<Long>() {
            override fun onNext(t: Long) {
                if (t > 0L) {
                    removeSavedCard(t)
                }
            }

            override fun onError(t: Throwable) {
                logError(t)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Kept so observeZenleFen can dispose an earlier subscription before it subscribes again,
     * which stops duplicate reloads.
     */
    private var zenleFenSubscriber: DisposableSubscriber<ZenleFenModel.FinesState>? = null

    /**
     * Reached after loadTotals succeeds, that is, only in document mode. Each Complete state
     * triggers loadDocumentPayments and each Error state shows the error; other states are
     * ignored.
     */
    private fun observeZenleFen() {
        zenleFenSubscriber?.dispose()
        subscribeFlowable(zenleFenModel.getFinesStateFlow(), object : DisposableSubscriber<ZenleFenModel.FinesState>() {
            override fun onNext(syncResult: ZenleFenModel.FinesState) {
                if (syncResult is ZenleFenModel.FinesState.Complete) {
                    loadDocumentPayments()
                } else if (syncResult is ZenleFenModel.FinesState.Error) {
                    onSyncError(syncResult.throwable)
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {}
        }.also { subscriber -> zenleFenSubscriber = subscriber })
    }

    private fun showTitle() {
        // The title is sent as a string resource id and depends only on the summary feature flag.
        viewState.showErrorCode(
            when {
                isHasSummaryFeature -> {
                    R.string.prepay_final_sum_focus_title
                }
                else -> {
                    R.string.prepay_title
                }
            }
        )
    }

    /**
     * Chooses the load path. Document mode loads totals first and then waits for sync. Without a
     * tax document or pay-all flag, the argument ids go straight to loadPaymentInfo. Otherwise tax
     * ids are looked up first. needToReload reaches the repository only through the direct path.
     */
    private fun loadPayments(needToReload: Boolean = false) {
        if (isDocumentMode()) {
            loadTotals(paymentIds, orderIds)
        } else {
            val document = taxDocument
            if (document == null && !payAllTaxes) {
                loadPaymentInfo(
                    debtType,
                    orderIds.toList(),
                    paymentIds,
                    taxIds,
                    zeroFee,
                    partialAmount = partialAmount,
                    singlePaymentInfo = paymentInfo,
                    needToReloadPaymentInfo = needToReload
                )
            } else {
                loadTaxIds(payAllTaxes, document, zeroFee, partialAmount)
            }
        }
    }

    private fun reloadPayments() {
        loadPayments(true)
    }

    /**
     * The result becomes the baseline for checkTotalsChanged. Subscribing to sync only after this
     * point ensures the baseline exists before the first comparison.
     */
    private fun loadTotals(paymentIds: List<Long>, orderIds: List<Long>) {
        subscribeSingle(model.getCommissionSums(paymentIds, orderIds), object : DisposableSingleObserver<Pair<Long, Int>>() {
            override fun onStart() {
                viewState.showLoading()
            }

            override fun onSuccess(result: Pair<Long, Int>) {
                initialTotals = result
                observeZenleFen()
            }

            override fun onError(e: Throwable) {
                viewState.showContent()
                handleError(e)
            }
        })
    }

    /**
     * payAllTaxes wins over a given document: the document is used only when pay-all is off and
     * the document is non-null. The follow-up call passes true for loadingDialogIsShowing, because
     * onStart here has already shown the loading state.
     */
    private fun loadTaxIds(isPayAllTaxes: Boolean, document: Tax.Document?, isZeroFee: Boolean, partialAmount: Long?) {
        val source = if (!isPayAllTaxes && document != null) {
            model.getTaxIdsByDocument(document)
        } else {
            model.getUnpaidTaxIds()
        }
        subscribeSingle(source, object : DisposableSingleObserver<List<Long>>() {
            override fun onStart() {
                viewState.showLoading()
            }

            override fun onSuccess(result: List<Long>) {
                taxIds = result
                loadPaymentInfo(
                    DebtType.TAX,
                    emptyList(),
                    emptyList(),
                    result,
                    isZeroFee,
                    true,
                    partialAmount
                )
            }

            override fun onError(e: Throwable) {
                viewState.showContent()
                handleError(e)
            }
        })
    }

    /**
     * A null documentType, or any type not listed, falls back to all unpaid orders and fines. The
     * mapping step also sets currentTotals as a side effect. For example, orders of 100 and 200
     * plus one fine payable at 50 give (350, 3), and the step returns the order ids paired with
     * the fine ids.
     */
    private fun loadDocumentPayments() {
        val source = when (documentType) {
            Documents.DocumentType.ALL -> model.getOrdersAndFinesNotPaid()
            Documents.DocumentType.CAR -> model.getUnpaidByStatus(documentNumber)
            Documents.DocumentType.DL -> model.getUnpaidByDl(documentNumber)
            Documents.DocumentType.INN -> model.getUnpaidByInn(documentNumber)
            else -> model.getOrdersAndFinesNotPaid()
        }.map { result ->
            var fineAmount = 0L
            var orderAmount = 0L
            for (order in result.first) {
                orderAmount += order.amount
            }
            for (fine in result.second) {
                fineAmount += fine.payableAmount
            }
            val count = result.first.size + result.second.size
            currentTotals = Pair(orderAmount + fineAmount, count)
            Pair(result.first.map { order -> order.id }, result.second.map { fine -> fine.id })
        }
        subscribeSingle(source, object : DisposableSingleObserver<Pair<List<Long>, List<Long>>>() {
            override fun onSuccess(t: Pair<List<Long>, List<Long>>) {
                // Loading is already on screen from loadTotals, so the observer is told not to
                // show it again.
                loadPaymentInfo(
                    DebtType.FINE,
                    t.first,
                    t.second,
                    emptyList(),
                    zeroFee,
                    true
                )
            }

            override fun onError(e: Throwable) {
                viewState.showContent()
                handleError(e)
            }
        })
    }

    /**
     * this.debtType is set first because the observer, updateSaveCardVisibility and createPayment
     * read the field rather than the parameter. Payment info is fetched first because
     * getRecurringInfo needs its paymentSystem. The four follow-up sources are then zipped, so a
     * failure in any one goes to the observer's onError.
     */
    private fun loadPaymentInfo(
        debtType: DebtType,
        orderIds: List<Long>,
        fineIds: List<Long>,
        taxIds: List<Long>,
        isZeroFee: Boolean,
        loadingDialogIsShowing: Boolean = false,
        partialAmount: Long? = null,
        singlePaymentInfo: PaymentInfoResponse? = null,
        needToReloadPaymentInfo: Boolean = false
    ) {
        this.debtType = debtType
        var limitedList: List<Long> = getLimitedIds(debtType, fineIds, orderIds, taxIds)
        // Counted on the uncapped fineIds, so the header flags a limited payment whenever more
        // than 99 fine ids were requested.
        val isLimitPayment = fineIds.size > 99
        val source = model.getPaymentInfo(
            limitedList,
            debtType,
            isZeroFee,
            partialAmount,
            featureManager.isEnabled(192),
            singlePaymentInfo,
            needToReloadPaymentInfo
        ).flatMap { info ->
            Singles.zip(
                loadPaymentItems(debtType, orderIds, fineIds, taxIds, partialAmount),
                model.getRecurringInfo(debtType, info.paymentSystem),
                model.getPrepaySettings(),
                googlePaymentUtils.isReadyToPay(googlePaymentsClient)
            ) { items: List<DebtItem>, recurringInfo: PaymentRecurringInfoResponse, settings: PrepayRepository.Settings, isReadyToPay: Boolean ->
                googlePayReady = isReadyToPay
                paymentTypes = PaymentTypesModel.PaymentTypes(info.availablePaymentTypes, info.activePaymentTypes)
                savedCards = recurringInfo.cards?.toMutableList()
                paymentSettings = settings
                // Per-item values keyed by id. They are used only when the response has no single
                // value for the whole payment.
                val amounts = info.amountsInfo?.associate { amountInfo -> amountInfo.id to amountInfo.amountToPay } ?: emptyMap()
                val discounts = info.amountsInfo?.associate { amountInfo -> amountInfo.id to amountInfo.discountAmount } ?: emptyMap()
                val fees = info.amountsInfo?.associate { amountInfo -> amountInfo.id to amountInfo.feeAmount.toLong() } ?: emptyMap()
                for (item in items) {
                    // Order of precedence: partial amount, then the overall amountToPay, then the
                    // per-id amount, then the item's own amount. For example, a partialAmount of
                    // 500 sets every item's amount to 500.
                    item.amount = info.partialAmount ?: info.amountToPay ?: amounts[item.id] ?: item.amount
                    item.discountAmount = info.discountAmount ?: discounts[item.id]
                    item.fee = info.feeAmount ?: fees[item.id]
                }
                val itemAmounts = items.map { item -> item.amount }
                val total = itemAmounts.sum() + calculateFee(info, itemAmounts)
                // Excluded ids arrive as strings and are parsed with toLongOrNull. A string that
                // does not parse becomes null and matches no id.
                info.cannotBeA3Paid?.let { ids ->
                    @Suppress("UNCHECKED_CAST")
                    (limitedList as MutableCollection<Long?>).removeAll(ids.map { id -> id.toLongOrNull() })
                }
                // After excluded ids are removed, only the first 99 remaining ids count as within
                // the limit.
                if (limitedList.size > 99) {
                    limitedList = limitedList.subList(0, 99)
                }
                // Each item is in the limit if its id survived the cap, and payable if it is not
                // excluded. It stays checked only if it was checked and both of those hold. For
                // example, a checked item whose id is listed in cannotBeA3Paid ends unchecked and
                // unpayable.
                val checkedItems = items.map { item ->
                    item.isInLimit = limitedList.contains(item.id)
                    val isExcluded = info.cannotBeA3Paid
                        ?.map { id -> id.toLongOrNull() }
                        ?.contains(item.id)
                        ?: false
                    item.isPayable = !isExcluded
                    item.isChecked = item.isChecked && item.isPayable && item.isInLimit
                    item
                }
                Triple(checkedItems, info, total)
            }
        }
        subscribeSingle(source, createPaymentInfoObserver(loadingDialogIsShowing, debtType, isLimitPayment))
    }

    private fun createPaymentInfoObserver(
        loadingDialogIsShowing: Boolean,
        paymentType: DebtType,
        isLimitPayment: Boolean
    ) = object : DisposableSingleObserver<Triple<List<DebtItem>, PaymentInfoResponse, Long>>() {
        // Skips the loading state when the caller has already shown it.
        override fun onStart() {
            if (!loadingDialogIsShowing) {
                viewState.showLoading()
            }
        }

        // paymentInfo and payments are stored before createViewItems runs, because calculateFee,
        // the name item and the fee rules read those fields.
        override fun onSuccess(result: Triple<List<DebtItem>, PaymentInfoResponse, Long>) {
            val (items, info, _) = result
            viewState.showContent()
            paymentInfo = info
            payments = items.toMutableList()
            // Requisite titles are paired with values by position, zip stops at the shorter list,
            // and blank values are dropped. For example, a missing fnsKPP simply leaves out that
            // row.
            if (paymentType == DebtType.TAX && items.size == 1) {
                expandableItems = context.resources.getStringArray(R.array.requisite_titles)
                    .zip(getDetails(paymentType, info.requisites))
                    .filter { (_, text) -> !text.isNullOrBlank() }
                    .map { (title, text) -> LabeledValue(title, text.orEmpty()) }
            }
            viewItems = createViewItems(payments, paymentType, isLimitPayment)
            // With the summary feature, the section is expanded without notifying the view, since
            // addItems below sends the whole list anyway.
            if (isHasSummaryFeature) {
                viewItems.filterIsInstance<PaymentsHeaderVO>().firstOrNull()
                    ?.let { header -> expandPaymentsSection(header, false) }
            }
            viewItems.filterIsInstance<AmountVO>().firstOrNull()?.let { amountItem ->
                fullAmount = amountItem.fullAmount
                feeAmount = amountItem.feeAmount
            }
            // If the response names no payment system, "A3" is assumed, the same default used by
            // getProvider and the other provider lookups.
            initSaveCardState(info.paymentSystem ?: "A3")
            // Re-applies the method restored from the arguments or chosen earlier. With
            // CARD_RECURRING and no card id, this picks the first saved card.
            onPaymentMethodSelected(currentPaymentType, null)
            updateDefaultPaymentType(currentPaymentType)
            // Built here so Google Pay results and the recurring-cards error event have a payment
            // before the user presses pay.
            currentPayment = createPayment()
            if (savedCards == null) {
                logRecurringCardsError()
            }
            viewState.showPaymentSuccess()
            viewState.addItems(viewItems)
            sendScreenEvent(if (paymentType == DebtType.TAX) "tax" else "fine")
            // Has an effect only in document mode, after loadDocumentPayments has set
            // currentTotals.
            checkTotalsChanged()
        }

        override fun onError(e: Throwable) {
            viewState.showContent()
            handleError(e)
        }
    }

    private fun loadPaymentItems(
        paymentType: DebtType,
        orderIds: List<Long>,
        fineIds: List<Long>,
        taxIds: List<Long>,
        partialAmount: Long?
    ): Single<List<DebtItem>> {
        // Taxes are first ensured as loaded and then read with the partial amount. Fines first
        // resolve missing ids, then return orders followed by fines, so orders come first in the
        // list.
        return when (paymentType) {
            DebtType.TAX -> model.ensureTaxesLoaded(taxIds)
                .flatMap { model.getTaxItems(taxIds, partialAmount) }
            DebtType.FINE -> model.getMissingIds(orderIds, fineIds)
                .flatMap {
                    Singles.zip(
                        model.getOrderItems(orderIds),
                        model.getFineItems(fineIds)
                    ) { orders, fines -> orders + fines }
                }
        }
    }

    /**
     * Orders are added before fines, so the cap cuts fines first. For example, 100 orders and 50
     * fines give all 100 orders and the first 20 fines.
     */
    private fun getLimitedIds(
        paymentType: DebtType,
        fineIds: List<Long>,
        orderIds: List<Long>,
        taxIds: List<Long>
    ): List<Long> {
        val list = ArrayList<Long>()
        when (paymentType) {
            DebtType.TAX -> {
                list.addAll(taxIds)
            }
            DebtType.FINE -> {
                list.addAll(orderIds)
                list.addAll(fineIds)
            }
        }
        return if (list.size > MAX_ITEMS_COUNT) list.subList(0, MAX_ITEMS_COUNT) else list
    }

    private fun createViewItems(
        payments: List<DebtItem>,
        paymentType: DebtType,
        isLimitPayment: Boolean
    ): MutableList<Any> {
        // Marks the last item and builds the name and details sections. The prepay info item, if
        // any, goes at the top.
        val isFine = paymentType == DebtType.FINE
        if (payments.isNotEmpty()) {
            payments[payments.lastIndex].isLast = true
        }
        val selectedAmounts = payments.filter { item -> item.isChecked }.map { item -> item.amount }
        val selectedAmount = selectedAmounts.sum()
        val discount = payments.asSequence()
            .filter { item -> item.isChecked }
            .mapNotNull { item -> item.discountAmount }
            .sum()
        // A single item is shown directly and flagged as single. Otherwise a header carries the
        // checked count, the total count, the selected sum and the discount, and the last argument
        // is the inverse of the summary flag.
        val paymentsItem: Any = if (payments.size == 1) {
            payments[0].also { item -> item.isSingle = true }
        } else {
            PaymentsHeaderVO(
                paymentType,
                payments.count { item -> item.isChecked },
                payments.size,
                selectedAmount,
                isLimitPayment,
                discount,
                !isHasSummaryFeature
            )
        }
        // Reads the paymentInfo field, so the observer must have stored the new info before this
        // call.
        val fee = calculateFee(paymentInfo, selectedAmounts)
        val isZeroFee = paymentInfo?.isZeroFeeSpecial == true
        // For example, a selected sum of 1000 with a fee of 30 gives 1030. With the zero-fee
        // special flag the total is 1000, and the fee of 30 is still passed to the amount item.
        val totalAmount = selectedAmount + if (isZeroFee) 0L else fee
        val description = paymentSettings.commissionDescriptionText
        val amountItem = createAmountItem(
            if (!featureManager.isEnabled(180)) null else description,
            fee,
            totalAmount,
            isZeroFee,
            discount,
            isFine,
            paymentType
        )
        val name = PersonName(paymentInfo?.fio ?: "")
        // A name that is not valid, including an empty one, gets NameVO at once. A valid name gets
        // CautionPayment, which clickItem later swaps for a NameVO.
        val nameItem: Any = if (!name.isValid()) {
            NameVO(name, paymentType, getCautionText())
        } else {
            CautionPayment(name, paymentType, getCautionText())
        }
        // The requisites toggle appears only for a single tax; otherwise an EmptyItem keeps the
        // section the same length.
        val detailsToggle: Any = if (paymentType == DebtType.TAX && payments.size == 1) ToggleState() else EmptyItem()
        val nameSection = listOf(
            UppercaseHeaderViewObject(getHeaderTitle()),
            nameItem,
            CardItem
        )
        val detailsSection = listOf(
            UppercaseHeaderViewObject(context.getString(R.string.prepay_header_details)),
            paymentsItem,
            amountItem,
            detailsToggle,
            CardItem
        )
        val items = listOfNotNull<Any>(createPrepayInfoItem()).toMutableList()
        if (showDetailsFirst) {
            items.addAll(detailsSection)
            items.addAll(nameSection)
        } else {
            items.addAll(nameSection)
            items.addAll(detailsSection)
        }
        return items
    }

    private fun createAmountItem(
        description: String?,
        fee: Long,
        totalAmount: Long,
        isZeroFee: Boolean,
        discount: Long,
        isFine: Boolean,
        paymentType: DebtType
    ): AmountVO {
        // Both branches take the same arguments. With the summary feature the SimpleFeeInfo
        // subtype is built, and all readers treat it as AmountVO.
        val descriptionType = getDescriptionType(description)
        return if (isHasSummaryFeature) {
            SimpleFeeInfo(
                fee, totalAmount, isZeroFee, getFeeTitle(isFine), getFullAmountTitle(isFine),
                description, discount, descriptionType, getPayerHint(paymentType)
            )
        } else {
            AmountVO(
                fee, totalAmount, isZeroFee, getFeeTitle(isFine), getFullAmountTitle(isFine),
                description, discount, descriptionType, getPayerHint(paymentType)
            )
        }
    }

    /**
     * The returned strings match the click types that onAmountClick checks. The summary feature
     * always yields "commission_accompaniment"; otherwise the description type is used only when
     * there is text.
     */
    private fun getDescriptionType(description: String?): String? {
        return if (isHasSummaryFeature) {
            "commission_accompaniment"
        } else if (!description.isNullOrEmpty()) {
            "commission_description"
        } else {
            null
        }
    }

    /**
     * An empty server hint becomes null, and any hint is returned only when feature 270 or 272 is
     * enabled.
     */
    private fun getPayerHint(paymentType: DebtType): String? {
        val hint = if (paymentType == DebtType.FINE) {
            paymentSettings.finesFeeAmountSubtitle
        } else {
            paymentSettings.debtsFeeAmountSubtitle
        }
        val text = if (!hint.isNullOrEmpty()) hint else null
        return if (featureManager.isEnabled(270) || featureManager.isEnabled(272)) text else null
    }

    /**
     * A non-empty title from the server settings wins; otherwise a local string for fines or taxes
     * is used.
     */
    private fun getFeeTitle(isFine: Boolean): String {
        val title = if (isFine) paymentSettings.finesFeeAmountTitle else paymentSettings.debtsFeeAmountTitle
        return if (!title.isNullOrEmpty()) {
            title
        } else if (isFine) {
            context.getString(R.string.prepay_fee_amount_fine)
        } else {
            context.getString(R.string.prepay_fee_amount_tax)
        }
    }

    private fun getFullAmountTitle(isFine: Boolean): String {
        val title = if (isFine) paymentSettings.finesFullAmountTitle else paymentSettings.debtsFullAmountTitle
        return if (!title.isNullOrEmpty()) {
            title
        } else if (isFine) {
            context.getString(R.string.prepay_full_amount_fine)
        } else {
            context.getString(R.string.prepay_full_amount_tax)
        }
    }

    private fun createPrepayInfoItem(): PrepayInfoItem? {
        // The info item is shown only when features 192, 199 and 221 are all disabled.
        val isInfoDisabled = featureManager.isEnabled(192) || featureManager.isEnabled(199)
        val isInfoHidden = featureManager.isEnabled(221)
        return if (!isInfoDisabled && !isInfoHidden) PrepayInfoItem() else null
    }

    /**
     * The key order must match R.array.requisite_titles, because onSuccess pairs titles with these
     * values by position. Missing keys give null and are filtered out there.
     */
    private fun getDetails(type: DebtType, details: Map<String, String>): List<String?> {
        return when (type) {
            DebtType.TAX -> listOf(
                details["ordinanceNumber"], details["fnsName"], details["fnsPayee"],
                details["fnsINN"], details["fnsKPP"], details["fnsBIK"], details["fnsOKTMO"], details["KBK"],
                details["fnsAccount"]
            )
            else -> listOf(
                details["ordinanceNumber"], details["statementDate"], details["gibddINN"],
                details["gibddOKTMO"], details["gibddName"], details["gibddPhone"]
            )
        }
    }

    /**
     * A fee from the server wins; otherwise the fee rules are applied to the given amounts. When a
     * partial amount was requested and the server allows partial payment, partialAmountFee, if
     * present, replaces both. For example, partialAmount 500 with partialAmountFee 10 returns 10.
     */
    private fun calculateFee(paymentInfo: PaymentInfoResponse?, amounts: List<Long>): Long {
        val isPartial = partialAmount != null && paymentInfo?.isPartialPaymentAvailable == true
        var fee = paymentInfo?.feeAmount
            ?: FeeCalculation.calculateTotalFee(amounts, paymentInfo?.feeCalculation ?: emptyList())
        if (isPartial && paymentInfo != null) {
            paymentInfo.partialAmountFee?.let { partialFee -> fee = partialFee }
        }
        return fee
    }

    /**
     * Item types not listed here are ignored.
     */
    fun clickItem(item: Any, payload: Bundle) {
        when (item) {
            is PrepayInfoItem -> onPrepayInfoClick()
            is CautionPayment -> replaceWithSelectable(item)
            is AmountVO -> onAmountClick(item, payload)
            is PaymentsHeaderVO -> onPaymentHeaderClick(item)
            is DebtItem -> onDebtItemClick(item, payload)
            is ToggleState -> onToggleSection(item)
        }
    }

    private fun onPrepayInfoClick() {
        viewState.showEmptyPayments()
    }

    private fun onAmountClick(item: AmountVO, payload: Bundle) {
        // Without the payload key the click is treated as a description click. That shows the
        // description text if one exists, while the accompaniment type hides the documents.
        val clickType = payload.getString("commission_description_click", "commission_description")
        if (clickType == "commission_description") {
            item.commissionDescription?.let { description -> viewState.showInfoMessage(description) }
        } else if (clickType == "commission_accompaniment") {
            viewState.hideDocuments()
        }
    }

    private fun onDebtItemClick(item: DebtItem, payload: Bundle) {
        onDebtItemToggled(item, payload.getBoolean("is_from_dialog"))
    }

    private fun onPaymentHeaderClick(item: PaymentsHeaderVO) {
        // isConfirmed serves as the expanded flag of the payments section.
        if (!item.isConfirmed) {
            expandPaymentsSection(item)
        } else {
            collapsePaymentsSection(item)
        }
    }

    /**
     * Inserts the same payments objects right after the header. notification is false when the
     * caller will send the list itself.
     */
    private fun expandPaymentsSection(item: PaymentsHeaderVO, notification: Boolean = true) {
        item.isConfirmed = true
        val position = viewItems.indexOf(item) + 1
        viewItems.addAll(position, payments)
        if (notification) {
            viewState.addItems(viewItems)
        }
    }

    /**
     * Removes payments.size entries after the header, which is correct only while the section is
     * expanded and the items sit directly below it.
     */
    private fun collapsePaymentsSection(item: PaymentsHeaderVO) {
        item.isConfirmed = false
        val position = viewItems.indexOf(item) + 1
        repeat(payments.size) {
            viewItems.removeAt(position)
        }
        viewState.addItems(viewItems)
    }

    /**
     * The flag is read as given and not flipped here. Because EmptyItem is added first and the
     * requisites are inserted at the same position, the rows come first and EmptyItem follows
     * them. Disabling removes every EmptyItem and LabeledValue from the list.
     */
    private fun onToggleSection(item: ToggleState) {
        val position = viewItems.indexOf(item) + 1
        if (item.isEnabled) {
            viewItems.add(position, EmptyItem())
            viewItems.addAll(position, expandableItems)
            viewState.addItems(viewItems)
        } else {
            viewItems = viewItems.filterNot {
                it is EmptyItem
                        || it is LabeledValue
            }.toMutableList()
            viewState.addItems(viewItems)
        }
    }

    /**
     * The new NameVO keeps the person, payment type and caution text, and the pay button is
     * enabled.
     */
    private fun replaceWithSelectable(item: CautionPayment) {
        val position = viewItems.indexOf(item)
        viewItems[position] = NameVO(
            item.person,
            item.paymentType,
            item.cautionText
        )
        viewState.setButtonEnabled(true)
        viewState.addItems(viewItems)
    }

    /**
     * Blocked items are forced unchecked and their status message is shown. Under feature 343, an
     * unpaid penalty is not checked from a list click: the view is asked to show the item, and the
     * row is redrawn unchecked.
     */
    private fun onDebtItemToggled(item: DebtItem, isFromDialog: Boolean) {
        if (!item.isInLimit) {
            item.isChecked = false
            viewState.showPhoneNumber(item.statusMessage)
            return
        }
        if (!item.isPayable) {
            item.isChecked = false
            viewState.showPhoneNumber(item.statusMessage)
            return
        }
        if (!item.isChecked
            && item.isNotPaidPenalty
            && !isFromDialog
            && featureManager.isEnabled(343)
        ) {
            item.isChecked = false
            val position = viewItems.indexOf(item)
            viewState.showPayment(item)
            viewState.showItemsAt(viewItems, position)
            return
        }
        // Under feature 343, a penalty is checked only when the call comes from the dialog; any
        // other item simply flips.
        if (featureManager.isEnabled(343)) {
            if (!item.isNotPaidPenalty
                || item.isNotPaidPenalty && item.isChecked
                || isFromDialog
            ) {
                item.isChecked = !item.isChecked
            }
        } else {
            item.isChecked = !item.isChecked
        }

        val selectedCount = payments.count { fineItem -> fineItem.isChecked }
        val totalCount = payments.size

        // At least one item stays selected. For example, unchecking the only checked item
        // re-checks it and returns without recalculating anything.
        if (selectedCount == 0) {
            item.isChecked = true
            viewState.showItemsAt(viewItems, viewItems.indexOf(item))
            return
        }

        // This path expects a header in viewItems, which exists only when there is more than one
        // payment.
        val headerPosition = viewItems.indexOfFirst { viewItem -> viewItem is PaymentsHeaderVO }

        val selectedAmounts = payments.filter { debtItem -> debtItem.isChecked }
            .map { debtItem -> debtItem.amount }
        val selectedAmount = selectedAmounts.sum()
        val discount = payments.filter { debtItem -> debtItem.isChecked }
            .mapNotNull { debtItem -> debtItem.discountAmount }
            .sum()

        (viewItems[headerPosition] as PaymentsHeaderVO).run {
            this.allCount = totalCount
            this.selectedCount = selectedCount
            amount = selectedAmount
            this.discountAmount = discount
        }

        // The amount item is expected right after the expanded items. For example, with the header
        // at 3 and 4 payments, the items occupy 4 to 7 and the amount item is at 8.
        val commission = payments.size + headerPosition + 1

        val amountItem = viewItems[commission] as AmountVO
        // Unlike calculateFee, this uses only the fee rules and ignores a server fee or a partial
        // fee. For example, selected amounts [100, 200] and the rules produce the fee, and
        // fullAmount is that fee plus 300.
        amountItem.feeAmount = FeeCalculation.calculateTotalFee(selectedAmounts, paymentInfo?.feeCalculation ?: emptyList())
        amountItem.fullAmount = amountItem.feeAmount + selectedAmount
        amountItem.discountAmount = discount

        // Re-applying the method refreshes the save-card state and the pay button type in the
        // view.
        setPaymentMethod(currentPaymentType)
        fullAmount = amountItem.fullAmount
        feeAmount = amountItem.feeAmount
        viewState.setButtonEnabled(false)

        // Redraws payments.size + 2 entries starting at the header: the header, each item and the
        // amount item.
        viewState.showRange(viewItems, headerPosition, payments.size + 2)
    }

    /**
     * The visibility is recomputed after currentPaymentType changes, since it depends on that
     * field. Google Pay falls back to showing CARD when it is not ready or not offered.
     */
    private fun setPaymentMethod(paymentMethod: PaymentMethod) {
        currentPaymentType = paymentMethod
        updateSaveCardVisibility(paymentInfo?.paymentSystem ?: "A3")
        when (paymentMethod) {
            PaymentMethod.CARD_RECURRING -> viewState.addPaymentType(PaymentType.CARD, paymentTypes)
            PaymentMethod.GOOGLE_PAY -> {
                if (googlePayReady && paymentTypes.availablePaymentTypes.contains(PaymentType.GOOGLEPAY)) {
                    viewState.addPaymentType(PaymentType.GOOGLEPAY, paymentTypes)
                } else {
                    viewState.addPaymentType(PaymentType.CARD, paymentTypes)
                }
            }
            PaymentMethod.SBP -> viewState.addPaymentType(PaymentType.SBP, paymentTypes)
            PaymentMethod.SBP_SBER -> viewState.addPaymentType(PaymentType.SBP_SBER, paymentTypes)
            else -> viewState.addPaymentType(PaymentType.CARD, paymentTypes)
        }
        viewState.showPrepayResult(saveCardState, featureManager.isEnabled(329))
    }

    /**
     * The checkbox is shown only for a new-card payment, when the provider is "A3" with feature
     * 294 or "moneta" with feature 295, and the debt type's flag is on. For example, moneta with
     * 295 on, a FINE with 252 on and method NOTHING shows it.
     */
    private fun updateSaveCardVisibility(provider: String) {
        val isA3 = provider == "A3" && featureManager.isEnabled(294)
        val isMoneta = provider == "moneta" && featureManager.isEnabled(295)
        val isEnabled = when (debtType) {
            DebtType.TAX -> featureManager.isEnabled(259)
            DebtType.FINE -> featureManager.isEnabled(252)
        }
        saveCardState.isShowCheckbox = isEnabled && (isA3 || isMoneta) && currentPaymentType == PaymentMethod.NOTHING
    }

    /**
     * A choice the user stored earlier wins. Otherwise, with 255 on the box is checked, and with
     * 255 off and 256 on it is unchecked. With both off, it is checked if there are saved cards
     * only when 254 is on, and without saved cards only when 253 is on.
     */
    private fun initSaveCardState(provider: String) {
        updateSaveCardVisibility(provider)
        val hasSavedCards = savedCards?.isNotEmpty() ?: false
        val wasClicked = when (debtType) {
            DebtType.TAX -> preferencesManager.getBoolean("pref_save_card_click_for_taxes")
            DebtType.FINE -> preferencesManager.getBoolean("pref_save_card_click_for_fines")
        }
        var isChecked = true
        if (wasClicked) {
            isChecked = when (debtType) {
                DebtType.TAX -> preferencesManager.getBoolean("pref_save_card_value_for_taxes")
                DebtType.FINE -> preferencesManager.getBoolean("pref_save_card_value_for_fines")
            }
        } else if (!featureManager.isEnabled(255) &&
            (featureManager.isEnabled(256) ||
                    (!hasSavedCards || !featureManager.isEnabled(254)) &&
                    (hasSavedCards || !featureManager.isEnabled(253)))
        ) {
            isChecked = false
        }
        saveCardState.isChecked = isChecked
    }

    /**
     * Storing the "clicked" flag makes initSaveCardState reuse this value on later loads for the
     * same debt type.
     */
    fun onSaveCardChanged(checked: Boolean) {
        saveCardState.isChecked = checked
        when (debtType) {
            DebtType.TAX -> {
                preferencesManager.putBoolean("pref_save_card_click_for_taxes", true)
                preferencesManager.putBoolean("pref_save_card_value_for_taxes", checked)
            }
            DebtType.FINE -> {
                preferencesManager.putBoolean("pref_save_card_click_for_fines", true)
                preferencesManager.putBoolean("pref_save_card_value_for_fines", checked)
            }
        }
    }

    private fun showSaveCardTooltipIfNeeded() {
        // Shown once per installation, and only while the checkbox is visible.
        if (!preferencesManager.getBoolean("pref_prepay_save_card_tooltip_shown") && saveCardState.isShowCheckbox) {
            viewState.showSaveCardTooltip()
            preferencesManager.putBoolean("pref_prepay_save_card_tooltip_shown", true)
        }
    }

    /**
     * Null when the checkbox is hidden, so the Payment carries no save-card choice.
     */
    private fun getSaveCardValue(): Boolean? {
        return if (saveCardState.isShowCheckbox) saveCardState.isChecked else null
    }

    /**
     * Defaults to the new-card title and icon, and every branch starts with no saved card. Inside
     * the inner function, method and savedCardId refer to the outer variables, so resetting
     * changes what setPaymentMethod receives below.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod, cardId: String?) {
        var method = paymentMethod
        var title = context.getString(R.string.prepay_select_pay_type_card)
        var icon: Int? = R.drawable.ic_app_payment_card

        fun resetPaymentMethod() {
            method = PaymentMethod.NOTHING
            savedCardId = null
        }

        savedCardId = null
        when (method) {
            PaymentMethod.NOTHING -> savedCardId = null
            PaymentMethod.CARD_RECURRING -> {
                val cards = savedCards
                if (cards != null) {
                    // A given id selects the matching card if its number is non-empty. If nothing
                    // matches, the method stays CARD_RECURRING with the default card title and no
                    // card id. A null id picks the first card, and an empty id resets to NOTHING.
                    if (!cardId.isNullOrEmpty()) {
                        val card = cards.firstOrNull { bankCard -> bankCard.transactionId == cardId }
                        if (card != null && card.card.isNotEmpty()) {
                            title = getRecurringCardTitle(card.card.maskCardNumber().orEmpty())
                            icon = if (isBankIconsEnabled()) getBankIcon(card.bankName) else getCardIcon(card.card)
                            savedCardId = cardId.toLong()
                        }
                    } else if (cards.isNotEmpty() && cardId == null) {
                        val card = cards.first()
                        title = getRecurringCardTitle(card.card.maskCardNumber().orEmpty())
                        icon = if (isBankIconsEnabled()) getBankIcon(card.bankName) else getCardIcon(card.card)
                        savedCardId = card.transactionId.toLong()
                    } else {
                        resetPaymentMethod()
                    }
                    // The label and icon are stored only when saved cards exist; proceedWithCard
                    // passes them to the card payment screen.
                    paymentLabel = title
                    paymentIconRes = icon
                } else {
                    resetPaymentMethod()
                }
            }
            PaymentMethod.GOOGLE_PAY -> {
                if (googlePayReady && paymentTypes.availablePaymentTypes.contains(PaymentType.GOOGLEPAY)) {
                    title = context.getString(R.string.prepay_google_pay)
                    icon = R.drawable.ic_prepay_google_pay
                } else {
                    resetPaymentMethod()
                }
            }
            PaymentMethod.SBP -> {
                savedCardId = null
                title = context.getString(R.string.prepay_sbp)
                icon = null
            }
            PaymentMethod.SBP_SBER -> {
                savedCardId = null
                title = context.getString(R.string.prepay_sbp_sber)
                icon = R.drawable.ic_sber
            }
        }
        // The possibly reset method is applied before the view label is set, and the tooltip check
        // comes last because it reads the checkbox visibility that was just updated.
        setPaymentMethod(method)
        viewState.addPayMethod(title, icon)
        showSaveCardTooltipIfNeeded()
    }

    private fun updateDefaultPaymentType(paymentMethod: PaymentMethod) {
        // CARD_RECURRING reports a new card when there are no saved cards.
        defaultPaymentType = when (paymentMethod) {
            PaymentMethod.NOTHING -> getNewCardTitle()
            PaymentMethod.CARD_RECURRING -> if (savedCards.isNullOrEmpty()) getNewCardTitle() else getSavedCardTitle()
            PaymentMethod.GOOGLE_PAY -> getGooglePayTitle()
            PaymentMethod.SBP -> getSbpTitle()
            PaymentMethod.SBP_SBER -> getSberSbpTitle()
        }
    }

    fun showSavedCards() {
        val cards = savedCards
        // Does nothing until the recurring info has been loaded with a card list.
        if (cards != null) {
            viewState.showPaymentMethods(debtType, paymentInfo?.paymentSystem ?: "A3", paymentTypes.activePaymentTypes, cards)
        }
    }

    fun onGooglePayResult(json: String) {
        // Uses the payment built in proceedToPayment and does nothing if none exists. The reload
        // flag is set here, not in startGooglePay.
        currentPayment?.also { payment ->
            payment.paymentToken = googlePaymentUtils.extractPaymentToken(json)
            payment.paymentType = "GOOGLEPAY"
            setNeedsReload(true)
            viewState.showPaymentDataWithUin(payment, uinInfo)
        }
    }

    fun hideSaveCardInfo() {
        viewState.dismissDialog()
    }

    fun onErrorConfirmed() {
        viewState.finish()
    }

    fun showInitialScreen() {
        // Users coming from the fines preload screen get the no-connection view. Otherwise UIN
        // info is shown if present, or the screen closes.
        if (fromFinesPreload) {
            viewState.showNoConnection()
        } else {
            val uin = uinInfo
            if (uin != null) {
                viewState.showUinInfo(uin)
            } else {
                viewState.finish()
            }
        }
    }

    fun onSaveCardInfoClick() {
        analyticsManager.trackEvent(R.string.event_prepay_save_card_info_click)
        viewState.showAboutSaveCardDialog()
    }

    fun hideLoadingView() {
        viewState.showContent()
    }

    fun onPayClick() {
        viewState.showEmpty()

        val category = if (debtType == DebtType.FINE) {
            AnalyticsManager.PaymentCategory.FINES
        } else {
            AnalyticsManager.PaymentCategory.TAXES
        }

        // The payment method is logged as an empty string, together with the category and whether
        // the name is filled.
        analyticsManager.logEvent(
            R.string.event_prepay_go_to_payment_click,
            mapOf<String, Any>(
                context.getString(R.string.event_prepay_go_to_payment_method) to "",
                "category" to category.value,
                context.getString(R.string.event_prepay_is_fio_filled) to isNameFilled()
            )
        )

        proceedToPayment()
    }

    private fun proceedToPayment() {
        // Order matters. The name is validated first and then the selection is checked. The method
        // is persisted before createPayment rewrites paymentIds and orderIds with the checked ids.
        // Either failed check stops the payment.
        if (validateName(findNamePosition())) return

        if (isNothingSelected()) return

        saveSelectedPaymentMethod()

        val newCurrentPayment = createPayment()
        currentPayment = newCurrentPayment

        when (currentPaymentType) {
            PaymentMethod.GOOGLE_PAY -> startGooglePay(newCurrentPayment)
            PaymentMethod.SBP -> proceedWithSbp(newCurrentPayment)
            PaymentMethod.SBP_SBER -> proceedWithSberSbp(newCurrentPayment)
            else -> proceedWithCard(newCurrentPayment)
        }
    }

    private fun validateName(namePosition: Int): Boolean {
        // Returns true to stop the payment. The name item is replaced with a selected copy so the
        // view can highlight it, and the view scrolls to it.
        if (isNameInvalid() && isValidPosition(namePosition)) {
            val nameItem = viewItems[namePosition] as NameVO
            viewItems[namePosition] = NameVO(nameItem.person, nameItem.paymentType, nameItem.cautionText).apply { isSelected = true }
            viewState.setButtonEnabled(false)
            viewState.addItems(viewItems)
            viewState.showTitleRes(namePosition)
            return true
        }
        return false
    }

    private fun isNothingSelected(): Boolean {
        // Reads the id fields, which hold the argument ids until createPayment has run at least
        // once.
        val isEmpty = when (debtType) {
            DebtType.TAX -> taxIds.isEmpty()
            DebtType.FINE -> paymentIds.isEmpty() && orderIds.isEmpty()
        }
        if (isEmpty) {
            val position = viewItems.indexOfFirst { item -> item is PaymentsHeaderVO || item is DebtItem }
            viewState.showTitleRes(position)
            return true
        }
        return false
    }

    private fun saveSelectedPaymentMethod() {
        // A shown and checked save-card box records CARD_RECURRING for the provider, whatever
        // method is current.
        val method = if (saveCardState.isShowCheckbox && saveCardState.isChecked) {
            PaymentMethod.CARD_RECURRING
        } else {
            currentPaymentType
        }
        model.applyPaymentMethod(paymentInfo?.paymentSystem ?: "A3", debtType, method)
    }

    /**
     * Side effect: paymentIds and orderIds are replaced with the checked fine and order ids.
     */
    private fun createPayment(): Payment {
        paymentIds = payments
            .filter { item -> item.isChecked && item.type == PaymentData.ItemKind.FINE }
            .map { item -> item.id }
        orderIds = payments
            .filter { item -> item.isChecked && item.type == PaymentData.ItemKind.ORDER }
            .map { item -> item.id }
        // Tax ids stay local, so the taxIds field keeps the ids passed in the arguments or loaded.
        val selectedTaxIds = payments
            .filter { item -> item.isChecked && item.type == PaymentData.ItemKind.TAX }
            .map { item -> item.id }
        val isZeroFee = paymentInfo?.isZeroFeeSpecial == true
        return Payment(
            paymentIds,
            orderIds,
            selectedTaxIds,
            debtType,
            getName(findNamePosition()),
            isZeroFee,
            fullAmount,
            feeAmount,
            getProvider(),
            getMerchant(),
            getRecipients(),
            isTaxIpFssp = taxIpFssp,
            taxPartialPayAmount = partialAmount ?: 0L,
            startPaymentFromScreen = fromScreen,
            recurringPaymentTransactionId = savedCardId,
            saveCard = getSaveCardValue()
        )
    }

    private fun getProvider(): String {
        return paymentInfo?.paymentSystem ?: "A3"
    }

    private fun getMerchant(): PaymentInfoResponse.Merchant? {
        // The first active merchant, or null when the list is missing or empty.
        return paymentInfo?.activeMerchants?.getOrNull(0)
    }

    private fun getRecipients(): List<PaymentInfoResponse.CardAuthMethod> {
        return paymentInfo?.cardAuthMethods ?: emptyList()
    }

    private fun proceedWithCard(payment: Payment) {
        // Set before leaving, so returning to the screen reloads the payment data.
        setNeedsReload(true)
        sendAnalyticsEvent(
            R.string.event_prepay_card_click,
            payments,
            payment.fullAmount,
            saveCardState,
            debtType
        )
        if (isRecurringPaymentAvailable()) {
            viewState.showCardPayment(payment, paymentLabel, paymentIconRes, uinInfo)
        } else {
            viewState.showPaymentDetails(payment, uinInfo)
        }
    }

    private fun isRecurringPaymentAvailable(): Boolean {
        val payment = currentPayment
        // For example, a FINE with fullAmount 3_500_000 meets the 3_000_000 limit and opens the
        // saved-card screen, while 2_000_000 opens the details screen instead. Feature 335 and at
        // least one saved card are also required.
        return payment != null &&
                featureManager.isEnabled(335) &&
                !savedCards.isNullOrEmpty() &&
                payment.fullAmount >= getRecurringLimit()
    }

    private fun getRecurringLimit(): Long {
        return when (debtType) {
            DebtType.TAX -> TAX_RECURRING_LIMIT
            DebtType.FINE -> FINE_RECURRING_LIMIT
        }
    }

    private fun startGooglePay(payment: Payment) {
        sendAnalyticsEvent(
            R.string.event_prepay_gpay_click,
            payments,
            payment.fullAmount,
            saveCardState,
            debtType
        )
        // The amount is converted with toRubles and passed as a string, along with the payment's
        // card auth methods and merchant.
        val amount = payment.fullAmount.toDecimalRoubles().toString()
        val request = googlePaymentUtils.createPaymentData(amount, payment.cardAuthMethods, payment.merchant)
        viewState.showPaymentsResult(googlePaymentsClient.loadPaymentData(request))
    }

    private fun proceedWithSbp(payment: Payment) {
        sendAnalyticsEvent(
            R.string.event_sbp_click,
            payments,
            payment.fullAmount,
            saveCardState,
            debtType
        )
        // currentPayment is the object proceedToPayment has just assigned, so it matches payment.
        currentPayment?.also { current ->
            setNeedsReload(true)
            showSbpBanks(current)
        }
    }

    private fun proceedWithSberSbp(payment: Payment) {
        sendAnalyticsEvent(
            R.string.event_sbp_sber_click,
            payments,
            payment.fullAmount,
            saveCardState,
            debtType
        )
        payWithSberSbp()
    }

    private fun payWithSberSbp() {
        // Errors are only logged. On success, the link and ids are kept in pelraNoData, together
        // with the SBP app map computed earlier.
        val payment = currentPayment ?: return

        interact(paymentSbpUseCase, payment) {
            onStart(false) { }
            onSuccess(false) { response ->
                val data = PelraNoData(sbpApps, payment, uinInfo, response.paymentLink, response.paymentId, response.transactionId)
                pelraNoData = data
                viewState.showDocument(data)
            }
            onError(false) { error -> logError(error) }
        }
    }

    private fun showSbpBanks(payment: Payment) {
        // The app map is rebuilt only when banks have loaded; otherwise the previous map, empty at
        // first, is reused.
        if (banks.isNotEmpty()) {
            sbpApps = getSbpApps()
        }
        viewState.showDocumentDetail(PelraNoData(sbpApps, payment, uinInfo))
    }

    // Apps that open SBP links (excluding browsers) plus installed bank apps from the loaded list
    @SuppressLint("QueryPermissionsNeeded")
    private fun getSbpApps(): Map<String, String> {
        val packageManager = context.packageManager
        val sbpIntent = Intent("android.intent.action.VIEW")
        sbpIntent.setDataAndNormalize(Uri.parse("https://qr.nspk.ru"))
        // Android 11 and later limit these queries to packages visible to the app, so the results
        // depend on the app's package visibility declarations.
        val sbpPackages = packageManager.queryIntentActivities(sbpIntent, 0)
            .map { info -> info.activityInfo.packageName }
        val browserIntent = Intent("android.intent.action.VIEW", Uri.parse("http://"))
        val browserPackages = packageManager.queryIntentActivities(browserIntent, 0)
            .map { info -> info.activityInfo.packageName }
        // Browsers that also handle the link are removed. The remaining apps get an empty value
        // because they have no logo.
        val sbpOnlyApps = sbpPackages
            .filter { packageName -> !browserPackages.contains(packageName) }
            .associateWith { "" }
        val installedPackages = packageManager.getInstalledApplications(0)
            .map { info -> info.packageName }
        // Bank apps are keyed by package name with their logo URL and kept only if installed. A
        // missing package name becomes an empty key.
        val bankApps = banks
            .associate { bank -> bank.packageName.orEmpty() to bank.logoUrl }
            .filterKeys { packageName -> installedPackages.contains(packageName) }
        // The insertion-ordered map puts link handlers first. A bank app that is also a handler
        // keeps that position but gets its logo.
        val result = LinkedHashMap<String, String>()
        result.putAll(sbpOnlyApps)
        result.putAll(bankApps)
        return result
    }

    private fun setNeedsReload(needsReload: Boolean) {
        this.needsReload = needsReload
    }

    private fun isValidPosition(position: Int): Boolean {
        return position > -1
    }

    private fun findNamePosition(): Int {
        // Returns -1 when the list holds no name item, and both NameVO and CautionPayment count as
        // one.
        return viewItems.indexOfFirst { item -> item is NameObject }
    }

    /**
     * A valid name is rebuilt from its parts; an invalid name or a missing item yields an empty
     * name.
     */
    private fun getName(namePosition: Int): PersonName {
        return if (isValidPosition(namePosition)) {
            val name = (viewItems[namePosition] as NameObject).person
            if (name.isValid()) {
                PersonName(name.surname, name.name, name.patronymic)
            } else {
                PersonName("")
            }
        } else {
            PersonName("")
        }
    }

    private fun isNameValid(): Boolean {
        return getName(findNamePosition()).isValid()
    }

    private fun isNameInvalid(): Boolean {
        return !isNameValid()
    }

    private fun isNameFilled(): Boolean {
        return isNameValid() && isValidPosition(findNamePosition())
    }

    private fun isDocumentMode(): Boolean {
        return documentType != null
    }

    private fun isBankIconsEnabled(): Boolean {
        return featureManager.isEnabled(326)
    }

    private fun isFromFinesList(): Boolean {
        // fromScreen holds a string resource id, so it is compared with resource ids here and
        // resolved with getString in sendAnalyticsEvent.
        return fromScreen == R.string.event_fines_list_screen
    }

    private fun isFromTaxesList(): Boolean {
        return fromScreen == R.string.event_taxes_list_screen
    }

    private fun isFromDebtList(): Boolean {
        return isFromFinesList() || isFromTaxesList()
    }

    private fun getBankIcon(bankName: String): Int {
        return CardIcons.getBankIcon(bankName)
    }

    private fun getCardIcon(card: String): Int {
        return CardIcons.getCardIcon(card)
    }

    private fun getCautionText(): String {
        // Feature 202 gives no text and 203 gives the second variant; otherwise the standard
        // caution is used.
        return if (featureManager.isEnabled(202)) {
            ""
        } else if (featureManager.isEnabled(203)) {
            context.getString(R.string.payment_caution_second)
        } else if (featureManager.isEnabled(204)) {
            context.getString(R.string.payment_caution)
        } else {
            context.getString(R.string.payment_caution)
        }
    }

    private fun getHeaderTitle(): String {
        return if (isHasSummaryFeature) {
            context.getString(R.string.prepay_header_name_test)
        } else {
            context.getString(R.string.prepay_header_name)
        }
    }

    private fun removeSavedCard(cardId: Long) {
        // Ids are compared after parsing each card's transactionId as a Long.
        val index = savedCards?.indexOfFirst { card -> card.transactionId.toLong() == cardId }
        if (index != null && index != -1) {
            savedCards?.removeAt(index)
        }
    }

    private fun checkTotalsChanged() {
        // A count change takes priority. For example, (5000, 3) against (5000, 2) warns about the
        // count, while (5000, 3) against (4000, 3) warns about the sum.
        if (isDocumentMode()) {
            if (initialTotals.second != currentTotals.second) {
                viewState.showProgressPercent(R.string.prepay_warning_count_change)
            } else if (initialTotals.first != currentTotals.first) {
                viewState.showProgressPercent(R.string.prepay_warning_sum_change)
            }
        }
    }

    private fun handleError(error: Throwable) {
        logError(error)
        // A server error shows its own message, or a generic one if it has none. Network errors
        // show a connection message, and anything else shows a loading error.
        val message = if (error is InternalServerException) {
            error.error.message ?: context.getString(R.string.splash_error)
        } else if (error.isNetworkError()) {
            context.getString(R.string.error_connection)
        } else {
            context.getString(R.string.loading_error)
        }
        viewState.showTitle(message)
    }

    private fun onSyncError(error: Throwable) {
        viewState.showContent()
        handleError(error)
    }

    private fun sendAnalyticsEvent(
        eventId: Int,
        list: List<DebtItem>,
        amount: Long,
        cardState: SaveCardState,
        type: DebtType
    ) {
        // Selected items are split into orders and other debts, and the count and sum of each
        // group are logged. The save-card value is logged, via booleanToInt, only when the
        // checkbox is shown. fromScreen must be a valid string id, because getString resolves it.
        val selectedItems = list.filter { fineItem -> fineItem.isChecked }
        val selectedOrderItems = selectedItems.filter { fineItem -> fineItem.isOrder }
        val selectedRegularItems = selectedItems.filter { fineItem -> !fineItem.isOrder }
        val details = LinkedHashMap<String, Any>()
        details[context.getString(R.string.event_from_params)] = context.getString(fromScreen)
        details[context.getString(R.string.event_amount_params)] = amount

        if (cardState.isShowCheckbox) {
            details[context.getString(R.string.event_save_card_state_params)] = cardState.isChecked.toEventValue()
        }

        details[context.getString(R.string.event_is_tax)] = type == DebtType.TAX
        details[context.getString(R.string.event_not_order_count)] = selectedRegularItems.size
        details[context.getString(R.string.event_order_count)] = selectedOrderItems.size
        details[context.getString(R.string.event_order_total_amount)] =
            selectedOrderItems.map { item -> item.amount }.sum()
        details[context.getString(R.string.event_not_order_total_amount)] =
            selectedRegularItems.map { item -> item.amount }.sum()

        analyticsManager.logEvent(eventId, details)
    }

    private fun sendScreenEvent(category: String) {
        val feeType = if (paymentInfo?.isZeroFeeSpecial == true) {
            AnalyticsManager.PaymentType.ZERO_FEE
        } else {
            AnalyticsManager.PaymentType.WITH_FEE
        }
        // The "tax" category becomes FSSP when the tax came with the FSSP flag. The available
        // types and default type are added only when present, and the default type only for users
        // coming from a debt list.
        val eventCategory = if (category == "tax") {
            if (taxIpFssp) AnalyticsManager.PaymentCategory.FSSP else AnalyticsManager.PaymentCategory.TAXES
        } else {
            AnalyticsManager.PaymentCategory.FINES
        }
        val isPartialPayment = paymentInfo?.isPartialPaymentAvailable ?: false
        val paymentTypesText = getPaymentTypesText()
        val params = mutableMapOf<String, Any>(
            "category" to eventCategory.value,
            "type" to feeType.value,
            context.getString(R.string.event_is_partial_payment) to isPartialPayment,
            context.getString(R.string.event_prepay_is_fio_filled) to isNameFilled()
        )
        if (paymentTypesText.isNotEmpty()) {
            params[context.getString(R.string.event_prepay_available_payment_types)] = paymentTypesText
        }
        if (defaultPaymentType.isNotEmpty() && isFromDebtList()) {
            params[context.getString(R.string.event_prepay_default_payment_type)] = defaultPaymentType
        }
        analyticsManager.logEvent(R.string.event_prepay_screen_new, params)
    }

    private fun logRecurringCardsError() {
        // Needs a built payment, so it is called after createPayment in onSuccess.
        currentPayment?.let { payment ->
            analyticsManager.trackPaymentEvent(R.string.event_payment_get_recurring_cards_error, payment)
        }
    }

    private fun getNewCardTitle(): String = context.getString(R.string.event_prepay_new_card)

    private fun getGooglePayTitle(): String = context.getString(R.string.event_prepay_google_pay)

    private fun getSbpTitle(): String = context.getString(R.string.event_prepay_sbp)

    private fun getSberSbpTitle(): String = context.getString(R.string.event_prepay_sbp_sber)

    private fun getSavedCardTitle(): String = context.getString(R.string.event_prepay_saved_card)

    private fun getRecurringCardTitle(cardNumber: String): String =
        context.getString(R.string.prepay_select_pay_type_card_recurring, cardNumber)

    /**
     * Maps each payment type to the same labels that updateDefaultPaymentType reports.
     */
    private fun getPaymentTypeName(type: PaymentType): String {
        return when (type) {
            PaymentType.CARD -> getNewCardTitle()
            PaymentType.GOOGLEPAY -> getGooglePayTitle()
            PaymentType.SBP -> getSbpTitle()
            PaymentType.SBP_SBER -> getSberSbpTitle()
        }
    }

    /**
     * For example, available types CARD and SBP plus saved cards give the new-card, SBP and
     * saved-card labels joined with ", ".
     */
    private fun getPaymentTypesText(): String {
        var allPaymentTypes = mutableListOf<String>()
        val types = paymentTypes.availablePaymentTypes
        if (types.isNotEmpty()) {
            allPaymentTypes = types.map { type -> getPaymentTypeName(type) }.toMutableList()
        }
        if (!savedCards.isNullOrEmpty()) {
            allPaymentTypes.add(getSavedCardTitle())
        }
        return allPaymentTypes.joinToString()
    }
}
