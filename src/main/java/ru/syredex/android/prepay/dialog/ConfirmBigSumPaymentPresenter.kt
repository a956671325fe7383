/*
 * Backs the big-sum confirmation dialog. On first view attach it reads the argument bundle once.
 * It then pushes the formatted sum, the payer short name, the card mask and icon, and a pluralized
 * item count to the view, and logs the show event. setArguments must be called before
 * onFirstViewAttach because arguments is lateinit. The close and cancel actions both log the
 * cancel event and then tell the view to dismiss, while pay logs acceptance and hands the data to
 * the view for navigation.
 */
package ru.syredex.android.prepay.dialog

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.debt.TransportNumber
import app.models.ChargeType
import app.util.formatMoney
import fines.payment.kit.PaymentData
import prepay2.PrepayView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class ConfirmBigSumPaymentPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
) : BasePresenter<PrepayView>() {

    private var paymentData: PaymentData? = null
    private lateinit var cardNumber: String
    private var cardIcon: Int = 0
    private lateinit var arguments: Bundle
    private var uinInfo: TransportNumber? = null

    private fun dismissDialog() {
        // Logs the cancel event only when payment data was read.
        trackCancel()
        viewState.hideContent()
    }

    private fun readArguments() {
        paymentData = arguments.getParcelable("payment_data")
        cardNumber = arguments.getString("card_number", "")
        cardIcon = arguments.getInt("card_icon")
        uinInfo = arguments.getParcelable("extra_uin_info")
    }

    private fun updateCount() {
        val type = paymentData?.type

        // Any type other than FINE, including a missing paymentData, uses the taxes plural.
        val resource = if (type == ChargeType.FINE) {
            R.plurals.fines
        } else {
            R.plurals.taxes
        }

        // Three item ids give showCounter(resource, 3). A missing paymentData gives 0.
        val count = paymentData?.getItemIds()?.size ?: 0
        viewState.showCounter(resource, count)
    }

    fun onBackClick() {
        dismissDialog()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        readArguments()
        updateCount()

        val price = paymentData?.fullAmount?.formatMoney(context) ?: ""
        viewState.showMessage(price)
        viewState.showTitle(paymentData?.person?.getShortName() ?: "")
        viewState.showErrorWithCode(cardNumber, cardIcon)

        paymentData?.run {
            analyticsManager.trackPaymentResult(R.string.event_prepay_large_amount_modal_show, this)
        }
    }

    fun hideContent() {
        dismissDialog()
    }

    fun onPayClick() {
        // Without payment data the click does nothing: no event is logged and there is no
        // navigation.
        val payment = paymentData ?: return
        analyticsManager.trackPaymentResult(R.string.event_prepay_large_amount_modal_accept_click, payment)
        viewState.showPaymentInfo(payment, uinInfo)
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun trackCancel() {
        val payment = paymentData ?: return
        analyticsManager.trackPaymentResult(R.string.event_prepay_large_amount_modal_cancel_click, payment)
    }
}
