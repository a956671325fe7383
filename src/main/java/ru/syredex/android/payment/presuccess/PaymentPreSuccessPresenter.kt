/*
 * Adapts the shared PaymentPresenter flow to the pre-success screen. It supplies in-progress
 * status text, an analytics event id and a list holding one payment-details toggle. When the base
 * class hands it success items, it only sends a payment-result event with totals computed by
 * buildPaymentTotals.
 */
package ru.syredex.android.payment.presuccess

import android.content.res.Resources
import analytics2.EventTracker
import app.cta.CtaItemsSource
import payment2.PaymentRepository
import paymentitems.PaymentSuccessItem
import paymentitems.ToggleItem
import app.ui.payment.BaseView
import ru.syredex.android.payment.PaymentPresenter
import ru.rosinsurances.android.R

class PaymentPreSuccessPresenter(
    private val resources: Resources,
    model: PaymentRepository,
    private val analyticsManager: EventTracker,
    getCTAUseCase: CtaItemsSource
) : PaymentPresenter<BaseView>(resources, model, getCTAUseCase, analyticsManager) {

    override fun showSuccessItems(items: List<PaymentSuccessItem>) {
        // paymentData and transactionId are inherited from PaymentPresenter; the items are
        // summarized for analytics, not displayed here.
        analyticsManager.trackPaymentResult(
            R.string.event_payment_pre_success_screen,
            paymentData,
            transactionId,
            buildPaymentTotals(items)
        )
    }

    override fun getStatusText(): String {
        return resources.getString(R.string.payment_pre_success_status_in_progress)
    }

    override fun getPaymentTypeCode(): Int {
        // Returns the string resource id itself, the same one used as the analytics event above,
        // not the resolved text.
        return R.string.event_payment_pre_success_screen
    }

    override fun getListItems(): List<Any> {
        val items = ArrayList<Any>()
        items.add(ToggleItem(resources.getString(R.string.payment_details)))
        return items
    }
}
