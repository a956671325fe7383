/*
 * Presenter for the partial fine info screen. It keeps a fine read from a Bundle under
 * "extra_fine", and on first attach shows that fine and requests its payment data through the use
 * case. The result becomes payment buttons or an error on the view. A click on a payment method
 * opens prepayment for the fine's id, or shows that method's explanation dialog. restoreFine must
 * run before the first attach, otherwise nothing is shown or loaded.
 */
package ru.syredex.android.fines.details.info.inner.partial

import android.os.Bundle
import app.factory.PayDataUseCase
import app.fines.partial.PartialFineInfoView
import app.models.ChargeType
import fines.payment.kit.PaymentMethod
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

class PartialFineInfoPresenter(
    private val getPayDataUseCase: PayDataUseCase,
) : BasePresenter<PartialFineInfoView>() {

    /**
     * Set only by restoreFine. While it is null, onFirstViewAttach, loadPayData and payment clicks
     * all do nothing.
     */
    private var fine: Fine? = null

    override fun onFirstViewAttach() {
        fine?.let {
            viewState.showFineInfo(it)
            loadPayData()
        }
    }

    fun restoreFine(state: Bundle?) {
        // A null state or a missing key leaves fine null.
        fine = state?.getParcelable("extra_fine")
    }

    /**
     * isAvailable chooses between opening prepayment and showing the method's dialog; any method
     * other than these four is ignored.
     */
    fun onPaymentTypeClicked(type: PaymentMethod, isAvailable: Boolean) {
        when (type) {
            PaymentMethod.CARD -> {
                if (isAvailable) showPayment(type)
                else viewState.showDefectsDialog(R.string.pay_defects_dialog_card_pay_desc)
            }
            PaymentMethod.GOOGLEPAY -> {
                if (isAvailable) showPayment(type)
                else viewState.showDefectsDialog(R.string.pay_defects_dialog_google_pay_desc)
            }
            PaymentMethod.SBP -> {
                if (isAvailable) showPayment(type)
                else viewState.showDefectsDialog(R.string.pay_defects_dialog_sbp_pay_desc)
            }
            PaymentMethod.SBP_SBER -> {
                if (isAvailable) showPayment(type)
                else viewState.showDefectsDialog(R.string.pay_defects_dialog_sbp_sber_pay_desc)
            }
            else -> Unit
        }
    }

    fun onDetailsClicked() {
        viewState.showSupportDialog()
    }

    private fun showPayment(type: PaymentMethod) {
        fine?.let { viewState.openPrepay(it.id, type) }
    }

    /**
     * The request uses the fine's id with ChargeType.FINE.
     */
    fun loadPayData() {
        fine?.let { fine ->
            interact(
                useCase = getPayDataUseCase,
                params = PayDataUseCase.Params(fine.id, ChargeType.FINE),
            ) {
                onStart(false) {
                    viewState.showLoading()
                }
                // amountToPay reads the presenter's field when the request succeeds, and falls
                // back to 0 when the fine or its payableAmount is null.
                onSuccess(false) { data ->
                    viewState.showPaymentButtons(
                        paymentTypes = data.paymentTypes,
                        isSbp = data.isGooglePayReady,
                        amountToPay = this@PartialFineInfoPresenter.fine?.payableAmount ?: 0L,
                    )
                }
                // Only InternalServerException carries a title and code; any other error is shown
                // with both null and isInternalError false.
                onError(false) { throwable ->
                    val error = throwable as? InternalServerException
                    viewState.showError(
                        message = error?.error?.title,
                        errorCode = error?.error?.code,
                        isInternalError = error != null,
                    )
                }
            }
        }
    }

}
