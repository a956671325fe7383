/*
 * Turns an SBP payment response into document data built from the presenter's sbpApps and uinInfo,
 * then shows it. getResponseHandler binds the payment data into a lambda that calls onSbpResponse.
 */
package ru.syredex.android.prepay

import fines.payment.kit.PaymentData
import profile.model.PelraNoData
import ru.syredex.android.payment.entities.PaymentSbpResponse

@Suppress("unused")
fun PrepayPresenter.getResponseHandler(paymentData: PaymentData) =
    { it: PaymentSbpResponse -> onSbpResponse(it, paymentData) }

fun PrepayPresenter.onSbpResponse(response: PaymentSbpResponse, paymentData: PaymentData) {
    val sbpData = PelraNoData(
        banks = sbpApps,
        paymentData = paymentData,
        number = uinInfo,
        paymentLink = response.paymentLink,
        paymentId = response.paymentId,
        transactionId = response.transactionId
    )
    // The presenter is marked for reload and the view gets the data before pelraNoData is stored.
    needsReload = true
    viewState.showDocument(sbpData)
    pelraNoData = sbpData
}
