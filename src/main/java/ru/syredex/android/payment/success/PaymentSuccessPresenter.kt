/*
 * Drives the payment-success screen on top of PaymentPresenter. getListItems builds the screen's
 * list: an auto-payment offer, shown only under the conditions in shouldShowAutoPaymentOffer, then
 * a receipt-mail item and a details toggle. The offer relies on autoPayments, which
 * loadSuccessObjects fills asynchronously, so a list built before that request succeeds still
 * counts no auto-payments. The user's email is reloaded on every attachView and read back when the
 * mail item is clicked. Analytics events are labelled with a string resource chosen from the
 * payment method, and the first view attach may schedule a delayed success view.
 */
package ru.syredex.android.payment.success

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics2.EventTracker
import autopayment.GetAutoPaymentUseCase
import contacts.EmailAddUseCase
import app.cta.CtaItemsSource
import app.cta.CtaView
import app.models.ChargeType
import moxy.InjectViewState
import paymentitems.MailItem
import paymentitems.MenuItem
import paymentitems.PaymentSuccessItem
import paymentitems.ToggleItem
import fines.payment.kit.PaymentMethod
import payment2.PaymentRepository
import app.profile.usecase.UserUseCase
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.payment.PaymentPresenter
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import app.util.AppRateManager
import app.util.isValidEmail

@InjectViewState
class PaymentSuccessPresenter(
    private val resources: Resources,
    model: PaymentRepository,
    private val analyticsManager: EventTracker,
    private val getUserUseCase: UserUseCase,
    private val saveEmailUseCase: EmailAddUseCase,
    private val getAutoPaymentUseCase: GetAutoPaymentUseCase,
    getCTAUseCase: CtaItemsSource,
    private val featureManager: FeatureManager
) : PaymentPresenter<CtaView>(resources, model, getCTAUseCase, analyticsManager) {

    /**
     * Stays empty until the auto-payment request succeeds; an empty list is one of the conditions
     * for offering auto-payment.
     */
    private var autoPayments: List<AutoPayment> = listOf()
    /**
     * Overwritten on each successful user load, with a null email stored as empty text;
     * onGroupClick shows whatever is held at click time.
     */
    private var email: String = ""

    private fun loadUser() {
        getUserUseCase {
            onProgress(false)
            onFailure(false)
            onSuccess(false) {
                email = it.email.orEmpty()
            }
        }
    }

    /**
     * Any method other than the three listed, CARD included, falls back to the card label.
     */
    private fun getPaymentMethodTitle(): Int =
        when (paymentType) {
            PaymentMethod.GOOGLEPAY -> R.string.event_payment_success_gpay
            PaymentMethod.SBP -> R.string.event_payment_success_sbp
            PaymentMethod.SBP_SBER -> R.string.event_payment_success_sbp_sber
            else -> R.string.event_payment_success_card
        }

    /**
     * Example: with both flags on, no existing auto-payments, and a single fine paid by CARD, this
     * returns true; the same fine paid by SBP, or a payment with several items, returns false.
     */
    private fun shouldShowAutoPaymentOffer(): Boolean =
        isAutoPaymentEnabled() &&
                autoPayments.isEmpty() &&
                paymentData.type == ChargeType.FINE && !paymentData.hasMultipleItems() &&
                paymentType == PaymentMethod.CARD

    // Both feature flags (183 and 252) have to be on
    private fun isAutoPaymentEnabled(): Boolean =
        featureManager.isEnabled(183) &&
                featureManager.isEnabled(252)

    private fun showSuccessView() {
        viewState.showSuccess()
    }

    /**
     * Does nothing once the app is rated; otherwise posts showSuccessView to the main looper to
     * run 2000 ms later.
     */
    private fun showSuccessDelayed() {
        if (!AppRateManager.instance.rated) {
            Handler(Looper.getMainLooper()).postDelayed({ showSuccessView() }, 2000)
        }
    }

    /**
     * The offer, when present, comes first, then the mail item and the toggle; onGroupClick tells
     * them apart by type.
     */
    public override fun getListItems(): List<Any> {
        val list: MutableList<Any> = ArrayList()
        if (shouldShowAutoPaymentOffer()) {
            list.add(MenuItem(resources.getString(R.string.payment_add_auto_payment)))
        }
        list.add(MailItem(resources.getString(R.string.send_receipt)))
        list.add(ToggleItem(resources.getString(R.string.payment_details)))
        return list
    }

    override fun getStatusText(): String = resources.getString(R.string.payment_success_status_done)

    /**
     * The auto-payment request runs only when flag 183 is on; otherwise autoPayments stays empty.
     */
    override fun loadSuccessObjects() {
        super.loadSuccessObjects()

        if (featureManager.isEnabled(183)) {
            getAutoPaymentUseCase {
                onProgress(false)
                onSuccess(false) {
                    autoPayments = it
                }
            }
        }
    }

    override fun sendPaymentShownAnalytics() {
        super.sendPaymentShownAnalytics()
        analyticsManager.trackPaymentShown(getPaymentMethodTitle(), paymentData, transactionId)
    }

    override fun getPaymentTypeCode() = R.string.event_payment_success_screen

    /**
     * Sends two result events with the same totals, one labelled by payment method and one by the
     * success screen.
     */
    override fun showSuccessItems(items: List<PaymentSuccessItem>) {
        analyticsManager.trackPaymentResult(
            getPaymentMethodTitle(), paymentData, transactionId,
            buildPaymentTotals(items)
        )
        analyticsManager.trackPaymentResult(
            R.string.event_payment_success_screen, paymentData, transactionId,
            buildPaymentTotals(items)
        )
    }

    fun showStatusDialog(rating: Int) {
        AppRateManager.instance.requestRate(
            rating, AppRateManager.RateSource.PAYMENT_SUCCESS,
            {
                viewState.showContent()
                viewState.hideLoading()
            },
            {
                viewState.showDataLoaded()
                viewState.showMessageRes(rating)
            }, false
        )
    }

    /**
     * Runs on every attach, not just the first, so the cached email is refreshed whenever a view
     * is reattached.
     */
    override fun attachView(view: CtaView?) {
        super.attachView(view)
        loadUser()
    }

    /**
     * Moxy calls this once per presenter, so the delayed success view is scheduled at most once.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showSuccessDelayed()
    }

    /**
     * An invalid address only shows an error and saves nothing; for a valid one the screen
     * switches to loading and empty state, and only a failure is handled, by showing retry.
     */
    fun sendReceipt(email: String) {
        if (email.isValidEmail()) {
            viewState.showLoading()
            viewState.showEmptyState()
            saveEmailUseCase(email) {
                onError {
                    viewState.showRetry()
                }
            }
        } else {
            viewState.showErrorResId(R.string.settings_email_invalid)
        }
    }

    public override fun onGroupClick(item: Any, params: Bundle) {
        super.onGroupClick(item, params)
        if (item is MenuItem) {
            viewState.hideContent()
        } else if (item is MailItem) {
            // The email may still be empty if the user load has not succeeded yet.
            viewState.showMessage(email)
        }
    }
}
