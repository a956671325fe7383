/*
 * Drives a bottom sheet where the user picks a bank for an SBP payment. The host hands over a
 * Bundle through setArguments before the view attaches. onFirstViewAttach then reads the bank data
 * from it and either lists the banks or closes the view. A bank click tracks analytics, calls
 * showErrorMessage with the clicked index and runs the payment use case. Its response is merged
 * into the bank data and passed to the view, while an error closes the view.
 */
package ru.syredex.android.prepay.paymethod

import android.os.Bundle
import analytics2.EventTracker
import app.prepay.state.PrepayView
import app.util.ignoreThrowable
import fines.payment.kit.PaymentData
import payment.SbpBankItem
import profile.model.PelraNoData
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.rosinsurances.android.R
import pelrano.PelraNoInteractor

class SelectSbpBankPresenter(
    private val analyticsManager: EventTracker,
    private val paymentSbpUseCase: PelraNoInteractor,
) : BasePresenter<PrepayView>() {

    /**
     * As a lateinit, reading it before setArguments throws UninitializedPropertyAccessException,
     * so setArguments must come before onFirstViewAttach.
     */
    private lateinit var arguments: Bundle

    private var banks: PelraNoData? = null

    /**
     * Set only on a successful payment request and read by showBankPayment right after.
     */
    private var response: PaymentSbpResponse? = null

    private fun showBanks() {
        val banksData = banks
        if (banksData != null) {
            analyticsManager.trackBankList(
                R.string.event_payment_show_bank_list,
                banksData.paymentData,
            )

            // Each map entry becomes one item, with the key as id and the value as the shown name.
            val banksList = banksData.banks.entries.map { (id, name) ->
                SbpBankItem(id, name)
            }

            viewState.showCards(banksList)
        } else {
            viewState.close()
        }
    }

    private fun requestPayment(paymentData: PaymentData, bankItem: SbpBankItem) {
        launchSingleWithParams(paymentSbpUseCase, paymentData) {
            onStart(false) {}

            onSuccess(false) {
                response = it
                showBankPayment(bankItem)
            }

            // On failure the sheet closes, so the payment method can be chosen once more.
            onError(false) {
                ignoreThrowable(it)
                viewState.close()
            }
        }
    }

    private fun showBankPayment(bankItem: SbpBankItem) {
        // The copy keeps the bank data and adds the link and ids from the last response; any of
        // them stays null if the response lacks it.
        val banksData = banks?.copy(
            paymentLink = response?.paymentLink,
            paymentId = response?.paymentId,
            transactionId = response?.transactionId,
        )

        // If there is no bank data, or the bank has no name, nothing is shown and the sheet stays
        // open.
        if (banksData != null && bankItem.name != null) {
            viewState.showPaymentResult(banksData, bankItem.name)
        }
    }

    override fun onFirstViewAttach() {
        banks = arguments.getParcelable("banks")
        showBanks()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun onItemClick(item: Any, payload: Bundle) {
        if (item is SbpBankItem) {
            val paymentData = banks?.paymentData
            if (paymentData != null) {
                analyticsManager.trackPaymentSbp(
                    R.string.event_payment_bank_item_click,
                    paymentData,
                    item.name
                )

                // Bundle.getInt returns 0 when the key is absent, so a missing index is passed on
                // as 0.
                viewState.showErrorMessage(payload.getInt("bank_item_index"))

                requestPayment(paymentData, item)
            }
        }
    }
}
