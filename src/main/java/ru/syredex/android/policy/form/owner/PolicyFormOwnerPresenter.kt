/*
 * Drives the owner and policy holder step of a policy form. readArguments stores the plate and
 * mode, then subscribeOwner loads a PolicyFormOwnersViewObject that becomes the shared, mutable
 * policyForm. Every edit from the view (name, address, contacts or a whole owner) replaces part of
 * policyForm and calls buildScreenItems, which pushes a fresh item list to the view. On Next,
 * validateForm writes error texts and isValid flags into policyForm and logs analytics events for
 * failed owner and policy holder fields. It then either scrolls to the first invalid block or
 * saves the form and opens calculations. readArguments must run before the pickers or Next, and
 * policyForm exists only after the first load emission.
 */
package ru.syredex.android.policy.form.owner

import android.content.res.Resources
import android.os.Bundle
import app.address.AddressArgument
import analytics2.EventTracker
import app.model.owner.OwnerFooterViewObject
import app.model.owner.OwnerHeaderViewObject
import app.model.owner.OwnerItem
import app.model.owner.OwnerViewObject
import app.model.owner.PhoneEmailViewObject
import app.model.driver.DriverNameArgument
import app.model.driver.OwnerFirstNameArgument
import app.model.driver.OwnerLastNameArgument
import app.model.driver.OwnerPatronymicArgument
import app.policyform2.LoadPolicyFormOwnersUseCase
import app.policyform2.PolicyFormOwnersViewObject
import app.policyform2.PolicyFormView
import app.policyform2.SavePolicyFormOwnersUseCase
import app.policyform2.isLocalityValid
import app.policyform2.isBirthDateValid
import app.policyform2.isEmailValid
import app.policyform2.isFirstNameValid
import app.policyform2.isLastNameValid
import app.policyform2.isDateRangeValid
import app.policyform2.isPassportValid
import app.policyform2.isPatronymicValid
import app.policyform2.isPhoneNumberValid
import app.model.screen.PolicyFormMode
import app.textwatch.LoadCarsUseCase
import app.textwatch.addressRequestCode
import app.textwatch.errorBundle
import app.textwatch.ownerRequestCode
import app.textwatch.splitVehiclePlate
import app.util.ignoreThrowable
import app.util.removeWhitespace
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

/**
 * Resources turns string ids into error texts and analytics labels, and EventTracker receives
 * every event this presenter sends.
 */
