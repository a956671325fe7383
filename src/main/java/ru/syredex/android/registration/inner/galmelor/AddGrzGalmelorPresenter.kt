/*
 * Holds the logic of the plate-entry screen. On the first view attach it logs an event, then joins
 * the number and region arguments into a prefill plate for the view. submitGrz normalises the
 * typed plate and runs the policy-form use case with it. Success stores a preference flag and
 * closes the flow; failure restores the form and routes InternalServerException codes to the
 * restore-car or details screens, or a toast. readArguments must run before the first attach,
 * because number and region are lateinit.
 */
package ru.syredex.android.registration.inner.galmelor

import analytics2.EventTracker
import android.os.Bundle
import androidx.annotation.StringRes
import app.textwatch.errorBundle
import app.textwatch.firstErrorOr
import galmelor.AddInnAlertView
import app.model.screen.PolicyFormUseCase
import app.settings3.PreferencesManager
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import app.util.ignoreThrowable
import app.util.removeWhitespace

class AddGrzGalmelorPresenter(
    private val preferencesManager: PreferencesManager,
    private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<AddInnAlertView>() {

    /**
     * Only readArguments assigns these; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var number: String
    private lateinit var region: String

    private lateinit var grz: String

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        logEvent(R.string.event_welcome_add_grz)

        // For example, number "A123BC" and region "77" give "A123BC 77", but a blank region gives
        // "".
        grz = buildGrz(number, region)
        viewState.showAlertTitle(grz)
    }

    private fun logEvent(@StringRes eventNameId: Int) {
        analyticsManager.emit(eventNameId)
    }

    fun submitGrz(grz: String) {
        logEvent(R.string.event_registration_add_grz)
        // The plate is sent uppercased, so "a123bc" becomes "A123BC", with whitespace removed
        // first.
        requestPolicyForm(grz.removeWhitespace().uppercase())
    }

    private fun requestPolicyForm(carNumber: String) {
        launchSingleWithParams(getOrCreatePolicyFormUseCase, carNumber) {
            setOnSuccess {
                markPlateAdded()
                viewState.showCloseAlert()
            }
            setOnError(false) {
                // showContent runs before the error is routed, so the form is visible again and
                // its field is cleared.
                viewState.showContent()
                it.ignoreThrowable()
                when (it) {
                    is InternalServerException -> showError(carNumber, it)
                    else -> viewState.showError(it.errorBundle())
                }
            }
        }
    }

    private fun markPlateAdded() {
        preferencesManager.putBoolean("pref_galmelor_vehicle_plate_was_added", true)
    }

    /**
     * Both parts must be non-blank; otherwise the empty string tells the view to skip prefilling.
     */
    private fun buildGrz(vehicleNumber: String, vehicleRegion: String): String {
        if (!vehicleNumber.isBlank() && !vehicleRegion.isBlank()) {
            return "$vehicleNumber $vehicleRegion"
        }
        return ""
    }

    private fun showError(carNumber: String, error: InternalServerException) {
        // 20409 and 20410 lead to car restoring, 20002 shows the validation details
        when (error.error.code) {
            20409,
            20410 -> viewState.showAlertMessage(carNumber)
            // The dialog text is firstErrorOr applied to the validation info, with the server
            // message as its fallback.
            20002 -> viewState.showAlertDetails(
                carNumber,
                error.error.validationInfo.firstErrorOr(error.error.message)
            )
            else -> viewState.showError(error.errorBundle())
        }
    }

    fun readArguments(arguments: Bundle) {
        // A missing key gives null, which becomes an empty string.
        number = arguments.getString("argument_vehicle_number").orEmpty()
        region = arguments.getString("argument_vehicle_region").orEmpty()
    }
}
