/*
 * Drives the car-details step of a policy form: it loads the car record for a vehicle plate,
 * mirrors it into the view, and writes each field edit into one shared mutable CarViewObject. On
 * the next button it validates the chosen identifier tab and document tab, saves the record and
 * then navigates. initFromArguments must run first, because it sets the lateinit plate and mode
 * and starts the load that assigns policyForm; the handlers that read policyForm throw until that
 * load has delivered. Brand, model, year and engine power are picked elsewhere and come back
 * through applyCarInfoArgument, and each pick clears the choices that depend on it.
 */
package ru.syredex.android.policy.form.car

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.carinfo.CarViewObject
import app.carinfo.LoadPolicyCarInteractor
import app.carinfo.PolicyCarView
import app.carinfo.SavePolicyCarInteractor
import app.carinfo.isBodyNumberValid
import app.carinfo.isEptsDateValid
import app.carinfo.isEptsNumberValid
import app.carinfo.isPtsDateValid
import app.carinfo.isPtsNumberValid
import app.carinfo.isStsDateValid
import app.carinfo.isStsNumberValid
import app.carinfo.isVinValid
import app.carselect.CarBrandViewObject
import app.carselect.CarEnginePowerViewObject
import app.carselect.CarModelViewObject
import app.carselect.CarYearViewObject
import app.carselect.ItemViewObject
import app.cars.PolicyKind
import app.model.screen.PolicyFormMode
import app.textwatch.LoadCarsUseCase
import app.textwatch.carRequestCode
import app.textwatch.errorBundle
import app.textwatch.splitVehiclePlate
import app.util.ignoreThrowable
import app.util.nonNullOrDefault
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

/**
 * Context is used only to resolve strings for errors and analytics; the interactors run through
 * the interact helper inherited from BasePresenter.
 */