class PolicyFormOwnerPresenter(
    private val subscribeOwnerUseCase: LoadPolicyFormOwnersUseCase,
    private val saveOwnerUseCase: SavePolicyFormOwnersUseCase,
    private val resources: Resources,
    private val setReturnCommunicationsUseCase: LoadCarsUseCase,
    private val analyticsManager: EventTracker
) :
    BasePresenter<PolicyFormView>() {

    /**
     * Set only by readArguments, empty when the argument is absent; used to load owners, to show
     * the plate and to open calculations.
     */
    private lateinit var vehiclePlate: String
    /**
     * Assigned by each load emission; edits and validation write into it directly, so every method
     * that reads it needs a finished load first.
     */
    private lateinit var policyForm: PolicyFormOwnersViewObject
    /**
     * Becomes true once the communications request completes, after which later load emissions
     * stop repeating that request.
     */
    private var stateRestored: Boolean = false
    /**
     * Set by readArguments; decides plate display, the header and footer items and the request
     * codes for both pickers.
     */
    private lateinit var screenType: PolicyFormMode

    // A new value also clears the error shown for that field
    private fun applyPatronymic(argument: OwnerPatronymicArgument) {
        if (argument.isOwner) {
            policyForm.ownerViewObject = policyForm.ownerViewObject.copy(
                patronymic = argument.getName(),
                patronymicError = null
            )
        } else {
            policyForm.policyHolderViewObject = policyForm.policyHolderViewObject.copy(
                patronymic = argument.getName(),
                patronymicError = null
            )
        }
        buildScreenItems()
    }

    /**
     * Routes the picked address to the owner or policy holder by isOwner, clears the stale address
     * error, then redraws.
     */
    private fun applyAddressArgument(argument: AddressArgument) {
        if (argument.isOwner) {
            policyForm.ownerViewObject = policyForm.ownerViewObject.copy(
                registrationAddress = argument.address,
                registrationAddressError = null
            )
        } else {
            policyForm.policyHolderViewObject = policyForm.policyHolderViewObject.copy(
                registrationAddress = argument.address,
                registrationAddressError = null
            )
        }
        buildScreenItems()
    }

    /**
     * Positions in this list are what onNextPressed passes to scrollToFirstErrorView, so keep this order:
     * header, owner, contacts, policy holder, footer. The policy holder block appears only when
     * the owner is not the policy holder. The view gets copies, so later changes to the form
     * objects reach it only through another rebuild.
     */
    private fun buildScreenItems(): List<OwnerItem> {
        val items: MutableList<OwnerItem> = ArrayList()
        items.add(OwnerHeaderViewObject(screenType))
        items.add(policyForm.ownerViewObject.copy())
        items.add(policyForm.phoneEmailViewObject.copy())
        // Example: with isOwnerPolicyholder false the list is header, owner, contacts, holder,
        // footer at positions 0 to 4; with it true the holder is left out and the footer moves to
        // 3.
        if (!policyForm.phoneEmailViewObject.isOwnerPolicyholder) {
            items.add(policyForm.policyHolderViewObject.copy())
        }
        items.add(OwnerFooterViewObject(screenType))

        // The list is pushed on every call, so even the scan in onNextPressed redraws the screen
        // with the newest error texts.
        viewState.setOwnerItems(items)
        return items
    }

    private fun applyScreenState() {
        // Only CREATE splits and shows the plate; other modes get handleScreenType alone.
        if (screenType == PolicyFormMode.CREATE) {
            showPlateParts(vehiclePlate)
        }
        viewState.handleScreenType(screenType)
    }

    /**
     * Both callbacks write registrationAddressError, so the address shows a single error text;
     * each also logs its own owner or holder event, which is why the callers never log address
     * failures.
     */
    private fun validateAddressFields(owner: OwnerViewObject): Boolean {
        return owner.isLocalityValid({
            owner.registrationAddressError = getString(R.string.policy_form_locality_error)
            if (owner.isOwner) {
                logValidationError(R.string.event_owner_address_locality)
            } else {
                logValidationError(R.string.event_policy_holder_address_locality)
            }
        }, {
            owner.registrationAddressError = getString(R.string.policy_form_house_error)
            if (owner.isOwner) {
                logValidationError(R.string.event_owner_address_house)
            } else {
                logValidationError(R.string.event_policy_holder_address_house)
            }
        })
    }

    /**
     * isBirthDateValid decides which callback runs; each one writes its own message into
     * birthDateError, and the result is passed through unchanged.
     */
    private fun validateBirthday(owner: OwnerViewObject): Boolean {
        return owner.isBirthDateValid({
            owner.birthDateError = getString(R.string.policy_form_common_enter_error)
        }, {
            owner.birthDateError = getString(R.string.policy_form_unacceptable_age_error)
        }, {
            owner.birthDateError = getString(R.string.policy_form_birthday_error)
        })
    }

    private fun validateEmail(phoneAndEmail: PhoneEmailViewObject): Boolean {
        return phoneAndEmail.isEmailValid {
            phoneAndEmail.emailError = getString(R.string.policy_form_email_error)
        }
    }

    private fun validateFirstName(owner: OwnerViewObject) = owner.isFirstNameValid({
        owner.firstNameError = getString(R.string.policy_form_common_enter_error)
    }, {
        owner.firstNameError = getString(R.string.policy_form_first_name_error)
    })

    private fun validateLastName(owner: OwnerViewObject): Boolean {
        return owner.isLastNameValid({
            owner.lastNameError = getString(R.string.policy_form_common_enter_error)
        }, {
            owner.lastNameError = getString(R.string.policy_form_last_name_error)
        })
    }

    /**
     * Every check runs with no early exit, so one press gives each failing field its error text
     * and analytics event; the events use the owner keys.
     */
    private fun validatePersonalData(owner: OwnerViewObject): Boolean {
        val isLastNameValid = validateLastName(owner)
        if (!isLastNameValid) {
            logValidationError(R.string.event_owner_lastname)
        }
        val isFirstNameValid = validateFirstName(owner)
        if (!isFirstNameValid) {
            logValidationError(R.string.event_owner_name)
        }
        val isPatronymicValid = validatePatronymic(owner)
        if (!isPatronymicValid) {
            logValidationError(R.string.event_owner_patronymic)
        }
        val isBirthdayValid = validateBirthday(owner)
        if (!isBirthdayValid) {
            logValidationError(R.string.event_owner_birthdate)
        }
        val isPassportNumberValid = validatePassportNumber(owner)
        if (!isPassportNumberValid) {
            logValidationError(R.string.event_owner_passport_number)
        }
        val isPassportDateValid = validatePassportDate(owner)
        if (!isPassportDateValid) {
            logValidationError(R.string.event_owner_passport_date)
        }
        val isAddressValid = validateAddressFields(owner)
        return isLastNameValid && isFirstNameValid && isPatronymicValid && isBirthdayValid
                && isPassportNumberValid && isPassportDateValid && isAddressValid
    }

    /**
     * The results are combined only at the end, so all errors appear together. When the owner is
     * the policy holder, the holder flag is forced to true, so the hidden holder block cannot stay
     * marked invalid.
     */
    private fun validateForm(): Boolean {
        val isPersonalDataValid = validatePersonalData(policyForm.ownerViewObject)
        policyForm.ownerViewObject.isValid = isPersonalDataValid

        val isContactsValid = validateContacts(policyForm.phoneEmailViewObject)
        policyForm.phoneEmailViewObject.isValid = isContactsValid

        val isPolicyHolderValid = if (!policyForm.phoneEmailViewObject.isOwnerPolicyholder) {
            validatePolicyHolder(policyForm.policyHolderViewObject)
        } else true
        policyForm.policyHolderViewObject.isValid = isPolicyHolderValid

        // Runs last and reports through its own dialog; it sets no isValid flag, so when only this
        // check fails, onNextPressed finds no block to scroll to.
        val isDriver = validateNotDriver(policyForm)
        return isPersonalDataValid && isContactsValid && isPolicyHolderValid && isDriver
    }

    private fun validatePassportDate(owner: OwnerViewObject): Boolean {
        return owner.isDateRangeValid({
            owner.passportIssueDateError = getString(R.string.policy_form_common_enter_error)
        }, {
            owner.passportIssueDateError = getString(R.string.policy_form_passport_date_error)
        }, {
            owner.passportIssueDateError = getString(R.string.policy_form_passport_date_before_error)
        })
    }

    // Fails on the first driver whose document number matches the owner's or policy holder's passport number
    private fun validateNotDriver(policyForm: PolicyFormOwnersViewObject): Boolean {
        // Forms with unlimited drivers skip the comparison entirely.
        if (policyForm.isUnlimitedDrivers) return true
        policyForm.drivers.firstOrNull { driver ->
            val dlNumber = driver.dlNumber ?: return@firstOrNull false
            // A null owner passport stays null here and never equals a non-null driver number, so
            // it cannot match.
            val ownerPassport = policyForm.ownerViewObject.passportNumber?.removeWhitespace()
            // The holder's passport is compared only when the holder is a separate person,
            // matching the block shown on screen.
            dlNumber.removeWhitespace() == ownerPassport || (!policyForm.phoneEmailViewObject.isOwnerPolicyholder
                && dlNumber.removeWhitespace() == policyForm.policyHolderViewObject.passportNumber?.removeWhitespace())
        }?.also {
            // Shows the name of the first matching driver; this return leaves validateNotDriver
            // itself, not just the lambda.
            viewState.showPassportIsDlError(it.fullName)
            return false
        }
        return true
    }

    private fun validatePassportNumber(owner: OwnerViewObject): Boolean {
        return owner.isPassportValid({
            owner.passportNumberError = getString(R.string.policy_form_common_enter_error)
        }, {
            owner.passportNumberError = getString(R.string.policy_form_passport_number_error)
        })
    }

    private fun validatePatronymic(owner: OwnerViewObject): Boolean {
        return owner.isPatronymicValid {
            owner.patronymicError = getString(R.string.policy_form_patronymic_error)
        }
    }

    private fun validateContacts(phoneAndEmail: PhoneEmailViewObject): Boolean {
        // Infix and evaluates both sides, so an invalid phone still lets the email check run and
        // write its own error.
        return validatePhone(phoneAndEmail) and validateEmail(phoneAndEmail)
    }

    private fun validatePhone(phoneAndEmail: PhoneEmailViewObject): Boolean {
        return phoneAndEmail.isPhoneNumberValid({
            phoneAndEmail.phoneError = getString(R.string.policy_form_common_enter_error)
        }, {
            phoneAndEmail.phoneError = getString(R.string.policy_form_phone_error)
        })
    }

    /**
     * Same sequence as validatePersonalData, but it logs events under the policy holder keys.
     */
    private fun validatePolicyHolder(policyHolder: OwnerViewObject): Boolean {
        val isLastNameValid = validateLastName(policyHolder)
        if (!isLastNameValid) {
            logValidationError(R.string.event_policy_holder_lastname)
        }
        val isFirstNameValid = validateFirstName(policyHolder)
        if (!isFirstNameValid) {
            logValidationError(R.string.event_policy_holder_name)
        }
        val isPatronymicValid = validatePatronymic(policyHolder)
        if (!isPatronymicValid) {
            logValidationError(R.string.event_policy_holder_patronymic)
        }
        val isBirthdayValid = validateBirthday(policyHolder)
        if (!isBirthdayValid) {
            logValidationError(R.string.event_policy_holder_birthdate)
        }
        val isPassportNumberValid = validatePassportNumber(policyHolder)
        if (!isPassportNumberValid) {
            logValidationError(R.string.event_policy_holder_passport_number)
        }
        val isPassportDateValid = validatePassportDate(policyHolder)
        if (!isPassportDateValid) {
            logValidationError(R.string.event_policy_holder_passport_date)
        }
        val isAddressValid = validateAddressFields(policyHolder)
        return isLastNameValid && isFirstNameValid && isPatronymicValid && isBirthdayValid
                && isPassportNumberValid && isPassportDateValid && isAddressValid
    }

    private fun saveOwnerForm() {
        // Sends the whole policyForm, including the texts and flags from the last validation;
        // success opens calculations for the plate taken from the arguments.
        launchCompletableWithParams(saveOwnerUseCase, policyForm) {
            onComplete { viewState.openCalculations(vehiclePlate) }
            onError(false) {
                // The content view comes back before either kind of error is shown.
                viewState.showContent()
                ignoreThrowable(it)
                // Server error code 101 goes to showErrorDialog. All other failures go to showError.
                if (it is InternalServerException && it.error.code == 101) {
                    viewState.showErrorDialog(it.errorBundle())
                } else {
                    viewState.showError(it.errorBundle())
                }
            }
        }
    }

    /**
     * Callers pass the form id as requestCode. Only success sets stateRestored; a failure goes to
     * ignoreThrowable and leaves the flag false, so the next load emission tries again.
     */
    private fun requestCommunications(requestCode: Int) {
        launchCompletableWithParams(setReturnCommunicationsUseCase, requestCode) {
            onStart(false)
            onComplete(false) {
                stateRestored = true
            }
            onError(false) {
                ignoreThrowable(it)
            }
        }
    }

    private fun showPlateParts(plate: String) {
        splitVehiclePlate(plate).also {
            viewState.showVehicleNumberAndRegion(it.first, it.second)
        }
    }

    private fun subscribeOwner() {
        // Each emission replaces policyForm whole, so edits made through the update and apply
        // methods give way to the newly loaded data.
        launchFlowableWithParams(subscribeOwnerUseCase, vehiclePlate) {
            onNext { list ->
                policyForm = list
                buildScreenItems()
                viewState.showContent()
                // The request repeats on emissions until one succeeds; attachView also sends it on
                // each reattach once a form exists.
                if (!stateRestored) {
                    requestCommunications(list.policyFormId)
                }
            }
            // If this comes before any emission, policyForm stays unassigned and methods that read
            // it cannot be used.
            onError(false) {
                ignoreThrowable(it)
                viewState.showErrorDialog(it.errorBundle())
            }
        }
    }

    private fun logEvent(eventRes: Int) {
        analyticsManager.trackEvent(eventRes)
    }

    private fun logEventMessage(event: String) {
        analyticsManager.trackRawEvent(event)
    }

    /**
     * Resolves the field label, inserts it into the event_validation_error_shown format and sends
     * the finished text as a raw event, whereas logEvent passes a resource id.
     */
    private fun logValidationError(fieldRes: Int) {
        val event = resources.getString(
            R.string.event_validation_error_shown,
            resources.getString(fieldRes)
        )
        analyticsManager.trackRawEvent(event)
    }

    private fun getString(stringRes: Int): String {
        return resources.getString(stringRes)
    }

    /**
     * Same pattern as applyPatronymic, for the first name.
     */
    private fun applyFirstName(argument: OwnerFirstNameArgument) {
        if (argument.isOwner) {
            policyForm.ownerViewObject = policyForm.ownerViewObject.copy(
                firstName = argument.getName(),
                firstNameError = null
            )
        } else {
            policyForm.policyHolderViewObject = policyForm.policyHolderViewObject.copy(
                firstName = argument.getName(),
                firstNameError = null
            )
        }
        buildScreenItems()
    }

    /**
     * Same pattern as applyPatronymic, for the last name.
     */
    private fun applyLastName(argument: OwnerLastNameArgument) {
        if (argument.isOwner) {
            policyForm.ownerViewObject = policyForm.ownerViewObject.copy(
                lastName = argument.getName(),
                lastNameError = null
            )
        } else {
            policyForm.policyHolderViewObject = policyForm.policyHolderViewObject.copy(
                lastName = argument.getName(),
                lastNameError = null
            )
        }
        buildScreenItems()
    }

    /**
     * A missing argument leaves the form untouched.
     */
    fun readAddressArgument(bundle: Bundle) {
        val argument: AddressArgument? = bundle.getParcelable("argument_address")
        argument?.also(::applyAddressArgument)
    }

    fun showAddressPicker(addressArgument: AddressArgument) {
        // The request code is derived from screenType, so readArguments must have run.
        viewState.chooseAddress(addressArgument, addressRequestCode(screenType))
    }

    fun onBackPressed() {
        logEvent(R.string.event_owner_back_pressed)
        viewState.showProgress()
    }

    fun onNextPressed() {
        logEvent(R.string.event_owner_next_btn_click)
        if (!validateForm()) {
            // Validation has already changed policyForm; this rebuild redraws it and scans
            // positions in list order, so an invalid owner (1) wins over contacts (2) and the
            // policy holder (3).
            for ((position, item) in buildScreenItems().withIndex()) {
                if (item is OwnerViewObject && !item.isValid) {
                    viewState.scrollToFirstErrorView(position)
                    return
                }
                if (item is PhoneEmailViewObject && !item.isValid) {
                    viewState.scrollToFirstErrorView(position)
                    return
                }
            }
        } else {
            // Saving happens only when every check, including the driver check, passed.
            saveOwnerForm()
        }
    }

    fun showHelp() {
        viewState.hideProgress()
    }

    fun showPolicyFormData() {
        // Uses the plate stored in the loaded form, not the one from the arguments.
        viewState.chooseAnotherCar(policyForm.vehiclePlate)
    }

    fun closeScreen() {
        viewState.showProgress()
    }

    fun onAnalyticsEvent(event: String) {
        logEventMessage(event)
    }

    /**
     * Dispatches by concrete argument type; null or any other DriverNameArgument subtype is
     * ignored.
     */
    fun readNameArgument(bundle: Bundle) {
        val argument: DriverNameArgument? = bundle.getParcelable("argument_name")
        if (argument is OwnerLastNameArgument)
            applyLastName(argument)
        else if (argument is OwnerFirstNameArgument)
            applyFirstName(argument)
        else if (argument is OwnerPatronymicArgument)
            applyPatronymic(argument)
    }

    fun showNameInput(nameArgument: DriverNameArgument) {
        viewState.chooseName(nameArgument, ownerRequestCode(screenType))
    }

    /**
     * isOwner on the incoming object picks the slot, and the object replaces the old one whole,
     * including its error texts and flags.
     */
    fun updateOwner(owner: OwnerViewObject) {
        if (owner.isOwner) {
            policyForm.ownerViewObject = owner
        } else {
            policyForm.policyHolderViewObject = owner
        }
        buildScreenItems()
    }

    /**
     * A changed isOwnerPolicyholder adds or removes the holder block on this rebuild.
     */
    fun updateContacts(phoneAndEmail: PhoneEmailViewObject) {
        policyForm.phoneEmailViewObject = phoneAndEmail
        buildScreenItems()
    }

    /**
     * Sets the plate and mode, shows the plate when creating, then starts loading; the public
     * methods that read these fields depend on this call.
     */
    fun readArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
        // A missing or differently typed value makes this cast throw.
        screenType = arguments.getSerializable("argument_screen_type") as PolicyFormMode
        applyScreenState()
        subscribeOwner()
    }

    /**
     * Logs the screen event on every attach, and once a form exists, sends the communications
     * request again whatever stateRestored says.
     */
    override fun attachView(view: PolicyFormView?) {
        super.attachView(view)
        logEvent(R.string.event_owner_show_screen)
        // Guards against an attach that comes before the first load emission.
        if (::policyForm.isInitialized) {
            requestCommunications(policyForm.policyFormId)
        }
    }
}
