/*
 * Drives a tax details screen. It loads one tax together with Google Pay readiness and turns it
 * into list items, status entries and payment options, then routes taps and activity results to
 * view commands and analytics. readArguments must run before onFirstViewAttach, which starts
 * loadTax. Its success callback fills the tax field and the cached item lists that the click
 * handlers and event builders read afterwards, so those handlers need a loaded tax. Payment
 * options arrive on a separate Flowable subscription that is replaced on reload and disposed in
 * onDestroy. Choosing a payment for a penalty tax first queries the local database.
 */
package ru.syredex.android.taxes.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import analytics2.EventTracker

import api.ApiService

import app.zenlefen.TaxSyncModel
import app.payment4.TaxPaymentView
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.taxdetails.AdditionalInfoHeaderViewObject
import app.taxdetails.BooleanFlagViewObject
import app.taxdetails.DocumentViewObject
import app.taxdetails.DocumentsViewObject
import app.taxdetails.MoveToPaidViewObject
import app.taxdetails.PartialPayNotPaidViewObject
import app.taxdetails.PartialPayPaidViewObject
import app.taxdetails.ReceiptHeaderViewObject
import app.taxdetails.TaxDetailViewObject
import app.taxdetails.TaxStatusViewObject
import app.util.DateUtils
import app.util.GooglePayHelper
import app.util.applyFlowableSchedulers
import app.util.getPayDefectsDescriptionRes
import app.util.ignoreThrowable
import app.util.toPaymentMethod
import app.util.toRubles
import app.util.tax.TaxUtils.getPaidPercent
import app.util.tax.TaxUtils.getPayInfoComment
import app.util.tax.TaxUtils.getPayInfoMessage
import app.util.tax.TaxUtils.getPayStatus
import app.util.tax.TaxUtils.getTotalAmount
import app.util.tax.TaxUtils.getTotalPaid
import app.util.tax.isIpFssp
import app.util.tax.TaxUtils.isUnpaid
import app.util.tax.isUnpaidActive
import app.util.tax.toTaxes

import callbacks.PresenterCallback
import callbacks.SuccessErrorCallback

import fines.payment.kit.PaymentMethod

import com.google.android.gms.wallet.PaymentsClient as GooglePaymentsClient

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPaymentFlow

import ru.rosinsurances.android.R

import io.reactivex.rxkotlin.Singles

import ui.items.HorizontalSpaceViewObject
import ui.items.SpaceViewObject

import app.tax.GetTaxUseCase

