/*
 * Takes the loaded debt items, payment info and a Long, and writes them into the presenter before
 * building the payment screen. onStart shows loading unless skipLoading is set. onSuccess stores
 * payments and info, then either stops with the pay URL or builds view items, requisite fields,
 * amount bounds, the payment method and analytics. onError restores content and hands the error to
 * the presenter. All state lives on the presenter, which this observer changes directly.
 */
package ru.syredex.android.prepay

import app.models.ChargeType
import app.payment5.DebtItem
import app.payment5.FeeInfo
import app.payment5.LabeledValue
import app.payment5.MultiPaymentState
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.rosinsurances.android.R
import io.reactivex.observers.DisposableSingleObserver

class PaymentInfoObserver(
    private val skipLoading: Boolean,
    private val presenter: PrepayPresenter,
    private val chargeType: ChargeType,
    private val showFullAmount: Boolean
) : DisposableSingleObserver<Triple<List<DebtItem>, PaymentInfoResponse, Long>>() {

    private fun syncSelection() {
        // The counts are equal only when every payment is selectable; otherwise the multi-payment
        // section is collapsed if present.
        if (presenter.payments.size != presenter.payments.count { it.isSelectable }) {
            val multiPaymentState = presenter.viewItems.firstOrNull { it is MultiPaymentState } as MultiPaymentState?
            multiPaymentState?.let {
                presenter.expandPaymentsSectionFor(it, expand = false)
            }
        }
    }

    private fun resolveSubmitMode() {
        // A method the presenter already chose wins; the interactor resolves one only when it is
        // NOTHING, falling back to "A3" when paymentInfo or its code is null.
        val method = if (presenter.paymentMethod != PrepayPresenter.PaymentMethod.NOTHING) {
            presenter.paymentMethod
        } else {
            presenter.paymentInteractor.resolvePaymentMethod(presenter.paymentInfo?.paymentTypeCode ?: "A3", chargeType)
        }
        // The method is selected before its default payment type is applied.
        presenter.selectPaymentMethod(method, null)
        presenter.applyDefaultPaymentType(method)
    }

    private fun showPartialPaymentError() {
        // A null paymentInfo or payUrl gives an empty string, which is still shown and sent.
        val payUrl = presenter.paymentInfo?.payUrl.orEmpty()
        presenter.viewState.showPayUrl(payUrl)
        val event = presenter.context.getString(R.string.event_prepay_partial_payment_error_message)
        presenter.analyticsManager.sendEvent(R.string.event_prepay_partial_payment_error, mapOf(event to payUrl))
    }

    override fun onStart() {
        if (!skipLoading) {
            presenter.viewState.showLoading()
        }
    }

    override fun onSuccess(result: Triple<List<DebtItem>, PaymentInfoResponse, Long>) {
        presenter.viewState.showContent()
        presenter.runPaymentChangeCheck()
        presenter.payments = result.first.toList()
        presenter.paymentInfo = result.second
        // If a partial amount is set but partial payment is disallowed, the early return skips
        // building items, so viewItems and the amounts keep their earlier values; a null
        // paymentInfo does not take this path.
        if (presenter.partialAmount != null && presenter.paymentInfo?.isPartialPaymentAllowed == false) {
            showPartialPaymentError()
            return
        }
        presenter.viewItems = presenter.buildPaymentItemsFor(payments = presenter.payments, chargeType, showFullAmount)
        // This must follow the rebuild of viewItems, because syncSelection searches them.
        syncSelection()

        val requisiteNames = presenter.context.resources.getStringArray(R.array.requisite_titles)

        presenter.paymentInfo?.requisites?.let { requisite ->
            val documentFieldParts = presenter.buildDocumentFieldsFor(chargeType, requisite).run {
                // Titles pair with fields by position, stopping at the shorter list, and blank
                // values are dropped afterwards: titles A, B, C with values "x", "", "z" give A:x
                // and C:z.
                requisiteNames
                    .zip(this)
                    .filter { (_, value) -> !value.isBlank() }
                    .map { (name, value) -> LabeledValue(name, value) }
            }

            // Check the first part
            documentFieldParts.firstOrNull()?.let { reqFirstPart ->
                reqFirstPart.isSelected = true
            }

            // This is replaced only when requisites exist; otherwise the earlier list stays.
            presenter.expandableItems = documentFieldParts.toList()
        }

        // Without a FeeInfo item, both lowerAmount and upperAmount become 0.
        val feeInfo = presenter.viewItems.firstOrNull { it is FeeInfo } as FeeInfo?
        presenter.lowerAmount = feeInfo?.fullAmount ?: 0L
        presenter.upperAmount = feeInfo?.feeAmount ?: 0L
        presenter.applySaveCardPreference(result.second.paymentTypeCode)
        resolveSubmitMode()
        presenter.viewState.showPaymentSuccess()
        presenter.viewState.addItems(presenter.viewItems)
        presenter.currentPayment = presenter.paymentState
        // A null card list sends the recurring-cards error event.
        if (presenter.savedCards == null) {
            presenter.sendRecurringCardsErrorFor()
        }
        presenter.sendPaymentScreenEventFor(chargeType.value)
        presenter.sendAnalyticsEventFor(presenter.clickEvent, result.first, result.third, presenter.saveCardState, chargeType)
    }

    override fun onError(e: Throwable) {
        // Content is shown first so the loading state clears before the error is handled.
        presenter.viewState.showContent()
        presenter.handleLoadError(e)
    }

}