class PolicyFormCarPresenter(
    private val context: Context,
    private val subscribeCarUseCase: LoadPolicyCarInteractor,
    private val saveCarUseCase: SavePolicyCarInteractor,
    private val setReturnCommunicationsUseCase: LoadCarsUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<PolicyCarView>() {
    /**
     * Plate taken from the arguments, used to load the record and passed to the next screens;
     * refreshPolicyDates uses policyForm.vehiclePlate instead.
     */
    private lateinit var vehiclePlate: String
    /**
     * Assigned in entry on each load result; every onXxxChanged handler mutates it, and saveCar
     * sends it exactly as it stands after checkValidation has set docType and isNoVin.
     */
    private lateinit var policyForm: CarViewObject
    private lateinit var screenType: PolicyFormMode
    /**
     * Becomes true once setReturnCommunications completes, after which later load results in entry
     * no longer repeat that call; an error leaves it false, so the next result tries again.
     */
    private var refresh = false
    // 0 — VIN tab, 1 — body number tab
    private var vinLocked = 0
    // 0 — STS tab, 1 — PTS tab, 2 — EPTS tab
    private var selectedTab = 0

    fun onBodyNumberInputClick() {
        logEvent(R.string.event_car_body_number_input_click)
    }

    fun onBodyNumberChanged(carBodyNumber: String) {
        policyForm.bodyNumber = carBodyNumber
    }

    /**
     * Setting vinLocked to 1 makes the next validation check the body number instead of the VIN
     * and save isNoVin as true.
     */
    fun onBodyNumberTabClick() {
        logEvent(R.string.event_car_body_number_tab_click)
        vinLocked = 1
        viewState.showCarBodyNumberTabContent()
    }

    /**
     * Create mode leaves the whole funnel, while any other mode steps back one screen.
     */
    fun onBackPressed() {
        if (screenType === PolicyFormMode.CREATE) viewState.closePolicyFunnel() else viewState.showPreviousScreen()
    }

    fun onFieldFocusLost() {
        viewState.showBodyNumberTooltip()
    }

    fun onBrandClick() {
        logEvent(R.string.event_car_brand_input_click)
        viewState.chooseCarBrand(carRequestCode(screenType))
    }

    /**
     * Both modelId and productionYear must be set; if either is null only the click event is
     * logged and no picker opens.
     */
    fun onEnginePowerClick() {
        logEvent(R.string.event_car_engine_power_input_click)
        policyForm.modelId?.let { modelId ->
            policyForm.productionYear?.let { year ->
                viewState.chooseCarEnginePower(modelId, year, carRequestCode(screenType))
            }
        }
    }

    /**
     * A missing key or an ItemViewObject of any other type matches no branch and is ignored.
     */
    fun applyCarInfoArgument(bundle: Bundle) {
        when (val info = bundle.getParcelable<ItemViewObject>("argument_car_info")) {
            is CarBrandViewObject -> selectBrand(info)
            is CarModelViewObject -> selectModel(info)
            is CarYearViewObject -> selectYear(info)
            is CarEnginePowerViewObject -> selectEnginePower(info)
        }
    }

    /**
     * The switch means the owner is not a taxi, so isTaxi is its inverse; the taxi error is hidden
     * on every toggle and checkValidation shows it again if isTaxi is still true.
     */
    fun onOwnerSwitchChanged(owner: Boolean) {
        policyForm.isTaxi = !owner
        viewState.showCarIsNotTaxi(owner)
        viewState.showTaxiError(false)
    }

    /**
     * Without a chosen brand only the event is logged, because models are listed per brandId.
     */
    fun onModelClick() {
        logEvent(R.string.event_car_model_input_click)
        policyForm.brandId?.let {
            viewState.chooseCarModel(it, carRequestCode(screenType))
        }
    }

    /**
     * Years are listed per modelId, so nothing opens until a model is chosen.
     */
    fun onYearClick() {
        logEvent(R.string.event_car_year_input_click)
        policyForm.modelId?.let {
            viewState.chooseCarYear(it, carRequestCode(screenType))
        }
    }

    fun refreshPolicyDates() {
        viewState.chooseAnotherCar(policyForm.vehiclePlate)
    }

    /**
     * Jumps to the drivers screen only when the loaded record reports the car part as filled.
     */
    fun showPlateIfNeeded() {
        if (policyForm.isCarFilled) viewState.showDriversScreen(vehiclePlate)
    }

    fun onEptsDateClick() {
        logEvent(R.string.event_car_epts_date_input_click)
    }

    fun onEptsDateChanged(eptsDate: String) {
        policyForm.eptsDate = eptsDate
    }

    fun onEptsNumberClick() {
        logEvent(R.string.event_car_epts_number_input_click)
    }

    fun onEptsNumberChanged(eptsNumber: String) {
        policyForm.eptsNumber = eptsNumber
    }

    fun showEptsHints() {
        viewState.showEptsSeriesNumberTooltip()
    }

    fun onEptsTabClick() {
        logEvent(R.string.event_car_epts_tab_click)
        selectedTab = 2
        viewState.showEptsTabContent()
    }

    /**
     * Navigation happens only after validation passes and the save completes; a failed check or
     * save keeps the user on this screen.
     */
    fun onNextButtonClick() {
        logEvent(R.string.event_car_next_btn_click)
        check {
            showNextScreen()
        }
    }

    /**
     * Goes straight to the owner screen when the record reports drivers as filled.
     */
    fun showOwnerScreenIfDriversFilled() {
        if (policyForm.isDriversFilled) viewState.showOwnerScreen(vehiclePlate)
    }

    fun onPtsDateClick() {
        logEvent(R.string.event_car_pts_date_input_click)
    }

    fun onPtsDateChanged(ptsDate: String) {
        policyForm.ptsDate = ptsDate
    }

    fun onPtsNumberClick() {
        logEvent(R.string.event_car_pts_number_input_click)
    }

    fun onPtsNumberChanged(ptsNumber: String) {
        policyForm.ptsNumber = ptsNumber
    }

    fun showPtsHints() {
        viewState.showPtsSeriesNumberTooltip()
    }

    fun onPtsTabClick() {
        logEvent(R.string.event_car_pts_tab_click)
        selectedTab = 1
        viewState.showPtsTabContent()
    }

    fun onStsDateClick() {
        logEvent(R.string.event_car_sts_date_input_click)
    }

    fun onStsDateChanged(stsDate: String) {
        policyForm.stsDate = stsDate
    }

    fun onStsNumberClick() {
        logEvent(R.string.event_car_sts_number_input_click)
    }

    fun onStsNumberChanged(stsNumber: String) {
        policyForm.stsNumber = stsNumber
    }

    fun hideFormError() {
        viewState.showStsSeriesNumberTooltip()
    }

    fun onStsTabClick() {
        logEvent(R.string.event_car_sts_tab_click)
        selectedTab = 0
        viewState.showStsTabContent()
    }

    /**
     * On a re-attach after the record has loaded, the return-communications request is sent again;
     * on an attach before loading nothing extra happens.
     */
    override fun attachView(view: PolicyCarView) {
        super.attachView(view)
        logEvent(R.string.event_car_show_screen)
        if (this::policyForm.isInitialized) {
            setReturnCommunications(policyForm.policyFormId)
        }
    }

    fun onVinClick() {
        logEvent(R.string.event_car_vin_input_click)
    }

    fun onVinChanged(vin: String) {
        policyForm.vin = vin
    }

    fun onVinTabClick() {
        logEvent(R.string.event_car_vin_tab_click)
        vinLocked = 0
        viewState.showVinTabContent()
    }

    fun clearErrors() {
        viewState.showVinTooltip()
    }

    /**
     * The plate and mode are set before prepare and entry because both read them; a missing or
     * non-PolicyFormMode screen type fails the cast and throws here.
     */
    fun initFromArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate").nonNullOrDefault()
        screenType = arguments.getSerializable("argument_screen_type") as PolicyFormMode
        prepare()
        entry()
    }

    /**
     * Every result from the load interactor replaces policyForm and resets both tab selections
     * from the stored record, so tab choices not yet saved are overwritten.
     */
    private fun entry() {
        interact(subscribeCarUseCase, vehiclePlate) {
            setOnNext { result ->
                policyForm = result
                viewState.updateCarPolicyForm(result)
                // Tabs are restored before showContent so the view appears with the stored tabs
                // already selected.
                identifyVinMode(result)
                startCompose(result)
                viewState.showContent()
                if (!refresh) {
                    setReturnCommunications(result.policyFormId)
                }
            }
            // A load failure is only shown as an error dialog; policyForm stays unassigned in that
            // case.
            setOnError(false) {
                ignoreThrowable(it)
                viewState.showErrorDialog(it.errorBundle())
            }
        }
    }

    private fun prepare() {
        // Only create mode shows the plate split into number and region fields.
        if (screenType === PolicyFormMode.CREATE) {
            showPlateParts(vehiclePlate)
        }
        viewState.handleScreenType(screenType)
    }

    private fun showPlateParts(plate: String) {
        val (number, region) = splitVehiclePlate(plate)
        viewState.showVehicleNumberAndRegion(number, region)
    }

    private fun identifyVinMode(policy: CarViewObject) {
        // A null isNoVin counts as false and opens the VIN tab.
        if (policy.isNoVin != true) {
            vinLocked = 0
            viewState.showVinTabContent()
        } else {
            vinLocked = 1
            viewState.showCarBodyNumberTabContent()
        }
    }

    private fun startCompose(policy: CarViewObject) {
        // A docType of PTS selects tab 1 and EPTS selects tab 2; STS, null or any other value
        // falls back to tab 0.
        when (policy.docType) {
            PolicyKind.PTS -> {
                selectedTab = 1
                viewState.showPtsTabContent()
            }
            PolicyKind.EPTS -> {
                selectedTab = 2
                viewState.showEptsTabContent()
            }
            else -> {
                selectedTab = 0
                viewState.showStsTabContent()
            }
        }
    }

    /**
     * Errors are swallowed and not shown; only a completed request sets refresh.
     */
    private fun setReturnCommunications(policyFormId: Int) {
        interact(setReturnCommunicationsUseCase, policyFormId) {
            setOnStart(false)
            setOnComplete(false) {
                refresh = true
            }
            setOnError(false) {
                ignoreThrowable(it)
            }
        }
    }

    /**
     * The action is passed into saveCar, so it runs on save completion and never directly after
     * validation.
     */
    private fun check(action: () -> Unit) {
        if (checkValidation()) {
            saveCar { action() }
        } else {
            viewState.scrollToFirstErrorView()
        }
    }

    // Every check runs so that all invalid fields get their errors shown
    private fun checkValidation(): Boolean {
        val isIdValid: Boolean
        val isDocumentValid: Boolean
        // Each branch also writes isNoVin into policyForm, so the saved record remembers
        // the chosen tab and identifyVinMode restores it on the next load.
        if (vinLocked == 1) {
            isIdValid = validateBodyNumber()
            if (!isIdValid) logValidationError(R.string.event_car_body_number)
            policyForm.isNoVin = true
        } else {
            isIdValid = validateVin()
            if (!isIdValid) logValidationError(R.string.event_car_vin)
            policyForm.isNoVin = false
        }
        // selectedTab 0 checks the STS fields, 1 the PTS fields, and any other value, in practice
        // 2, the EPTS fields; for example selectedTab 1 runs validatePtsNumber and validatePtsDate
        // and stores PTS as docType.
        if (selectedTab != 0) {
            if (selectedTab != 1) {
                val isNumberValid = validateEptsNumber()
                if (!isNumberValid) logValidationError(R.string.event_car_epts_number)
                val isDateValid = validateEptsDate()
                if (!isDateValid) logValidationError(R.string.event_car_epts_date)
                policyForm.docType = PolicyKind.EPTS
                isDocumentValid = isNumberValid && isDateValid
            } else {
                val isNumberValid = validatePtsNumber()
                if (!isNumberValid) logValidationError(R.string.event_car_pts_number)
                val isDateValid = validatePtsDate()
                if (!isDateValid) logValidationError(R.string.event_car_pts_date)
                policyForm.docType = PolicyKind.PTS
                isDocumentValid = isNumberValid && isDateValid
            }
        } else {
            val isNumberValid = validateStsNumber()
            if (!isNumberValid) logValidationError(R.string.event_car_sts_number)
            val isDateValid = validateStsDate()
            if (!isDateValid) logValidationError(R.string.event_car_sts_date)
            policyForm.docType = PolicyKind.STS
            isDocumentValid = isNumberValid && isDateValid
        }
        // showTaxiError receives the flag itself, so a false value hides the error as well as a
        // true one shows it.
        val isTaxi = policyForm.isTaxi
        viewState.showTaxiError(isTaxi)
        // Runs last and on its own line so its errors are shown even when earlier checks already
        // failed.
        val isCarFilled = validateBrand()
        // Validation passes only when every identifier, document and brand check succeeds and
        // policyForm.isTaxi is false; the taxi flag is pushed to the view before that
        // result is used.
        return isIdValid && isDocumentValid && !isTaxi && isCarFilled
    }

    /**
     * Each isXxxValid extension decides which lambda to call; the first lambda here always shows
     * the shared enter error, and the later ones show messages specific to the field.
     */
    private fun validateBodyNumber() = policyForm.isBodyNumberValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showCarBodyNumberError(error)
    }, {
        val error = context.getString(R.string.policy_form_car_body_number_error)
        viewState.showCarBodyNumberError(error)
    })

    private fun validateVin() = policyForm.isVinValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showVinError(error)
    }, {
        val error = context.getString(R.string.policy_form_vin_error)
        viewState.showVinError(error)
    })

    /**
     * Date validators take a third lambda that shows the error for a date before the car year, so
     * they also depend on productionYear being set.
     */
    private fun validateEptsDate() = policyForm.isEptsDateValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showEptsDateError(error)
    }, {
        val error = context.getString(R.string.policy_form_epts_date_error)
        viewState.showEptsDateError(error)
    }, {
        val error = context.getString(R.string.policy_form_date_before_car_year_error)
        viewState.showEptsDateError(error)
    })

    private fun validatePtsDate() = policyForm.isPtsDateValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showPtsDateError(error)
    }, {
        val error = context.getString(R.string.policy_form_pts_date_error)
        viewState.showPtsDateError(error)
    }, {
        val error = context.getString(R.string.policy_form_date_before_car_year_error)
        viewState.showPtsDateError(error)
    })

    /**
     * PTS and STS numbers have a separate lambda for the series message about Cyrillic letters,
     * placed between the enter error and the number-format error.
     */
    private fun validatePtsNumber() = policyForm.isPtsNumberValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showPtsError(error)
    }, {
        val error = context.getString(R.string.policy_form_series_cyrillic_error)
        viewState.showPtsError(error)
    }, {
        val error = context.getString(R.string.policy_form_pts_number_error)
        viewState.showPtsError(error)
    })

    private fun validateStsDate() = policyForm.isStsDateValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showStsDateError(error)
    }, {
        val error = context.getString(R.string.policy_form_sts_date_error)
        viewState.showStsDateError(error)
    }, {
        val error = context.getString(R.string.policy_form_date_before_car_year_error)
        viewState.showStsDateError(error)
    })

    private fun validateStsNumber() = policyForm.isStsNumberValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showStsError(error)
    }, {
        val error = context.getString(R.string.policy_form_series_cyrillic_error)
        viewState.showStsError(error)
    }, {
        val error = context.getString(R.string.policy_form_sts_number_error)
        viewState.showStsError(error)
    })

    /**
     * The EPTS number has only the enter error and one format error, with no series message.
     */
    private fun validateEptsNumber() = policyForm.isEptsNumberValid({
        val error = context.getString(R.string.policy_form_common_enter_error)
        viewState.showEptsError(error)
    }, {
        val error = context.getString(R.string.policy_form_epts_number_error)
        viewState.showEptsError(error)
    })

    /**
     * Tracks the event by its string resource id, while logValidationError tracks a formatted
     * name.
     */
    private fun logEvent(@StringRes eventId: Int) {
        analyticsManager.trackEvent(eventId)
    }

    /**
     * Puts the localized field name into the validation event template and tracks the resulting
     * text by name.
     */
    private fun logValidationError(@StringRes fieldRes: Int) {
        val event = context.getString(R.string.event_validation_error_shown, context.getString(fieldRes))
        analyticsManager.trackEventByName(event)
    }

    private fun saveCar(action: () -> Unit) {
        // The form is saved as it stands after validation, including docType and isNoVin written
        // by checkValidation.
        interact(saveCarUseCase, policyForm) {
            setOnComplete {
                action()
            }
            // showContent is called first so the screen leaves its progress state before any error
            // is displayed.
            setOnError(false) {
                viewState.showContent()
                ignoreThrowable(it)
                // An InternalServerException with error code 101 gets a dialog; every other
                // failure goes to showError.
                if ((it is InternalServerException) && (it.error.code == 101)) {
                    viewState.showErrorDialog(it.errorBundle())
                } else {
                    viewState.showError(it.errorBundle())
                }
            }
        }
    }

    /**
     * Only the first missing level in the chain brand, model, year, engine power gets an error and
     * an event, but any missing level fails; for example, a set brand with a null model and a null
     * year shows only the model error and returns false.
     */
    private fun validateBrand(): Boolean {
        val hasBrand = policyForm.brandId != null
        val hasModel = policyForm.modelId != null
        val hasYear = policyForm.productionYear != null
        val hasEnginePower = policyForm.carModificationId != null
        if (!hasBrand) {
            viewState.showCarBrandError(context.getString(R.string.policy_form_car_brand_error))
            logValidationError(R.string.event_car_brand)
        } else if (!hasModel) {
            viewState.showCarModelError(context.getString(R.string.policy_form_car_model_error))
            logValidationError(R.string.event_car_model)
        } else if (!hasYear) {
            viewState.showCarYearError(context.getString(R.string.policy_form_car_year_error))
            logValidationError(R.string.event_car_production_year)
        } else if (!hasEnginePower) {
            viewState.showEnginePowerError(context.getString(R.string.policy_form_car_engine_power_error))
            logValidationError(R.string.event_car_engine_power)
        }
        return hasBrand && hasModel && hasYear && hasEnginePower
    }

    /**
     * Year and engine-power choices depend on the model, so they are cleared in the form and
     * blanked in the view; the brand stays.
     */
    private fun selectModel(model: CarModelViewObject) {
        policyForm.modelId = model.carModel.id
        policyForm.model = model.carModel.name
        policyForm.productionYear = null
        policyForm.carModificationId = null
        policyForm.enginePower = null
        viewState.showCarModel(model.carModel.name)
        viewState.showCarYear("")
        viewState.showCarEnginePower("")
    }

    /**
     * Engine-power options are listed per model and year, so a new year clears the chosen
     * modification.
     */
    private fun selectYear(item: CarYearViewObject) {
        policyForm.productionYear = item.year
        policyForm.carModificationId = null
        policyForm.enginePower = null
        viewState.showCarYear(item.year.toString())
        viewState.showCarEnginePower("")
    }

    /**
     * carModificationId is what validateBrand checks, while enginePower is only the displayed
     * name.
     */
    private fun selectEnginePower(item: CarEnginePowerViewObject) {
        policyForm.carModificationId = item.carEnginePower.id
        policyForm.enginePower = item.carEnginePower.name
        viewState.showCarEnginePower(item.carEnginePower.name.toString())
    }

    /**
     * A new brand invalidates all choices below it, so model, year and engine power are nulled and
     * their fields blanked.
     */
    private fun selectBrand(brand: CarBrandViewObject) {
        policyForm.brandId = brand.carBrand.id
        policyForm.brand = brand.carBrand.name
        policyForm.modelId = null
        policyForm.model = null
        policyForm.productionYear = null
        policyForm.carModificationId = null
        policyForm.enginePower = null
        viewState.showCarBrand(brand.carBrand.name)
        viewState.showCarModel("")
        viewState.showCarYear("")
        viewState.showCarEnginePower("")
    }

    private fun showNextScreen() {
        // In create mode the plate goes to showDriversScreen; in any other mode it goes to
        // showCalculationsScreen.
        if (screenType === PolicyFormMode.CREATE) viewState.showDriversScreen(vehiclePlate)
        else viewState.showCalculationsScreen(vehiclePlate)
    }
}
