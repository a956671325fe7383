/*
 * Shows a NativePaymentInfo passed in a bundle. readArguments stores it under the "extra_data"
 * key, and the first view attach sends its fields to the view. If readArguments has not run
 * beforehand, or the key is absent, nothing is shown.
 */
package ru.syredex.android.payment.test.info

import android.os.Bundle
import moxy.InjectViewState
import payment.info.NativePaymentInfo
import payment.info.NativePaymentInfoView
import ru.syredex.android.common.mvp.BasePresenter

@InjectViewState
class NativePaymentInfoPresenter : BasePresenter<NativePaymentInfoView>() {

    private var paymentInfo: NativePaymentInfo? = null

    override fun onFirstViewAttach() {
        // Copying to a local lets Kotlin smart-cast the mutable property after the null check.
        val paymentInfo = this.paymentInfo
        if (paymentInfo != null) {
            showPaymentInfo(paymentInfo)
        }
    }

    private fun showPaymentInfo(paymentInfo: NativePaymentInfo) {
        with(paymentInfo) {
            viewState.apply {
                showDetails(date, fullFineAmount, info, amountToPay)
                showDiscount(discountAmount)
                showTotal(feeAmount)
                showAmount(fullAmount)
            }
        }
    }

    /**
     * Must be called before the first view attach, since that is the only point where the info is
     * displayed.
     */
    fun readArguments(bundle: Bundle) {
        val paymentInfo = bundle.getParcelable<NativePaymentInfo>("extra_data")
        this.paymentInfo = paymentInfo
    }
}
