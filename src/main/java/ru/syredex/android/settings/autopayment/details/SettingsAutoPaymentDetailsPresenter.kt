/*
 * Runs the auto-payment details screen around one AutoPayment held in currentItem. restoreState
 * reads that item from a Bundle, onFirstViewAttach fills the view from it, and the actions pass it
 * to the edit, enable or disable use cases. currentItem is lateinit and only restoreState assigns
 * it, so restoreState must get a non-null bundle before onFirstViewAttach or any action runs. All
 * three use-case launches pass true to loading and disableInteraction and call finishAction when
 * the completable ends.
 */
package ru.syredex.android.settings.autopayment.details

import android.content.Context
import android.os.Bundle
import autopayment.DisableAutoPaymentUseCase
import autopayment.EditAutoPaymentUseCase
import autopayment.EnableAutoPaymentUseCase
import autopayment.action.AutoPaymentActionView
import app.util.CardBrandIcons
import extensions.checkParcelable
import app.util.last4DigitCard
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import analytics2.EventTracker

class SettingsAutoPaymentDetailsPresenter(
        private val context: Context,
        private val editAutoPaymentUseCase: EditAutoPaymentUseCase,
        private val enableAutoPaymentUseCase: EnableAutoPaymentUseCase,
        private val disableAutoPaymentUseCase: DisableAutoPaymentUseCase,
        private val analyticsManager: EventTracker
) : BasePresenter<AutoPaymentActionView>() {

    private lateinit var currentItem: AutoPayment

    private fun trackScreen() {
        analyticsManager.trackAndroidEvent(
                stringId = R.string.event_settings_auto_payment_details_screen
        )
    }

    /**
     * Only the id is sent, so amount changes made through updateAmount do not matter here.
     */
    fun disableAutoPayment() {
        launchCompletableWithParams(
                callable = disableAutoPaymentUseCase,
                params = currentItem.id
        ) {
            loading(true)
            disableInteraction(true)
            onComplete(true) {
                viewState.finishAction()
            }
        }
    }

    override fun onFirstViewAttach() {
        val active = currentItem.status == AutoPayment.AutoPaymentStatus.ACTIVE
        // orEmpty turns a null card into an empty string before last4DigitCard and the icon lookup
        // run.
        val cardNumber = currentItem.card.orEmpty().let {
            context.getString(R.string.settings_auto_payment_details_card, it.last4DigitCard())
        }
        val cardIcon = CardBrandIcons.getCardIcon(currentItem.card.orEmpty())
        val fineAmount = currentItem.conditions.amount
        viewState.fillCurrentItemInfo(active, cardNumber, cardIcon, fineAmount)
        trackScreen()
    }

    fun showTransport() {
        viewState.showDisableDialog(currentItem.stsInfo.displayNumber)
    }

    fun updateAmount(amount: AutoPayment.FineAmount) {
        // This changes the held item in place, so a later toggleAutoPayment on an active payment
        // sends the new amount to the edit use case.
        currentItem.conditions.amount = amount
    }

    fun retry() {
        viewState.showPayAmountPopup()
    }

    fun toggleAutoPayment() {
        // An active payment is saved with its current conditions, an inactive one is enabled by id
        if (currentItem.status == AutoPayment.AutoPaymentStatus.ACTIVE) {
            launchCompletableWithParams(
                    callable = editAutoPaymentUseCase,
                    params = currentItem
            ) {
                loading(true)
                disableInteraction(true)
                onComplete(true) {
                    viewState.finishAction()
                }
            }
        } else {
            launchCompletableWithParams(
                    callable = enableAutoPaymentUseCase,
                    params = currentItem.id
            ) {
                loading(true)
                disableInteraction(true)
                onComplete(true) {
                    viewState.finishAction()
                }
            }
        }
    }

    /**
     * With a null bundle currentItem stays unset, and the next read of it throws
     * UninitializedPropertyAccessException.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The item is read under the key extra_selected_auto_payment, so the caller has to
            // store it under that key.
            currentItem = savedInstanceState.getParcelable<AutoPayment>("extra_selected_auto_payment").checkParcelable()
        }
    }
}
