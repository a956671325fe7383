/*
 * Runs the auto-payment registration screen. On first attach it loads the transport list, picks a
 * transport and a default amount, and shows them. register then sends the chosen transport's STS
 * number and the amount to the registration use case. setArguments has to run before
 * onFirstViewAttach for the extra_default_sts argument to affect which transport is picked. The
 * choice is held in transportId and amount, which selectTransport and selectAmount overwrite.
 */
package ru.syredex.android.settings.autopayment.registration

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import analytics2.EventTracker
import app.profile.usecase.TransportListUseCase
import autopayment.registration.AutoPaymentRegistrationView
import autopayment.RegistrationAutoPaymentUseCase
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.rosinsurances.android.R

class SettingsAutoPaymentRegistrationPresenter(
        private val context: Context,
        private val analyticsManager: EventTracker,
        private val transportsUseCase: TransportListUseCase,
        private val registrationAutoPaymentUseCase: RegistrationAutoPaymentUseCase
) : BasePresenter<AutoPaymentRegistrationView>() {

    private var arguments: Bundle? = null
    private var transports: List<Transport> = emptyList()
    /**
     * This stays -1 until a load succeeds or the view picks a transport. Until then register finds
     * no match and sends an empty STS number.
     */
    private var transportId: Long = -1
    private var amount: AutoPayment.FineAmount = AutoPayment.FineAmount.AMOUNT_500

    private fun trackScreen() {
        analyticsManager.trackAndroidEvent(
                stringId = R.string.event_settings_auto_payment_registration_screen
        )
    }

    fun selectTransport(transport: Transport) {
        transportId = transport.id
    }

    fun showTransports() {
        viewState.showTransports(transports)
    }

    override fun onFirstViewAttach() {
        launchSingle(transportsUseCase) {
            loading(true)
            disableInteraction(true)
            onSuccess(true) { list ->
                if (list.isEmpty()) {
                    viewState.showError(
                            bundleOf(
                                    "error_message" to context.getString(R.string.settings_auto_payment_transport_not_found)
                            )
                    )
                } else {
                    transports = list
                    // The first transport is kept when no STS argument is given or none matches.
                    // For example, if STS "A" matches no entry, transports[0] stays selected.
                    var transport = transports.first()
                    // Prefer the transport whose STS number was passed in the arguments
                    val sts = arguments?.getString("extra_default_sts")
                    if (!sts.isNullOrEmpty()) {
                        transports.firstOrNull {
                            it.sts?.number == sts
                        }?.also {
                            transport = it
                        }
                    }
                    transportId = transport.id
                    // Each successful load resets the amount to AMOUNT_500 and drops any earlier
                    // selectAmount choice.
                    amount = AutoPayment.FineAmount.AMOUNT_500
                    viewState.showSelection(transport.displayName, amount)
                }
            }
        }
        // The screen event is tracked at once, without waiting for the transport load to finish.
        trackScreen()
    }

    fun hideLoading() {
        viewState.onRegistrationFinished()
    }

    fun selectAmount(amount: AutoPayment.FineAmount) {
        this.amount = amount
    }

    fun retry() {
        viewState.showAmountMenu()
    }

    fun register() {
        // A missing transport and a transport with no STS both become an empty string, and the use
        // case is still called.
        val number = transports.find { it.id == transportId }?.sts?.number.orEmpty()
        launchSingleWithParams(
                callable = registrationAutoPaymentUseCase,
                params = RegistrationAutoPaymentUseCase.RegisterAutoPaymentParams(number, amount)
        ) {
            loading(true)
            disableInteraction(true)
            onSuccess(true) {
                // The id from the use case result goes to the view with the success flag.
                viewState.onRegistrationFinished(true, it.id)
            }
        }
    }

    /**
     * The bundle is kept only so onFirstViewAttach can look up extra_default_sts in it.
     */
    fun setArguments(savedInstanceState: Bundle?) {
        arguments = savedInstanceState
    }
}
