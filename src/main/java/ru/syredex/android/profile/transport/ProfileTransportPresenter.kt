/*
 * Drives the profile screen for one saved transport. On first attach it loads the transport by
 * "argument_id" and hands its policy, sts, pts, dc and policy status to the view, then chooses the
 * menu and may show a data-error dialog. The loaded transport is cached, and later view-triggered
 * methods read it, falling back to "" or -1 until it arrives. Editing runs checkChanges, which
 * sets grzChanged, before saveTransport sends it. Save and delete finish by routing on
 * "argument_from_screen", so arguments must be assigned before onFirstViewAttach.
 */
package ru.syredex.android.profile.transport

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.settings3.FeatureManager
import app.models.ChargeType
import app.models.LicensePlate
import moxy.InjectViewState
import policy.status.ui.PolicyState
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity.FromScreen
import ru.rosinsurances.android.R
import profile.transport.GetTransportCountUseCase
import profile.transport.GetTransportPolicyUseCase
import profile.transport.RemoveTransportUseCase
import profile.transport.UpdateTransportUseCase
import app.util.ignoreThrowable
import app.util.isHttpUrl
import app.util.removeWhitespace
import app.profile.view.TransferView

@InjectViewState
class ProfileTransportPresenter(
    private val context: Context,
    private val subscribeToTsDocsUseCase: GetTransportPolicyUseCase,
    private val deleteTransportUseCase: RemoveTransportUseCase,
    private val updateTransportUseCase: UpdateTransportUseCase,
    private val getOrganizationsCountUseCase: GetTransportCountUseCase,
    private val featureManager: FeatureManager,
    private val analyticsManager: EventTracker
) : BasePresenter<TransferView>() {

    /**
     * Null until the load in onFirstViewAttach delivers, which is why every reader uses safe
     * calls.
     */
    private var transport: Transport? = null

    /**
     * Holds the result of the latest checkChanges and is sent as isGrzChanged by saveTransport, so
     * it is only current if checkChanges ran after the last edit.
     */
    private var grzChanged: Boolean = false
    /**
     * Read once, on first attach, from flag 386; it gates the organization display and the count
     * request in showMenu.
     */
    private var featureEnabled = false

    /**
     * The event name is a string-resource prefix followed by the given suffix.
     */
    private fun buildPolicyStatusEvent(eventClick: String): String {
        return context.getString(R.string.event_transport_policy_status_prefix) + eventClick
    }

    /**
     * Lateinit: reading it before assignment throws, and onFirstViewAttach reads it at once.
     */
    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        featureEnabled = featureManager.isEnabled(386)
        interact(subscribeToTsDocsUseCase, arguments.getLong("argument_id")) {
            setOnStart(false)
            setOnNext {
                // The field is cached first, so actions the view triggers during the calls below
                // already see the transport.
                this@ProfileTransportPresenter.transport = it.transport
                viewState.showTransport(it.transport)
                viewState.showPolicy(it.transport.policy)
                viewState.showSts(it.transport.sts)
                // The organization is passed only when the sts has one and the feature is on;
                // otherwise the view receives null.
                viewState.showOrganization(if (it.transport.sts?.organization != null && featureEnabled) it.transport.sts?.organization else null)
                viewState.showPts(it.transport.pts)
                viewState.showDriverCard(it.transport.dc)
                showTsDocs(it.policyStatus)
                // The dialog is requested only when the opening arguments asked for it.
                if (arguments.getBoolean("argument_show_add_galmelor_dialog")) {
                    showGalmelorDialog()
                }
                showMenu()
                showDataErrors(it.transport)
            }
            setOnComplete(false)
        }
    }

    private fun showTsDocs(status: PolicyState?) {
        // Analytics fires only for a non-null status, but the view gets the status even when it is
        // null.
        if (status != null) {
            analyticsManager.trackRawEvent(buildPolicyStatusEvent(status.item.eventShow))
        }
        viewState.showDocument(status)
    }

    private fun showMenu() {
        // With the feature off, no request is made and the edit menu is shown directly. With it
        // on, a count above 0 picks the "more" menu and 0 picks the edit menu. Errors are
        // swallowed, so a failed request leaves no menu set.
        if (featureEnabled) {
            interact(getOrganizationsCountUseCase) {
                setOnStart(false)
                setOnSuccess(false) {
                    if (it > 0) {
                        showMenuItem(R.menu.menu_profile_more)
                    } else {
                        showMenuItem(R.menu.menu_profile_edit)
                    }
                }
                setOnError(false) { ignoreThrowable(it) }
            }
        } else {
            showMenuItem(R.menu.menu_profile_edit)
        }
    }

    private fun showMenuItem(menuId: Int) {
        viewState.showStep(menuId)
    }

    private fun showDataErrors(transport: Transport) {
        val is127ErrorEnabled = featureManager.isEnabled(301)
        // Elvis binds tighter than &&, so a missing sts counts as false. The value is true only
        // when flag 301 is on and the sts reports is127Error.
        val show127Error = is127ErrorEnabled && transport.sts?.is127Error ?: false
        // A plate is present but no sts document is attached.
        val showMissingStsError = transport.plate.isNotEmpty() && transport.sts == null

        if (show127Error || showMissingStsError) {
            var title: String? = null
            var text: String? = null
            // When both conditions hold, the 127 texts win because that branch is checked first.
            if (show127Error) {
                title = context.getString(R.string.profile_transport_data_error_title)
                text = context.getString(R.string.profile_transport_data_error_subtitle)
            } else if (showMissingStsError) {
                title = context.getString(R.string.profile_transport_missing_sts_error_title)
                text = context.getString(R.string.profile_transport_missing_sts_error_subtitle)
            }
            viewState.showResultDialog(true, title, text)
        }
    }

    fun navigateBack() {
        navigateFromScreen(false)
    }

    fun showTransportId() {
        viewState.loadTransport(arguments.getLong("argument_id"))
    }

    fun showCustomName() {
        viewState.showToast(transport?.displayName ?: "")
    }

    fun showDcId() {
        viewState.loadOrganization(transport?.dc?.id ?: -1L)
    }

    fun showPolicyId() {
        viewState.loadDriver(transport?.policy?.id ?: -1L)
    }

    fun showPtsId() {
        viewState.loadPolicy(transport?.pts?.id ?: -1L)
    }

    fun showStsId() {
        viewState.showTransferId(transport?.sts?.id ?: -1L)
    }

    fun showTransportInfo() {
        transport?.also {
            viewState.showTransferRequest(
                stsNumber = it.sts?.number ?: "",
                organizationId = it.sts?.organizationId,
                transportName = it.displayName
            )
        }
    }

    fun saveTransport(grz: String, customName: String) {
        // LicensePlate splits the raw grz string into its number and region parts.
        val (plateNumber, region) = LicensePlate(grz).run { plateNumber to region }
        interact(
            updateTransportUseCase,
            UpdateTransportUseCase.Params(
                transportId = arguments.getLong("argument_id"),
                number = plateNumber,
                region = region,
                customName = customName,
                isGrzChanged = grzChanged,
                stsNumber = this@ProfileTransportPresenter.transport?.sts?.number ?: ""
            )
        ) {
            setOnStart {
                viewState.hideProgress()
            }
            setOnComplete {
                openFromScreen()
            }
        }
    }

    fun deleteTransport() {
        interact(deleteTransportUseCase, arguments.getLong("argument_id")) {
            setOnComplete {
                openFromScreen()
            }
        }
    }

    fun showTypes(types: List<LicensePlate.PlateType>) {
        // Only sizes 1, 2 and 3 do anything; an empty list or one with more types is ignored.
        when (types.size) {
            1 -> {
                val type = types.first()
                val (iconId, textId) = when (type) {
                    LicensePlate.PlateType.AUTO -> Pair(R.drawable.ic_app_car, R.string.profile_transport_auto)
                    LicensePlate.PlateType.TRAILER -> Pair(R.drawable.ic_app_trailer, R.string.profile_transport_trailer)
                    LicensePlate.PlateType.MOTO -> Pair(R.drawable.ic_app_moto, R.string.profile_transport_moto)
                }
                viewState.showIconMessage(iconId, textId)
                // AUTO and MOTO select page 0 and TRAILER selects page 1.
                viewState.showPage(
                    if (type == LicensePlate.PlateType.AUTO || type == LicensePlate.PlateType.MOTO) 0 else 1
                )
            }
            2 -> viewState.navigateBack()
            3 -> viewState.showIconMessage(null, R.string.profile_ts_title)
        }
    }

    fun handlePolicyAction(action: String, eventClick: String) {
        trackEvent(buildPolicyStatusEvent(eventClick))
        // A blank action only records the event. Otherwise a URL and plain text take different
        // view calls.
        if (!action.isBlank()) {
            if (action.isHttpUrl()) {
                viewState.showStatusText(action)
            } else {
                viewState.showMessage(action)
            }
        }
    }

    fun handleOpenAction(action: String, eventClick: String) {
        trackEvent(buildPolicyStatusEvent(eventClick))
        viewState.showWarning(action)
    }

    fun handleNavigate(action: String, eventClick: String) {
        // Nothing is tracked here; eventClick is handed to the view along with the action.
        viewState.showConfirmation(action, eventClick)
    }

    fun showTypeSelection(typeIndex: Int) {
        // Only indexes 0 and 1 are accepted; for example, 2 throws IllegalArgumentException.
        val type = when (typeIndex) {
            0 -> LicensePlate.PlateType.AUTO
            1 -> LicensePlate.PlateType.TRAILER
            else -> throw IllegalArgumentException()
        }
        viewState.showResult(type)
    }

    fun checkChanges(grz: String, customName: String) {
        transport?.also {
            // The comparison ignores whitespace, so "A 123 BC" against a stored "A123BC" counts as
            // unchanged.
            val compareGrz = grz.removeWhitespace() ==
                    it.plate.removeWhitespace()
            grzChanged = !compareGrz
            // A null stored customName compares as "", so an empty field with no saved name keeps
            // the button disabled. If the transport is not loaded, nothing happens and grzChanged
            // keeps its old value.
            viewState.setButtonEnabled(grzChanged || customName != (it.customName ?: ""))
        }
    }

    fun showRegistration() {
        viewState.showVehicleId(arguments.getLong("argument_id"))
    }

    fun showGalmelorDialog() {
        viewState.loadSts(arguments.getLong("argument_id"))
    }

    fun showFinesList() {
        viewState.loadPts(arguments.getLong("argument_id"))
    }

    fun navigateFromScreen(openOnlyMainScreen: Boolean) {
        // true only hides progress. false routes on the opening screen, and a null screen does
        // nothing.
        if (openOnlyMainScreen) {
            viewState.hideProgress()
        } else {
            when (arguments.getParcelable<FromScreen?>("argument_from_screen")) {
                FromScreen.UIN -> {
                    viewState.showStatus(
                        when (arguments.getParcelable<ChargeType?>("argument_debt_type")) {
                            ChargeType.FINE -> "tag_fines"
                            ChargeType.TAX -> "tag_taxes"
                            else -> "tag_profile"
                        }
                    )
                    viewState.showProgress()
                }
                FromScreen.OTHER -> viewState.showProgress()
                FromScreen.FINE_DETAILS -> viewState.showProgress()
                null -> {
                }
            }
        }
    }

    /**
     * Runs after a save or delete completes. Unlike navigateFromScreen, FINE_DETAILS here also
     * sends "tag_fines", while UIN sends no tag.
     */
    private fun openFromScreen() {
        when (arguments.getParcelable<FromScreen>("argument_from_screen")) {
            FromScreen.FINE_DETAILS -> {
                viewState.showStatus("tag_fines")
                viewState.showProgress()
            }
            FromScreen.OTHER -> {
                viewState.showProgress()
            }
            FromScreen.UIN -> {
                viewState.showProgress()
            }
            null -> {
            }
        }
    }

    /**
     * Sends the name as is; callers build it with buildPolicyStatusEvent.
     */
    fun trackEvent(event: String) {
        analyticsManager.trackRawEvent(event)
    }

    companion object
}
