/*
 * Holds the state of the failed-payment screen and turns its clicks into analytics events and view
 * commands. restoreArguments must run first, because onFirstViewAttach and the handlers read the
 * lateinit fields it fills. onFirstViewAttach then logs the screen and fills in the transaction
 * number, amount and error texts. Back opens the UIN search when number info was passed and
 * otherwise closes the screen, as retry always does.
 */
package ru.syredex.android.payment.error

import analytics2.EventTracker
import android.content.Context
import android.os.Bundle
import app.debt.TransportNumber
import fines.payment.kit.PaymentData
import app.payment2.PolicyNoticeView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.util.formatAmount
import app.util.orThrow

class PaymentErrorPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
) : BasePresenter<PolicyNoticeView>() {

    private lateinit var paymentData: PaymentData
    private var numberInfo: TransportNumber? = null
    private var transactionId: String? = null
    private lateinit var errorName: String
    private lateinit var errorMessage: String

    fun restoreArguments(arguments: Bundle) {
        // Payment data is required and goes through orThrow, while the other values are optional.
        // The two error texts default to an empty string, which Bundle also returns when the
        // stored value is null.
        paymentData = arguments.getParcelable<PaymentData>("extra_payment_data").orThrow()
        numberInfo = arguments.getParcelable("extra_payment_number_info")
        transactionId = arguments.getString("extra_payment_transaction_id")
        errorName = arguments.getString("extra_payment_error_name", "")
        errorMessage = arguments.getString("extra_payment_error_message", "")
    }

    override fun onFirstViewAttach() {
        analyticsManager.trackPaymentEvent(R.string.event_payment_fail_screen, paymentData)
        // Without a transaction id, tvTransactionId is left as laid out.
        transactionId?.let(viewState::showTransactionNumber)
        viewState.showAmount(paymentData.fullAmount.formatAmount(context))
        viewState.showErrorDetails(errorName, errorMessage)
    }

    fun onGoBackClick() {
        analyticsManager.trackPaymentEvent(R.string.event_payment_fail_screen_go_back_click, paymentData)
        if (numberInfo == null) {
            closeScreen()
        } else {
            viewState.openUinFind(numberInfo!!, paymentData.type)
        }
    }

    fun onSupportClick() {
        // A missing transaction id is formatted as an empty string, so the message template still
        // receives all three values.
        viewState.showSupportDialog(context.getString(R.string.payment_error_support_message, errorName, errorMessage, transactionId ?: ""))
    }

    fun onTryAgainClick() {
        analyticsManager.trackPaymentEvent(R.string.event_payment_fail_screen_try_again_click, paymentData)
        closeScreen()
    }

    private fun closeScreen() {
        viewState.closeScreen()
    }
}