class TaxDetailsPresenter(
    private val context: Context,
    private val database: Database,
    private val analyticsManager: EventTracker,
    private val apiService: ApiService,
    private val paymentTypesModel: PaymentTypesModel,
    private val googlePaymentsClient: GooglePaymentsClient,
    private val featureManager: FeatureManager,
    private val googlePaymentUtils: GooglePayHelper,
    private val taxSyncModel: TaxSyncModel,
    private val preferencesManager: PreferencesManager,
    private val getTaxUseCase: GetTaxUseCase
) : BasePresenter<TaxPaymentView>() {

    /**
     * Null until readArguments gets a non-null bundle; a bundle without "tax_id" gives 0L, because
     * Bundle.getLong defaults to zero.
     */
    private var taxId: Long? = null

    /**
     * Consumed once by the load success callback, which resets it to false after opening the
     * amount range.
     */
    private var openPartialPayment = false
    /**
     * When set, the loader is shown on first attach and payment types are not loaded for unpaid
     * taxes.
     */
    private var fromPrepay = false

    /**
     * Whether ADDITIONAL detail rows are shown; getActualItems reads it each time the list is
     * applied.
     */
    private var showAdditional = false
    private var expanded = false

    /**
     * Assigned only in loadTax's success callback; any method reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tax: Tax
    /**
     * Full unfiltered list from buildItems, kept so that expanding or collapsing additional info
     * can re-filter it without rebuilding.
     */
    private lateinit var items: List<Any>
    private lateinit var statuses: List<Any>

    /**
     * Second result of the zip in loadTax, from googlePaymentUtils.isReadyToPay, later passed on
     * as paidByGooglePay.
     */
    private var canPayOnline = false
    /**
     * Makes logTaxInfoScreen fire on the first successful load only; a failed first load also
     * clears it, so a later successful reload logs nothing.
     */
    private var firstLoad = true

    private var additionalDetails: List<TaxDetailViewObject> = emptyList()

    /**
     * Starts already disposed, so the first dispose call in loadPaymentTypes does nothing.
     */
    private var paymentSubscription: Disposable = Disposables.disposed()

    /**
     * Last method chosen in onPaymentTypeSelected; openPaymentFlow and the REQUEST_PAY_AMOUNT
     * result reuse it, so it defaults to CARD if no selection happened.
     */
    private var paymentType = PaymentMethod.CARD

    private fun sendPayButtonEvent(paymentMethod: PaymentMethod) {
        analyticsManager.trackTaxEvent(R.string.event_pay_button, paymentMethod.toPaymentMethod())
    }

    private fun logTaxInfoScreen() {
        // Sends the amount converted by toRubles as a Double, unlike buildEventParams, which sends
        // tax.amount as a string.
        analyticsManager.emit(
            R.string.event_taxes_info_screen, mutableMapOf<String, Any>(
                context.getString(R.string.event_taxes_info_screen_amount)
                        to tax.amount.toRubles().toDouble(),
            ).also {
                if (tax.isIpFssp) {
                    it["category"] = EventTracker.PaymentCategory.FSSP.value
                }

                if (isPartialPaymentAvailable(tax)){
                    it["abtest"] = context.getString(R.string.event_taxes_ab_test_partial_payment)
                }

            }
        )
    }

    /**
     * The params are built even when isVisible is false, so this and the three similar methods
     * below need a loaded tax in every case.
     */
    fun logCardButtonShown(isVisible: Boolean) {
        val params = buildEventParams()

        if (isVisible) {
            analyticsManager.emit(R.string.event_payment_card_button_show, params)
        }
    }

    fun logGooglePayButtonShown(isVisible: Boolean) {
        val params = buildEventParams()

        if (isVisible) {
            analyticsManager.emit(R.string.event_payment_googlepay_button_show, params)
        }
    }

    fun logSberButtonShown(isVisible: Boolean) {
        val params = buildEventParams()

        if (isVisible) {
            analyticsManager.emit(R.string.event_payment_sbp_sber_button_show, params)
        }
    }

    fun logSbpButtonShown(isVisible: Boolean) {
        val params = buildEventParams()

        if (isVisible) {
            analyticsManager.emit(R.string.event_payment_sbp_button_show, params)
        }
    }

    fun onCloseClick() {
        viewState.showDialog()
    }

    /**
     * With enough funds, a penalty tax first checks observePenaltyDue: true shows the dialog,
     * whose confirm and decline are handled by onPenaltyConfirm and onPenaltyDecline, and false
     * opens payment at once. Without funds, the method's defect description resource is shown
     * instead.
     */
    fun onPaymentTypeSelected(type: PaymentMethod, enoughFunds: Boolean) {
        this.paymentType = type

        if (enoughFunds) {
            sendPayButtonEvent(type)

            if (tax.isPenalties) {
                subscribeSingle(observePenaltyDue(), object : SuccessErrorCallback<Boolean>() {
                    override fun onSuccess(success: Boolean) {
                        if (success) {
                            viewState.showSuccessDialog()
                            analyticsManager.trackTaxEvent(R.string.event_tax_details_peny_dialog_show)
                        } else {
                            openPaymentFlow(tax.id, tax.isIpFssp)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // A failed check leaves the screen as it is, without opening payment.
                        throwable.ignoreThrowable()
                    }
                })
            } else {
                openPaymentFlow(tax.id, tax.isIpFssp)
            }
        } else {
            viewState.showProgressStep(type.getPayDefectsDescriptionRes())
        }
    }

    fun onHelpClick() {
        viewState.showPending()
    }

    /**
     * Calls forceDeleteTax with the id as a string. On completion, tax sync is refreshed before
     * showCancelled; the dialog is hidden as soon as the call starts.
     */
    fun onDeleteClick() {
        taxId?.let {
            subscribeCompletable(apiService.forceDeleteTax(it.toString()), object : PresenterCallback() {
                override fun onComplete() {
                    taxSyncModel.refreshIfNeeded()

                    viewState.showCancelled()
                }

                override fun onStart() {
                    super.onStart()
                    viewState.hideDialog()
                }

                override fun onError(throwable: Throwable) {
                    throwable.ignoreThrowable()
                    showError(throwable)
                }
            })
        }

        // Tracked right away, independent of whether the delete request succeeds.
        if (Tax.FoundByType.BY_UIN == tax.foundByType) {
            analyticsManager.trackTaxEvent(R.string.event_taxes_uin_deleted)
        }
    }

    fun onFragmentResult(key: String, args: Bundle) {
        // Only this key is handled; any other key is ignored.
        when (key) {
            "request_partial_pay_info_result" -> {
                viewState.showAmountRange(tax.amount, tax.minPartialPaymentAmount)
            }
        }
    }

    fun onItemClick(item: Any, params: Bundle) {
        if (item is TaxDetailViewObject) {
            viewState.showMessage(item.value)
        } else if (item is AdditionalInfoHeaderViewObject) {
            // Takes the flag from the clicked header and re-filters the cached items; the items
            // are not rebuilt.
            showAdditional = item.isExpanded

            applyItems(items)
        } else if (item is MoveToPaidViewObject) {
            viewState.showTax(tax)
        } else if (item is DocumentsViewObject) {
            // A missing or blank "payload_url", or a null taxId, opens nothing.
            val url = params.getString("payload_url") ?: ""
            val taxId = taxId

            if (taxId != null && !url.isBlank()) {
                viewState.showInvoice(taxId, url)
            }
        } else if (item is PartialPayNotPaidViewObject) {
            if (params.getBoolean("partial_payment_info_action", false)) {
                viewState.showRetry()

                analyticsManager.emit(R.string.event_tax_details_partial_payment_info_click)
            } else {
                viewState.showAmountRange(tax.amount, tax.minPartialPaymentAmount)

                analyticsManager.emit(R.string.event_tax_details_partial_payment_pay_button_click)
            }
        } else if (item is PartialPayPaidViewObject) {
            if (params.getBoolean("partial_payment_history_action", false)) {
                viewState.showTaxStatus(tax, Tax.Status.PAID_PARTIALLY)
            } else {
                viewState.showAmountRange(tax.amount, tax.minPartialPaymentAmount)

                analyticsManager.emit(R.string.event_tax_details_partial_payment_pay_button_click)
            }
        }
    }

    fun showDeleteHint() {
        // Only taxes found by UIN have a hint; for every other type nothing is shown.
        val resId: Int? = if (tax.foundByType == Tax.FoundByType.BY_UIN) {
            R.string.tax_delete_text_uin
        } else null

        if (resId != null) {
            viewState.showTaxPeriod(resId)
        }
    }

    override fun onDestroy() {
        paymentSubscription.dispose()

        super.onDestroy()
    }

    fun onStatusClick(item: Any, params: Bundle) {
        // The local value is the clickedStatus (a Tax.Status) and shadows the tax field; items
        // that are not a TaxStatusViewObject, or have no clickedStatus, are ignored.
        val tax = (item as? TaxStatusViewObject)?.clickedStatus

        if (tax != null) {
            viewState.showTaxStatus(this.tax, tax)
        }
    }

    /**
     * A null bundle leaves taxId null and both flags false, so onFirstViewAttach loads nothing.
     */
    fun readArguments(arguments: Bundle?) {
        arguments?.let {
            taxId = it.getLong("tax_id")
            openPartialPayment = it.getBoolean("is_open_partial_payment")
            fromPrepay = it.getBoolean("from_prepay")
        }
    }

    override fun onFirstViewAttach() {
        taxId?.let { loadTax(it) }

        if (fromPrepay) {
            viewState.showLoader()
        }
    }

    fun toggleExpanded() {
        // The new value goes straight to setPayButtonEnabled, so every call alternates the enabled
        // state, starting with true.
        expanded = !expanded

        viewState.setPayButtonEnabled(expanded)
    }

    fun onPenaltyConfirm() {
        openPaymentFlow(tax.id, tax.isIpFssp)
        analyticsManager.trackTaxEvent(R.string.event_tax_details_peny_dialog_confirm)
    }

    fun onPenaltyDecline() {
        analyticsManager.trackTaxEvent(R.string.event_tax_details_peny_dialog_decline)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Reloads the whole screen, which also re-subscribes to payment types.
            REQUEST_PAY_TYPES -> if (resultCode == Activity.RESULT_OK) {
                taxId?.let { loadTax(it) }
            }

            REQUEST_PAY_AMOUNT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Falls back to 0 when data is null or the extra is missing.
                    val payAmount = data?.getLongExtra("extra_pay_amount_result", 0L) ?: 0L

                    viewState.showPaymentResult(
                        paymentMethod = paymentType,
                        taxId = tax.id,
                        isIpFssp = tax.isIpFssp,
                        amount = payAmount
                    )
                }
            }

            REQUEST_PARTIAL_PAYMENT -> if (resultCode == Activity.RESULT_OK) {
                viewState.showAmountRange(tax.amount, tax.minPartialPaymentAmount)
            }
        }
    }

    private fun getTaxById(taxId: Long) = getTaxUseCase.execute(GetTaxUseCase.Params(taxId))

    /**
     * Singles.zip waits for both the tax and Google Pay readiness; if either fails, onError runs
     * and nothing is shown.
     */
    private fun loadTax(taxId: Long) {
        subscribeSingle(
            Singles.zip(getTaxById(taxId), googlePaymentUtils.isReadyToPay(googlePaymentsClient)),
            object : SuccessErrorCallback<Pair<Tax, Boolean>>() {
                override fun onStart() {
                    super.onStart()

                    viewState.showEmptyState()
                }

                override fun onSuccess(success: Pair<Tax, Boolean>) {
                    // Assigned first because every helper below, including buildItems and
                    // buildStatuses, reads the field or the cached lists.
                    tax = success.first
                    // Set before showTaxDetails, which passes canPayOnline to loadPaymentTypes.
                    canPayOnline = success.second

                    hideContentIfUinUnpaid(tax)

                    showTaxDetails(tax)

                    // Built before applyItems and before showPartialTooltip, which searches this
                    // field.
                    items = buildItems(tax)

                    applyItems(items)
                    statuses = buildStatuses(tax)
                    viewState.showPaymentTypes(statuses)

                    tax.paymentDescription
                        ?.let { viewState.showCardDetails(it.status, it.title, it.text) }

                    if (firstLoad) {
                        firstLoad = false
                        logTaxInfoScreen()
                    }

                    openPartialPaymentIfNeeded()

                    showPartialTooltip()
                }

                override fun onError(throwable: Throwable) {
                    throwable.ignoreThrowable()

                    firstLoad = false
                    viewState.hideProgress()
                    showError(throwable)
                }

                private fun openPartialPaymentIfNeeded() {
                    if (openPartialPayment) {
                        openPartialPayment = false

                        viewState.showAmountRange(tax.amount, tax.minPartialPaymentAmount)
                    }
                }

                private fun showPartialTooltip() {
                    // Runs once per install. The index is taken from the unfiltered list, but it
                    // matches the shown list because partial-payment entries come first and
                    // filtering only removes later ADDITIONAL rows. Example: Space then
                    // PartialPayNotPaidViewObject gives index 1.
                    if (!preferencesManager.getBoolean(
                            "pref_tax_details_partial_tooltip_shown",
                            false
                        )
                    ) {
                        val index: Int =
                            items.indexOfFirst { it is PartialPayNotPaidViewObject }

                        if (index != -1) {
                            viewState.showTaxCount(index)
                            preferencesManager.putBoolean(
                                "pref_tax_details_partial_tooltip_shown",
                                true
                            )
                        }
                    }
                }

                private fun showTaxDetails(tax: Tax) {
                    // Falls back to the document number when fullName is blank.
                    val title = tax.fullName.takeIf { !it.isBlank() } ?: tax.document.number
                    val iconRes = resolveIconRes(tax)

                    viewState.showPaymentDetails(title, tax.typeText, iconRes, tax.amount)

                    viewState.setButtonsEnabled(tax.isPaidByService)

                    // Payment types are loaded only for unpaid taxes not opened from prepay.
                    if (isUnpaid(tax) && !fromPrepay) {
                        loadPaymentTypes(tax, canPayOnline)
                    }
                }

                private fun hideContentIfUinUnpaid(tax: Tax) {
                    // Applies only to unpaid taxes found by UIN; the rest of the callback still
                    // builds and applies items.
                    if (Tax.Status.NOT_PAID == tax.status && tax.foundByType == Tax.FoundByType.BY_UIN) {
                        viewState.hideContent()
                    }
                }
            })
    }

    private fun loadPaymentTypes(
        tax: Tax, paidByGooglePay: Boolean
    ) {
        // Disposing first keeps reloads from stacking subscriptions; each emission of the Flowable
        // re-shows the payment options.
        paymentSubscription.dispose()

        paymentSubscription = paymentTypesModel.observePaymentTypes()
            .applyFlowableSchedulers()
            .subscribe({ showPaymentButton(tax, it, paidByGooglePay) }, { it.ignoreThrowable() })
    }

    private fun openPaymentFlow(id: Long, isFssp: Boolean) {
        // A PARTIAL payment flow goes straight to the payment result with the full tax amount; any
        // other flow, or a null paymentFlow, opens card selection.
        if (tax.paymentFlow?.name == TaxPaymentFlow.Name.PARTIAL) {
            viewState.showPaymentResult(paymentType, id, isFssp, tax.amount)
        } else {
            viewState.showCardSelected(paymentType, id, isFssp)
        }
    }

    private fun showPaymentButton(tax: Tax, types: PaymentTypesModel.PaymentTypes, paidByGooglePay: Boolean) {
        viewState.showPaymentOptions(
            R.string.tax_details_bottom_bar_pay_single, tax.amount, types, paidByGooglePay
        )

        // The SBP tooltip is shown at most once per install, and only when SBP is among the
        // available types.
        if (hasSbp(types) && shouldShowSbpTooltip()) {
            showSbpTooltip()
            markSbpTooltipShown()
        }
    }

    private fun shouldShowSbpTooltip() = preferencesManager
        .getBoolean("pref_sbp_tooltip_tax_shown").not()

    private fun markSbpTooltipShown() = preferencesManager
        .putBoolean("pref_sbp_tooltip_tax_shown", true)

    private fun showSbpTooltip() {
        viewState.showFinish()
    }

    private fun applyItems(items: List<Any>) {
        viewState.showTaxList(getActualItems(items))
    }

    private fun getActualItems(items: List<Any>): List<Any> {
        // Drops only ADDITIONAL detail rows, keeping their header. Example: Space, Main A, Space,
        // Header, Add B, Add C, Space becomes Space, Main A, Space, Header, Space while collapsed.
        if (!showAdditional) {
            return items.filter { !(it is TaxDetailViewObject && it.type == TaxDetail.Type.ADDITIONAL) }
        }

        return items
    }

    /**
     * Order on screen: partial payment block, receipt, details, footer; each part may be empty.
     */
    private fun buildItems(tax: Tax): ArrayList<Any> {
        val items = ArrayList<Any>()

        items.addAll(buildPartialPayment(tax))
        items.addAll(buildReceipts(tax))
        items.addAll(buildDetails(tax))
        items.addAll(buildFooter(tax))

        return items
    }

    private fun resolveIconRes(tax: Tax): Int {
        // Penalties are checked first, so a penalty tax gets the coins icon whatever its type.
        return when {
            tax.isPenalties -> R.drawable.ic_app_coins
            tax.type == Tax.Type.PROPERTY -> R.drawable.ic_tax_realty
            tax.type == Tax.Type.LAND -> R.drawable.ic_tax_land
            tax.type == Tax.Type.TRANSPORT -> R.drawable.ic_app_car
            tax.type == Tax.Type.IP_FSSP -> R.drawable.ic_law_debt
            else -> R.drawable.ic_app_coins
        }
    }

    private fun buildFooter(tax: Tax): List<Any> =
        if (Tax.Status.NOT_PAID == tax.status) {
            listOf(
                MoveToPaidViewObject(),
                SpaceViewObject(R.dimen.size_l)
            )
        } else {
            emptyList()
        }

    private fun buildPartialPayment(tax: Tax): List<Any> {
        return if (isPartialPaymentAvailable(tax)) {
            listOf(
                SpaceViewObject(R.dimen.size_l),
                if (tax.progress.isEmpty()) {
                    PartialPayNotPaidViewObject()
                } else {
                    PartialPayPaidViewObject(
                        progress = getPaidPercent(tax),
                        paidAmount = getTotalPaid(tax),
                        fullAmount = getTotalAmount(tax)
                    )
                },
                SpaceViewObject(R.dimen.size_s)
            )
        } else {
            emptyList()
        }
    }

    private fun buildReceipts(tax: Tax): List<Any> {
        // A blank fileUrl means no receipt section at all.
        return if (tax.fileUrl.isBlank()) emptyList() else {
            listOf(
                SpaceViewObject(R.dimen.size_l),
                ReceiptHeaderViewObject(
                    R.drawable.ic_tax_receipt_hollow,
                    R.string.tax_details_receipt_title
                ),
                SpaceViewObject(R.dimen.size_s),
                DocumentsViewObject(
                    listOf(
                        HorizontalSpaceViewObject(R.dimen.tax_details_documents_padding),
                        DocumentViewObject(tax.fileUrl),
                        HorizontalSpaceViewObject(R.dimen.tax_details_documents_padding)
                    )
                ),
                SpaceViewObject(R.dimen.size_s)
            )
        }
    }

    private fun buildDetails(tax: Tax): List<Any> {
        val allItems = ArrayList<Any>()
        // Details are split by type into MAIN rows and ADDITIONAL rows; a detail of any other type
        // is not shown.
        val items = tax.details
            .filter { item -> item.type == TaxDetail.Type.MAIN }
            .map { item ->
                TaxDetailViewObject(
                    item.title, item.value, item.icon, item.type
                )
            }

        // Also cached in a field; each buildItems call overwrites it.
        additionalDetails = tax.details
            .filter { item -> item.type == TaxDetail.Type.ADDITIONAL }
            .map { item ->
                TaxDetailViewObject(
                    item.title, item.value, item.icon, item.type
                )
            }

        allItems.add(SpaceViewObject(R.dimen.size_l))
        allItems.addAll(items)

        allItems.add(SpaceViewObject(R.dimen.size_s))

        // The header, initialised with the current showAdditional, appears only when there are
        // additional rows.
        if (additionalDetails.isNotEmpty()) {
            allItems.add(AdditionalInfoHeaderViewObject(showAdditional))
            allItems.addAll(additionalDetails)
        }

        allItems.add(SpaceViewObject(R.dimen.size_l))
        return allItems
    }

    private fun buildStatuses(tax: Tax): List<Any> {
        val allItems = ArrayList<Any>()

        // Horizontal spacers bracket the status entries at both ends.
        allItems.add(HorizontalSpaceViewObject())

        allItems.addAll(buildStatusItems(tax))

        allItems.add(HorizontalSpaceViewObject())

        return allItems
    }

    private fun buildStatusItems(tax: Tax): List<Any> {
        val statusPaid = Tax.Status.PAID
        // Uses the pay info message for the PAID status, or the generic paid string when that
        // message is empty; only the PAID and CLOSED branches use it.
        val defaultStatus =
            getPayInfoMessage(tax, getPayStatus(tax, statusPaid))
                .ifEmpty { context.getString(R.string.tax_details_type_paid) }

        // Because this when is used as a value with no else branch, it lists every Tax.Status
        // value.
        return when (tax.status) {
            Tax.Status.PAID_PARTIALLY -> listOf(
                TaxStatusViewObject(
                    status = context.getString(R.string.tax_details_type_paid_partially),
                    date = "",
                    icon = R.drawable.ic_tax_partial_pay,
                    iconColor = R.color.base_black,
                    statusColor = R.color.base_blue,
                    clickedStatus = Tax.Status.PAID_PARTIALLY
                ),
            )

            Tax.Status.IN_PROGRESS -> listOf(
                TaxStatusViewObject(
                    status = context.getString(R.string.tax_details_type_in_progress),
                    date = "",
                    icon = R.drawable.ic_fine_details_wait,
                    iconColor = R.color.base_black,
                    statusColor = R.color.base_black,
                    clickedStatus = Tax.Status.IN_PROGRESS
                )
            )

            Tax.Status.NOT_PAID -> listOf(
                TaxStatusViewObject(
                    status = context.getString(R.string.tax_details_status_title_not_paid),
                    date = "",
                    icon = R.drawable.ic_app_info,
                    iconColor = R.color.base_black,
                    statusColor = R.color.base_red,
                    clickedStatus = Tax.Status.NOT_PAID
                )
            )

            Tax.Status.PAID -> {
                // PAID shows the paid entry with its info comment, then a flag item, then a greyed
                // waiting-for-payment entry that has no clickedStatus.
                val infoComment = getPayInfoComment(tax, statusPaid)

                listOf(
                    TaxStatusViewObject(
                        status = defaultStatus,
                        date = infoComment,
                        iconColor = R.color.base_green,
                        clickedStatus = statusPaid
                    ),
                    BooleanFlagViewObject(),
                    TaxStatusViewObject(
                        status = context.getString(R.string.payment_status_waiting_for_payment),
                        date = "",
                        icon = R.drawable.ic_fine_details_wait,
                        iconColor = R.color.base_gray,
                        statusColor = R.color.base_gray,
                        background = R.color.base_white_gray
                    )
                )
            }

            Tax.Status.CLOSED -> {
                // The closing comment is shown only for taxes found by INN; otherwise the closed
                // entry has an empty date line.
                val infoComment =
                    if (Tax.FoundByType.BY_INN == tax.foundByType) getPayInfoComment(
                        tax, Tax.Status.CLOSED
                    ) else ""

                listOf(
                    TaxStatusViewObject(
                        status = defaultStatus,
                        background = R.color.base_white_gray,
                        date = getPayInfoComment(tax, statusPaid),
                        iconColor = R.color.base_gray
                    ),
                    BooleanFlagViewObject(false),
                    TaxStatusViewObject(
                        status = context.getString(R.string.tax_details_type_close),
                        date = infoComment,
                        clickedStatus = Tax.Status.CLOSED,
                        iconColor = R.color.base_green,
                    )
                )
            }
        }
    }

    // 166 is the partial payment feature
    private fun isPartialPaymentAvailable(tax: Tax) =
        featureManager.isFeatureEnabled(166) && tax.isUnpaidActive

    private fun hasSbp(paymentTypes: PaymentTypesModel.PaymentTypes) =
        paymentTypes.availablePaymentTypes.contains(PaymentMethod.SBP)


    private fun observePenaltyDue(): Single<Boolean> {
        // 10 days in milliseconds
        val maxTime: Long = 24 * 60 * 60 * 1000 * 10
        // Returns true when any stored tax has the same type, is not a penalty, is NOT_PAID, and
        // has either no completion date or one under maxTime (864,000,000 ms) ago. Example: a date
        // three days old gives 259,200,000 ms, which is below the limit, so the result is true.
        return database.taxDao().getAll()
            .map { it.toTaxes() }
            .map { taxes ->
                taxes.any {
                    it.type == tax.type
                            && !it.isPenalties
                            && Tax.Status.NOT_PAID == it.status
                            && (TextUtils.isEmpty(it.executionCompletionDate)
                            || System.currentTimeMillis() - DateUtils.parseIsoMillis(it.executionCompletionDate) < maxTime)
                }
            }

    }

    private fun showError(throwable: Throwable) {
        // Server errors keep their message under code 0, with an empty string when the message is
        // null; any other throwable maps to Error.createDefault.
        viewState.showError(if (throwable is InternalServerException)
            Error(0, throwable.error.errorMessage ?: "")
        else Error.createDefault()
        )
    }

    private fun buildEventParams(): Map<String, Any> {
        // Checks tax.type, while logTaxInfoScreen uses isIpFssp for the same category.
        val category = if (tax.type == Tax.Type.IP_FSSP) EventTracker.PaymentCategory.FSSP
        else EventTracker.PaymentCategory.TAXES

        return mapOf(
            "category" to category.value,
            "type" to EventTracker.PaymentType.WITH_FEE.value,
            context.getString(R.string.event_from_params) to context.getString(R.string.event_tax_details_screen),
            context.getString(R.string.event_amount_params) to tax.amount.toString(),
            context.getString(R.string.event_is_tax) to true
        )
    }

    /**
     * Request codes that onActivityResult switches on; any other code is ignored.
     */
    companion object {
        private const val REQUEST_PAY_TYPES = 100
        private const val REQUEST_PAY_AMOUNT = 101
        private const val REQUEST_PARTIAL_PAYMENT = 103
    }
}
