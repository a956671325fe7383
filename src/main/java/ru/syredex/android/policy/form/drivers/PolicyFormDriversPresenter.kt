/*
 * Runs the drivers step of a policy form. It reads the vehicle plate and screen mode from
 * arguments, subscribes to the drivers flow and keeps the emitted DriversViewObject as the one
 * mutable model. Every edit (add, delete, replace, name update, unlimited toggle) changes that
 * model and then calls buildItems. buildItems turns the model into row objects and pushes them to
 * the view, and onNextClicked also uses its return value to find the first invalid driver.
 * Validation writes error strings straight into each DriverViewObject and reports each failed
 * field to analytics. policyForm, vehiclePlate and screenType are lateinit, so readArguments and
 * the first flow emission must come before the methods that read them.
 */
package ru.syredex.android.policy.form.drivers

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.model.driver.DriverFirstNameArgument
import app.model.driver.DriverLastNameArgument
import app.model.driver.DriverNameArgument
import app.model.driver.DriverOldLastNameArgument
import app.model.driver.DriverPatronymicArgument
import app.model.screen.PolicyFormMode
import app.policy.driver.DriverFooterViewObject
import app.policy.driver.DriverViewObject
import app.policy.driver.DriversWithoutLimitsViewObject
import app.policy.driver.ViewObject
import app.policy5.CreateDriversUseCase
import app.policy5.DriversView
import app.policy5.DriversViewObject
import app.policy5.LoadDriversUseCase
import app.policy5.checkBirthDate
import app.policy5.checkCarDocumentFormat
import app.policy5.checkDocumentNumber
import app.policy5.checkExperienceStart
import app.policy5.checkExperienceYear
import app.policy5.checkFirstName
import app.policy5.checkLastName
import app.policy5.checkLicenseIssueDate
import app.policy5.checkMiddleName
import app.policy5.checkOptionalMiddleName
import app.textwatch.LoadCarsUseCase
import app.textwatch.driversRequestCode
import app.textwatch.errorBundle
import app.textwatch.splitVehiclePlate
import app.util.ignoreThrowable
import dialogs.ExemptionReason
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

