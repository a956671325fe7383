/*
 * Drives an insurance policy form screen from a launch Bundle or a typed vehicle plate. It checks
 * the plate's format, clears the cached form for that plate, then gets or creates the form. It
 * then tells the view which screen to show, based on the requested step and which form sections
 * are filled. The car list is loaded instead when no plate is given or the server returns code
 * 20410. Two fields are shared: arguments, set by attachArguments, and policyForm, set after each
 * successful load; both must be set before any routing reads them.
 */
package ru.syredex.android.policy.form

import analytics2.BaseTracker
import analytics2.EventTracker
import android.os.Bundle
import app.cars.ChooseCarUseCase
import app.di.presenters.WidgetRepository
import app.model.screen.PolicyByPlateUseCase
import app.model.screen.PolicyFormUseCase
import app.model.screen.PolicyFormView
import app.model.screen.GalmelorStep as TargetScreen
import app.settings3.PreferencesManager
import app.textwatch.errorBundle
import app.textwatch.firstErrorOr
import app.util.ignoreThrowable
import app.util.removeWhitespace
import java.util.Locale
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.policy.form.entity.common.FormCompleteness
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.rosinsurances.android.R

/**
 * The use cases run through BasePresenter's launch helpers, and every outcome goes to viewState.
 */
class PolicyFormPresenter(
    private val getGalmelorCarsUseCase: ChooseCarUseCase,
    private val preferencesManager: PreferencesManager,
    private val analyticsManager: EventTracker,
    private val widgetSyncModel: WidgetRepository,
    private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
    private val clearPolicyFormCacheUseCase: PolicyByPlateUseCase,
) : BasePresenter<PolicyFormView>() {

    /**
     * Must be set by attachArguments before onPlateEntered, because routing from START reads
     * extra_is_skip_landing from it.
     */
    private lateinit var arguments: Bundle
    /**
     * Assigned only in getOrCreatePolicyForm's success handler, right before navigate reads it.
     */
    private lateinit var policyForm: PolicyFormResponse

    /**
     * Steps other than START, LANDING and CHOOSE_CAR, CAR included, are resolved from form
     * completeness.
     */
    private fun navigate(step: TargetScreen, vehiclePlate: String, isFromPush: Boolean) {
        val formCompleteness = policyForm.formCompleteness
        when (step) {
            TargetScreen.START -> routeFromStart(vehiclePlate, isFromPush)
            TargetScreen.LANDING -> viewState.showPolicyNumber(vehiclePlate)
            TargetScreen.CHOOSE_CAR -> loadCars()
            else -> when {
                isFormComplete(formCompleteness) -> viewState.showPlateError(vehiclePlate)
                hasExtraInfo(formCompleteness) -> viewState.showPhone(vehiclePlate)
                isBasicInfoComplete(formCompleteness) -> viewState.showDriverName(vehiclePlate)
                else -> viewState.showCarModel(vehiclePlate)
            }
        }
    }

    /**
     * A null plate goes straight to loadCars without validation. Any given plate is checked before
     * a network call.
     */
    private fun readArguments() {
        val vehiclePlate = arguments.getString("extra_vehicle_plate")
        val step = arguments.getSerializable("extra_target_screen") as TargetScreen
        val isFromPush = arguments.getBoolean("extra_is_from_push")
        logFunnelEntry(step, isFromPush)
        if (vehiclePlate == null) loadCars() else checkPlateAndProceed(step, vehiclePlate, isFromPush)
    }

    private fun isValidVehiclePlate(vehiclePlate: String): Boolean {
        // Whitespace is removed and the text uppercased with Locale.ROOT, so spacing and letter
        // case do not decide the match.
        val formattedPlate = removeWhitespace(vehiclePlate).uppercase(Locale.ROOT)
        // Letter, three digits, two letters and a two- or three-digit region code
        return Regex("^([\u0415\u0422\u0423\u041e\u0420\u0410\u041d\u041a\u0425\u0421\u0412\u041c]{1}[\\d]{3}[\u0415\u0422\u0423\u041e\u0420\u0410\u041d\u041a\u0425\u0421\u0412\u041c]{2}[\\d]{2,3})$")
            .matches(formattedPlate)
    }

    /**
     * Missing extras become empty strings; mod is always empty.
     */
    private fun trackUserEntry(bundle: Bundle) = analyticsManager.setTrackingParams(
        params = BaseTracker.Params(
            userId = bundle.getString("extra_user_id") ?: "",
            cohortId = bundle.getString("extra_cohort_id") ?: "",
            experimentId = bundle.getString("extra_experiment_id") ?: "",
            mod = "",
            source = bundle.getString("extra_source") ?: ""
        )
    )

    /**
     * Entries not from a push always log the one generic event, whatever the step. Push entries
     * log a step-specific event, and unlisted steps log nothing.
     */
    private fun logFunnelEntry(step: TargetScreen, isFromPush: Boolean) {
        if (!isFromPush) {
            analyticsManager.trackEvent(R.string.event_entered_funnel)
            return
        }
        when (step) {
            TargetScreen.START -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_start_screen
            )
            TargetScreen.LANDING -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_landing_screen
            )
            TargetScreen.CHOOSE_CAR -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_choose_car_screen
            )
            TargetScreen.CAR -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_car_screen
            )
            TargetScreen.DRIVERS -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_drivers_screen
            )
            TargetScreen.OWNER -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_owner_screen
            )
            TargetScreen.CALCULATIONS -> analyticsManager.trackEvent(
                R.string.event_entered_funnel_calculations_screen
            )
            else -> Unit
        }
    }

    /**
     * An invalid plate shows car details with a null message and makes no network request.
     */
    private fun checkPlateAndProceed(step: TargetScreen, vehiclePlate: String, isFromPush: Boolean) {
        if (isValidVehiclePlate(vehiclePlate)) {
            clearCacheAndLoad(step, vehiclePlate, isFromPush)
        } else {
            viewState.showCarDetails(vehiclePlate, null)
        }
    }

    /**
     * The cached form is cleared before it is requested, so the load that follows does not reuse
     * it. On a clear error, the generic error is shown and no form request follows.
     */
    private fun clearCacheAndLoad(step: TargetScreen, vehiclePlate: String, isFromPush: Boolean) =
        launchCompletableWithParams(clearPolicyFormCacheUseCase, vehiclePlate) {
            setOnStart(false)
            setOnComplete(false) { getOrCreatePolicyForm(step, vehiclePlate, isFromPush) }
            setOnError(false) {
                ignoreThrowable(it)
                viewState.showError(it.errorBundle())
            }
        }

    /**
     * Unlike the cache clear, this call uses setOnStart with its default argument.
     */
    private fun getOrCreatePolicyForm(step: TargetScreen, vehiclePlate: String, isFromPush: Boolean) =
        launchSingleWithParams(getOrCreatePolicyFormUseCase, vehiclePlate) {
            setOnStart()
            setOnSuccess { response ->
                policyForm = response
                navigate(step, vehiclePlate, isFromPush)
            }
            setOnError(false) { error ->
                ignoreThrowable(error)
                // Only InternalServerException is checked for server codes. Any other error shows
                // the generic error bundle.
                if (error is InternalServerException) handleServerError(vehiclePlate, error) else viewState.showError(error.errorBundle())
            }
        }

    /**
     * Code 20002 shows car details with the result of firstErrorOr on validationInfo, given the
     * server message as its fallback. Code 20409 shows a message for the plate, and code 20410
     * falls back to the car list.
     */
    private fun handleServerError(vehiclePlate: String, exception: InternalServerException) {
        when (exception.error.code) {
            20002 -> viewState.showCarDetails(vehiclePlate, exception.error.validationInfo.firstErrorOr(exception.error.message))
            20409 -> viewState.showMessage(vehiclePlate)
            20410 -> loadCars()
            else -> viewState.showError(exception.errorBundle())
        }
    }

    private fun routeFromStart(vehiclePlate: String, isFromPush: Boolean) {
        // The skip flag wins over the stored preference. The preference defaults to true, so
        // landing is shown until it is stored as false. Both non-landing branches go to CAR, which
        // routes by completeness.
        val isSkipLanding = arguments.getBoolean("extra_is_skip_landing")
        val showLanding = preferencesManager.getBoolean("pref_show_landing", true)
        when {
            isSkipLanding -> navigate(TargetScreen.CAR, vehiclePlate, isFromPush)
            showLanding -> navigate(TargetScreen.LANDING, vehiclePlate, isFromPush)
            else -> navigate(TargetScreen.CAR, vehiclePlate, isFromPush)
        }
    }

    private fun isFormComplete(formCompleteness: FormCompleteness) = isBasicInfoComplete(formCompleteness) &&
            formCompleteness.isPolicyholderFilled == true &&
            formCompleteness.isAutoOwnerFilled == true &&
            formCompleteness.isPhoneFilled == true

    private fun isBasicInfoComplete(formCompleteness: FormCompleteness) =
        formCompleteness.isCarFilled == true

    private fun hasExtraInfo(formCompleteness: FormCompleteness) =
        isBasicInfoComplete(formCompleteness) && (formCompleteness.isDriversFilled == true)

    /**
     * A non-empty car list opens showOwnerName with null, and an empty list shows the empty state.
     */
    private fun loadCars() = launchSingle(getGalmelorCarsUseCase) {
        setOnSuccess { galmelorCars ->
            if (galmelorCars.isNotEmpty()) viewState.showOwnerName(null) else viewState.showEmptyState()
        }
        setOnError {
            ignoreThrowable(it)
            viewState.showError(it.errorBundle())
        }
    }

    /**
     * The typed plate skips the format check. It always starts from START as a non-push entry, so
     * it relies on attachArguments having run.
     */
    fun onPlateEntered(vehiclePlate: String) {
        clearCacheAndLoad(TargetScreen.START, vehiclePlate, false)
    }

    /**
     * Tracking params are set before readArguments logs the funnel entry event.
     */
    fun attachArguments(arguments: Bundle) {
        this.arguments = arguments
        trackUserEntry(arguments)
        readArguments()
    }

    override fun onDestroy() {
        // Widgets are refreshed before the base presenter is torn down.
        widgetSyncModel.refreshWidgets()
        super.onDestroy()
    }
}
