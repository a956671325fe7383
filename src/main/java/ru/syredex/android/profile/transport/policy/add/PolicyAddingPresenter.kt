/*
 * Runs a screen for adding or updating an insurance policy on a transport. onFirstViewAttach reads
 * series, number and transport id from the lateinit arguments Bundle, so that Bundle must be
 * assigned before the view attaches. Without a transport id, the presenter loads the user's
 * transports and binds a default one, which onTransportSelected can replace by index. savePolicy
 * checks the fields and takes the transport id from the arguments or from the selection. It then
 * sends the id to the use case and, on success, records an analytics event chosen by whether an id
 * was passed in.
 */
package ru.syredex.android.profile.transport.policy.add

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.policy.add.AddInnViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.rosinsurances.android.R
import app.profile.usecase.InsuranceLinkUseCase
import app.profile.usecase.PolicyUseCase
import app.profile.usecase.TransportListUseCase

class PolicyAddingPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
    private val addOrUpdatePolicyUseCase: PolicyUseCase,
    private val getTransportsUseCase: TransportListUseCase,
    private val getInsuranceLinkUseCase: InsuranceLinkUseCase
) : BasePresenter<AddInnViewState>() {

    lateinit var arguments: Bundle

    private var selectedTransport: Transport? = null

    /**
     * Filled on loadTransports success. onTransportSelected indexes it by position, so positions
     * must match the names list passed to showHints.
     */
    private val transports = mutableListOf<Transport>()

    private fun loadTransports() {
        interact(getTransportsUseCase) {
            setOnError(false)
            setOnSuccess(false) { transportList ->
                transports.addAll(transportList)
                // Prefer a transport without a policy, otherwise the first loaded one
                transports.firstOrNull { transport -> transport.policy == null }?.let {
                    bindTransport(it)
                } ?: transportList.firstOrNull()?.let { bindTransport(it) }
            }
        }
    }

    private fun trackPolicyAdded(fromDeeplink: Boolean) {
        val event = if (fromDeeplink) {
            R.string.event_offer_galmelor_added
        } else R.string.event_profile_galmelor_add
        analyticsManager.emit(event, emptyMap())
    }

    private fun trackAddScreen() {
        analyticsManager.trackEvent(R.string.event_profile_galmelor_add_screen)
    }

    private fun bindTransport(transport: Transport) {
        selectedTransport = transport
        viewState.showInnError(selectedTransport?.displayName ?: "")

        // Shows the policy's series and number, or the placeholder series with an empty number
        // when the transport has no policy.
        selectedTransport?.policy?.let {
            viewState.showDocumentResult(it.series, it.number)
        } ?: run {
            viewState.showDocumentResult(context.getString(R.string.policy_adding_series_x), "")
        }
    }

    fun onNumberChanged(text: String) {
        // Ten characters is the same minimum savePolicy requires for a valid number, so the
        // keyboard hides once that length is typed.
        if (text.length >= 10) viewState.hideKeyboard()
    }

    fun onTransportSelected(position: Int) {
        // The position must be a valid index into transports, or the list access throws.
        bindTransport(transports[position])
    }

    override fun onFirstViewAttach() {
        trackAddScreen()
        val series = arguments.getString(ARGUMENT_POLICY_SERIES, "")
        val number = arguments.getString(ARGUMENT_POLICY_NUMBER, "")
        // Example: series "" and number "" give the adding title; any non-empty value gives the
        // update title.
        val isNewPolicy = series.isEmpty() && number.isEmpty()
        val defaultSeries = context.getString(R.string.policy_adding_series_x)
        val title = if (isNewPolicy) {
            R.string.policy_adding_title
        } else R.string.policy_update_title
        viewState.setTitle(title)
        viewState.showDocumentResult(if (series.isEmpty()) defaultSeries else series, number)
        viewState.showNotFoundMessage()

        // A missing key defaults to -1 and, like an explicit -1, loads the transport list; any
        // other id goes to showDone.
        val transportId = arguments.getLong(ARGUMENT_TRANSPORT_ID, -1L)

        // This check is repeated in savePolicy, so both places must treat -1 as meaning no
        // transport was given.
        if (transportId == -1L) {
            loadTransports()
        } else {
            viewState.showDone()
        }
    }

    fun onNextClicked() {
        viewState.openAbout()
    }

    fun onCancelClicked() {
        viewState.showNotFoundMessage()
    }

    fun loadInsuranceLink() {
        interact(getInsuranceLinkUseCase) {
            setOnSuccess { viewState.showNumber(it) }
        }
    }

    fun onLinkClicked() {
        viewState.exit()
    }

    fun savePolicy(series: String, number: String) {
        val isEmptySeries = series.isEmpty()
        // Example: series "ABC" with a nine-character number sets the field states to (false,
        // true), and no request is sent.
        val isNotValidNumber = number.length < 10
        viewState.showFieldStates(isEmptySeries, isNotValidNumber)
        if (!isEmptySeries && !isNotValidNumber) {
            // An explicit argument id wins, then the selected transport's id, then 0 if nothing
            // has been selected.
            val transportId = arguments.getLong(ARGUMENT_TRANSPORT_ID, -1L).takeIf { it != -1L }
                ?: selectedTransport?.id ?: 0L

            interact(addOrUpdatePolicyUseCase, PolicyUseCase.Params(transportId, series, number)) {
                setOnError { viewState.hideKeyboard() }
                setOnSuccess {
                    viewState.showPolicy(it)
                    // Passes true when no transport id came in the arguments. That selects the
                    // offer event; otherwise the profile event is used.
                    trackPolicyAdded(arguments.getLong(ARGUMENT_TRANSPORT_ID, -1L) == -1L)
                }
            }
        }
    }

    fun onCloseClicked() {
        viewState.exit()
    }

    fun onRetryClicked() {
        viewState.showRegistrationOffer()
    }

    fun showTransportList() {
        // Sends names in the same order as transports, so a picked position maps straight back
        // through onTransportSelected.
        viewState.showHints(transports.map { it.displayName })
    }

    companion object {
        const val ARGUMENT_POLICY_SERIES = "argument_series"
        const val ARGUMENT_POLICY_NUMBER = "argument_number"
        const val ARGUMENT_TRANSPORT_ID = "argument_transport_id"
    }
}