class PolicyFormDriversPresenter(
    private val context: Context,
    private val subscribeDriversUseCase: LoadDriversUseCase,
    private val saveDriversUseCase: CreateDriversUseCase,
    private val setReturnCommunicationsUseCase: LoadCarsUseCase,
    private val analyticsManager: EventTracker,
) : BasePresenter<DriversView>() {

    /**
     * Shared model that every handler mutates. It is replaced on each emission of the drivers
     * flow, so an edit that arrives before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var policyForm: DriversViewObject
    private lateinit var vehiclePlate: String
    private lateinit var screenType: PolicyFormMode

    /**
     * Set only when the return-communications call succeeds. subscribeDrivers checks it so later
     * emissions do not repeat that call, while attachView repeats it on every attach once
     * policyForm exists.
     */
    private var initialized: Boolean = false

    fun addDriver() {
        // Reports the new driver's 1-based number and the count before the add. For example, with
        // 2 drivers it sends 3 and 2.
        trackFormattedEvent(
            R.string.event_drivers_add_driver_click,
            policyForm.drivers.size + 1,
            policyForm.drivers.size
        )
        // There is no cap check here; buildItems only hides the add button once the list reaches
        // MAX_DRIVERS_COUNT.
        policyForm.drivers.add(DriverViewObject())
        buildItems()
    }

    fun onBackPressed() {
        trackEvent(R.string.event_drivers_back_pressed)
        viewState.hideProgress()
    }

    fun close() {
        viewState.hideProgress()
    }

    /**
     * Writes at the index stored in the object itself, so that position must still match the one
     * given by buildExistingDrivers, or another row is overwritten or an IndexOutOfBoundsException
     * is thrown.
     */
    fun replaceDriver(driverViewObject: DriverViewObject) {
        policyForm.drivers[driverViewObject.position] = driverViewObject
        buildItems()
    }

    fun showPolicyForm() {
        viewState.showErrorMessage(policyForm.vehiclePlate)
    }

    fun deleteDriver(index: Int) {
        // Reports the 1-based number of the removed driver and the count before removal.
        trackFormattedEvent(
            R.string.event_drivers_delete_driver_click,
            index + 1,
            policyForm.drivers.size
        )

        policyForm.drivers.removeAt(index)
        buildItems()
    }

    fun trackRawEvent(event: String) {
        analyticsManager.trackRawEvent(event)
    }

    /**
     * Same path as replaceDriver: the object's own position picks the slot, then the rows are
     * rebuilt.
     */
    fun applyDriverChanges(driverViewObject: DriverViewObject) {
        policyForm.drivers[driverViewObject.position] = driverViewObject
        buildItems()
    }

    /**
     * Routes a name-input result to the matching field update by the argument's concrete type. A
     * missing or unrecognised argument is ignored.
     */
    fun handleNameArgument(bundle: Bundle) {
        val argument = bundle.getParcelable<DriverNameArgument?>("argument_name")
        when (argument) {
            is DriverLastNameArgument -> updateDriverSurname(argument)
            is DriverFirstNameArgument -> updateDriverName(argument)
            is DriverPatronymicArgument -> updateDriverPatronymic(argument)
            is DriverOldLastNameArgument -> updateDriverOldLastName(argument)
            else -> {}
        }
    }

    fun showNameInput(nameArgument: DriverNameArgument) {
        viewState.showDriverError(nameArgument, driversRequestCode(screenType))
    }

    fun onNextClicked() {
        trackEvent(R.string.event_drivers_next_btn_click)
        // On failure, the rebuilt list is searched for the first DriverViewObject whose isValid is
        // false. Its index counts the unlimited-drivers row at index 0, so the first driver is at
        // 1. Saving is skipped even when no invalid row is found.
        if (isFormValid().not()) {
            buildItems().indexOfFirst { it is DriverViewObject && !it.isValid }
                .takeIf { it != -1 }
                ?.let { viewState.showYearError(it) }
            return
        }

        saveDrivers()
    }

    fun showVehiclePlateIfNeeded() {
        // Uses the plate from the arguments, not policyForm.vehiclePlate, and only once the form
        // reports its drivers filled.
        if (policyForm.isDriversFilled) {
            viewState.showPlateError(vehiclePlate)
        }
    }

    fun setOwnerIsDriver(value: Boolean) {
        // When true, buildItems leaves out all driver rows and the footer, and isFormValid passes
        // without checking any driver.
        policyForm.isUnlimitedDrivers = value
        buildItems()
    }

    fun showTooltip(tooltipType: ExemptionReason) {
        viewState.showDriversForm(tooltipType)
    }

    fun readArguments(arguments: Bundle) {
        // If the key is absent, the plate falls back to an empty string. The drivers flow is keyed
        // by this value.
        vehiclePlate = arguments.getString(ARGUMENT_VEHICLE_PLATE, "")
        // The cast throws if the screen type is missing or of another type.
        screenType = arguments.getSerializable(ARGUMENT_SCREEN_TYPE) as PolicyFormMode
        applyScreenType()
        subscribeDrivers()
    }

    override fun attachView(view: DriversView) {
        super.attachView(view)
        trackEvent(R.string.event_drivers_show_screen)
        // On an attach after data has loaded, this re-sends return communications. If policyForm
        // is not set yet, subscribeDrivers makes the call when data arrives.
        if (::policyForm.isInitialized) {
            setReturnCommunications(policyForm.policyFormId)
        }
    }

    /**
     * Returns display copies of the drivers. When the model has no drivers, it also seeds one
     * empty driver into the model, so there is always at least one row to edit and validate.
     */
    private fun buildDriverList() =
        mutableListOf<DriverViewObject>().apply {
            if (policyForm.drivers.isNotEmpty()) {
                addAll(buildExistingDrivers())
            } else {
                val driver = createEmptyDriver()
                // The view gets a copy while the original goes into the model, so the displayed
                // list and the model do not share this instance.
                add(driver.copy())
                policyForm.drivers += driver
            }
        }

    /**
     * Each name update replaces the driver with a copy that has the new value and a cleared error,
     * then rebuilds the rows. driverPosition must be a valid index into policyForm.drivers.
     */
    private fun updateDriverName(argument: DriverFirstNameArgument) {
        policyForm.drivers[argument.driverPosition] =
            policyForm.drivers[argument.driverPosition].copy(
                firstName = argument.getName(),
                firstNameError = null
            )
        buildItems()
    }

    private fun updateDriverSurname(argument: DriverLastNameArgument) {
        policyForm.drivers[argument.driverPosition] =
            policyForm.drivers[argument.driverPosition].copy(
                lastName = argument.getName(),
                lastNameError = null
            )
        buildItems()
    }

    private fun updateDriverOldLastName(argument: DriverOldLastNameArgument) {
        policyForm.drivers[argument.driverPosition] =
            policyForm.drivers[argument.driverPosition].copy(
                oldDlLastName = argument.getName(),
                oldDlLastNameError = null
            )
        buildItems()
    }

    private fun updateDriverPatronymic(argument: DriverPatronymicArgument) {
        policyForm.drivers[argument.driverPosition] =
            policyForm.drivers[argument.driverPosition].copy(
                patronymic = argument.getName(),
                patronymicError = null
            )
        buildItems()
    }

    /**
     * Rebuilds the full row list from the model on every change: the unlimited toggle row first,
     * then, only when drivers are limited, one row per driver plus a footer. For example, 5
     * drivers give 7 items, and the footer hides the add button because 5 is not below
     * MAX_DRIVERS_COUNT.
     */
    private fun buildItems(): List<ViewObject> {
        val items = mutableListOf<ViewObject>()
        items += DriversWithoutLimitsViewObject(policyForm.isUnlimitedDrivers, screenType)
        if (policyForm.isUnlimitedDrivers.not()) {
            // This call may add an empty driver to the model, so building the rows can change
            // policyForm.
            val drivers = buildDriverList()
            items += drivers
            items += DriverFooterViewObject(
                screenType = screenType,
                isShowAddDriver = drivers.size < MAX_DRIVERS_COUNT
            )
        }
        viewState.showDrivers(items)
        return items
    }

    private fun applyScreenType() {
        if (screenType == PolicyFormMode.CREATE) {
            showVehiclePlate(vehiclePlate)
        }
        viewState.showScreen(screenType)
    }

    private fun isFormValid(): Boolean {
        if (policyForm.isUnlimitedDrivers) {
            return true
        }
        // all stops at the first invalid driver, so later drivers keep their old error fields and
        // isValid flag and send no error events.
        return policyForm.drivers.all(::validateDriver)
    }

    private fun validateBirthdate(driver: DriverViewObject): Boolean {
        // The check function decides which failure applies; each lambda only writes the matching
        // localized message into the driver's error field, which the next buildItems displays.
        return driver.checkBirthDate(
            { driver.birthDateError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.birthDateError = context.getString(R.string.policy_form_unacceptable_age_error) },
            { driver.birthDateError = context.getString(R.string.policy_form_birthday_error) }
        )
    }

    private fun validateLicenseNumber(driver: DriverViewObject): Boolean {
        return driver.checkDocumentNumber(
            { driver.dlNumberError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.dlNumberError = context.getString(R.string.policy_form_dl_error) }
        )
    }

    /**
     * All three checks run before the results are combined, so every failing name field gets its
     * error text and its event even when an earlier one fails.
     */
    private fun validateNames(driver: DriverViewObject): Boolean {
        val isFirstNameValid = validateFirstName(driver).also {
            if (!it) trackFieldError(R.string.event_driver_name, driver.position)
        }
        val isLastNameValid = validateLastName(driver).also {
            if (!it) trackFieldError(R.string.event_driver_lastname, driver.position)
        }
        val isPatronymicValid = validatePatronymic(driver).also {
            if (!it) trackFieldError(R.string.event_driver_patronymic, driver.position)
        }
        return isFirstNameValid && isLastNameValid && isPatronymicValid
    }

    private fun validateDriver(driver: DriverViewObject): Boolean {
        val isBirthdateValid = validateBirthdate(driver).also {
            if (!it) trackFieldError(R.string.event_driver_birthdate, driver.position)
        }
        // A driver flagged as having only a start year is checked on the year field; any other
        // driver is checked on the full start date.
        val isExperienceValid = if (driver.isOnlyExperienceStartYear) {
            validateExperienceYear(driver).also {
                if (!it) trackFieldError(R.string.event_driver_experience_start_year, driver.position)
            }
        } else {
            validateExperienceDate(driver)
            validateExperienceDate(driver).also {
                if (!it) trackFieldError(R.string.event_driver_experience_start_date, driver.position)
            }
        }
        val isDriverLicenseValid = validateLicenseNumber(driver).also {
            if (!it) trackFieldError(R.string.event_driver_license_number, driver.position)
        }
        val isNamesValid = validateNames(driver)
        // Old-license fields count as valid unless isDlChanged is set.
        val isOldLicenseValid = if (driver.isDlChanged) validateOldLicense(driver) else true
        // Every check above has already run, so all errors of this driver are set in one pass.
        val isValid = isNamesValid && isBirthdateValid && isExperienceValid && isDriverLicenseValid && isOldLicenseValid

        // Stored on the driver so that onNextClicked can find the first invalid row in the rebuilt
        // list.
        driver.isValid = isValid
        return isValid
    }

    private fun validateExperienceDate(driver: DriverViewObject): Boolean {
        return driver.checkExperienceStart(
            { driver.experienceStartDateError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.experienceStartDateError = context.getString(R.string.policy_form_experience_date_error) },
            { driver.experienceStartDateError = context.getString(R.string.policy_form_experience_date_before_error) }
        )
    }

    private fun validateExperienceYear(driver: DriverViewObject): Boolean {
        return driver.checkExperienceYear(
            { driver.experienceStartYearError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.experienceStartYearError = context.getString(R.string.policy_form_experience_year_error) },
            { driver.experienceStartYearError = context.getString(R.string.policy_form_experience_date_before_error) }
        )
    }

    private fun validateFirstName(driver: DriverViewObject): Boolean {
        return driver.checkFirstName(
            { driver.firstNameError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.firstNameError = context.getString(R.string.policy_form_first_name_error) }
        )
    }

    private fun validateLastName(driver: DriverViewObject): Boolean {
        return driver.checkLastName(
            { driver.lastNameError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.lastNameError = context.getString(R.string.policy_form_last_name_error) }
        )
    }

    private fun validateDlDate(driver: DriverViewObject): Boolean {
        return driver.checkLicenseIssueDate(
            { driver.oldDlDateError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.oldDlDateError = context.getString(R.string.policy_form_dl_date_error) },
            { driver.oldDlDateError = context.getString(R.string.policy_form_dl_date_before_error) }
        )
    }

    private fun validateOldLicense(driver: DriverViewObject): Boolean {
        // Runs all three old-license checks and reports each failed field before combining.
        val isOldLicenseLastNameValid = validateOldLicenseLastName(driver).also {
            if (!it) trackFieldError(R.string.event_driver_old_license_lastname, driver.position)
        }
        val isOldLicenseNumberValid = validateOldLicenseNumber(driver).also {
            if (!it) trackFieldError(R.string.event_driver_old_license_number, driver.position)
        }
        val isOldLicenseDateValid = validateDlDate(driver).also {
            if (!it) trackFieldError(R.string.event_driver_old_license_date, driver.position)
        }

        return isOldLicenseLastNameValid && isOldLicenseNumberValid && isOldLicenseDateValid
    }

    private fun validateOldLicenseNumber(driver: DriverViewObject): Boolean {
        return driver.checkCarDocumentFormat(
            { driver.oldDlNumberError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.oldDlNumberError = context.getString(R.string.policy_form_dl_error) }
        )
    }

    private fun validateOldLicenseLastName(driver: DriverViewObject): Boolean {
        return driver.checkMiddleName(
            { driver.oldDlLastNameError = context.getString(R.string.policy_form_common_enter_error) },
            { driver.oldDlLastNameError = context.getString(R.string.policy_form_last_name_error) }
        )
    }

    private fun validatePatronymic(driver: DriverViewObject): Boolean {
        // Only one message is wired here, so any failure that checkOptionalMiddleName reports sets
        // the same patronymic error text.
        return driver.checkOptionalMiddleName(
            { driver.patronymicError = context.getString(R.string.policy_form_patronymic_error) },
        )
    }

    private fun saveDrivers() {
        // Sends the whole model to the save use case. On success, the mode decides which view call
        // receives the plate.
        launchCompletableWithParams(saveDriversUseCase, policyForm) {
            onComplete {
                if (screenType == PolicyFormMode.CREATE) {
                    viewState.showPlateError(vehiclePlate)
                } else {
                    viewState.showLicenseError(vehiclePlate)
                }
            }
            onError(false) {
                // Content is restored first. A server error with code 101 then goes to a full
                // screen state, and any other error goes to showError.
                viewState.showContent()
                it.ignoreThrowable()
                if (it is InternalServerException && it.error.code == 101) {
                    viewState.showScreenState(it.errorBundle())
                } else {
                    viewState.showError(it.errorBundle())
                }
            }
        }
    }

    private fun setReturnCommunications(policyFormId: Int) {
        // The initialized flag is set only on success, so a failed call is tried again on the next
        // drivers emission or attach.
        launchCompletableWithParams(setReturnCommunicationsUseCase, policyFormId) {
            onStart(false)
            onComplete(false) {
                initialized = true
            }
            onError(false) { throwable ->
                throwable.ignoreThrowable()
            }
        }
    }

    private fun showVehiclePlate(plate: String) {
        // Splits the plate into series and number and passes both parts to the view.
        val (series: String, number: String) = splitVehiclePlate(plate)
        viewState.showNameError(series, number)
    }

    private fun subscribeDrivers() {
        launchFlowableWithParams(subscribeDriversUseCase, vehiclePlate) {
            // Each emission replaces policyForm with the emitted object and redraws from it.
            // Return communications are sent on emissions until one of those calls succeeds.
            onNext {
                policyForm = it
                buildItems()
                viewState.showContent()
                if (!initialized) {
                    setReturnCommunications(it.policyFormId)
                }
            }
            onError(false) {
                it.ignoreThrowable()
                // A load failure shows a screen state instead of content.
                viewState.showScreenState(it.errorBundle())
            }
        }
    }

    private fun trackEvent(event: Int) {
        // Resolves the event name from resources before tracking it.
        val eventString = context.getString(event)
        analyticsManager.trackRawEvent(eventString)
    }

    private fun trackFormattedEvent(@StringRes eventResId: Int, vararg args: Any) {
        val eventString = context.getString(eventResId, *args)
        analyticsManager.trackRawEvent(eventString)
    }

    private fun trackFieldError(@StringRes fieldRes: Int, driverPosition: Int) {
        val fieldName = context.getString(fieldRes)
        val eventString =
            context.getString(R.string.event_validation_error_shown, "${driverPosition}_$fieldName")
        analyticsManager.trackRawEvent(eventString)
    }

    /**
     * Derives display data from list order: position equals the index, and the header and
     * deletability depend on the count. For example, with 3 drivers the second gets position 1, a
     * header containing "№ 2" and isDeletable true, while a lone driver can never be deleted.
     */
    private fun buildExistingDrivers(): List<DriverViewObject> {
        return policyForm.drivers.mapIndexed { position, driver ->
            driver.copy(
                isDeletable = policyForm.drivers.size > 1,
                header = formatDriverHeader(position, policyForm.drivers.size),
                position = position
            )
        }
    }

    /**
     * Gives the same header, position and deletability that buildExistingDrivers produces for a
     * one-driver list.
     */
    private fun createEmptyDriver(): DriverViewObject = DriverViewObject().apply {
        header = formatDriverHeader(0, 1)
        position = 0
        isDeletable = false
    }

    /**
     * A lone driver gets the plain header; otherwise the placeholder header gets a 1-based number,
     * so position 0 shows "№ 1".
     */
    private fun formatDriverHeader(position: Int, driversSize: Int): String = if (driversSize == 1) {
        context.getString(R.string.policy_form_driver_header)
    } else {
        context.getString(
            R.string.policy_form_driver_header_placeholder,
            "№ ${position + 1}"
        )
    }

    companion object {
        const val ARGUMENT_SCREEN_TYPE = "argument_screen_type"
        const val ARGUMENT_VEHICLE_PLATE = "argument_vehicle_plate"

        /**
         * Once the row count reaches this value, the footer hides the add button; addDriver itself
         * does not enforce it.
         */
        private const val MAX_DRIVERS_COUNT: Int = 5
    }
}
