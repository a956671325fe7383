/*
 * Drives a screen that loads the policy form for one vehicle plate and shows priced offers from
 * insurance companies. Loading runs as a chain: last policy, then policy form, then company info,
 * then a date refresh, then calculations. Each step stores its result in a field and starts the
 * next step through retryAction. retryAction always holds the step last started, so retry()
 * re-runs only the failed step and continues the chain from there. init must run first, because
 * vehiclePlate and policyForm are lateinit and most methods read them.
 */
package ru.syredex.android.policy.calculations

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.policy6.InsuranceCompaniesUseCase
import app.policy6.LastPolicyUseCase
import app.policy6.PolicyCalculationsUseCase
import app.policy6.PolicyFormByCarUseCase
import app.policy6.PolicyFormView
import app.policy6.PolicyKbmUseCase
import app.policy6.Params as PolicyParams
import app.policy6.SaveOfferUseCase
import app.policy6.PolicyFormUseCase as SetUserPolicyDateUseCase
import app.textwatch.LoadCarsUseCase
import app.textwatch.addDaysToDate
import app.textwatch.daysFromTodayCalendar
import app.textwatch.errorBundle
import app.textwatch.formatDateRange
import app.textwatch.splitVehiclePlate
import app.model.screen.PolicyFormUseCase
import policy.calculation.CalculationViewObject
import policy.calculation.CalculationsReceivedViewObject
import policy.calculation.ProgressItem
import kotlin.reflect.KFunction0
import app.policy.calc.pairCalculationsWithCompanies
import app.policy.calc.pairCompaniesWithCalculations
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.policy.calculations.entity.Calculation
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.syredex.android.policy.form.entity.policy.LastPolicyResponse
import ru.rosinsurances.android.R
import app.settings3.PreferencesManager
import app.util.DateUtils
import app.util.ErrorHelper
import app.util.ignoreThrowable

class PolicyCalculationsPresenter(
    private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
    private val getCalcUseCase: PolicyCalculationsUseCase,
    private val getKbmUseCase: PolicyKbmUseCase,
    private val setUserPolicyDateUseCase: SetUserPolicyDateUseCase,
    private val updatePolicyDateUseCase: PolicyFormByCarUseCase,
    private val getCompaniesInfoUseCase: InsuranceCompaniesUseCase,
    private val getLastPolicyUseCase: LastPolicyUseCase,
    private val saveSelectedOfferUseCase: SaveOfferUseCase,
    private val setReturnCommunicationsUseCase: LoadCarsUseCase,
    private val analyticsManager: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val resources: Resources,
) : BasePresenter<PolicyFormView>() {
    /**
     * Set in init from the screen arguments. It is an empty string when the argument is absent.
     */
    private lateinit var vehiclePlate: String
    /**
     * Assigned by getPolicyForm, then replaced by updatePolicyDate and setUserPolicyDate. Reading
     * it before getPolicyForm succeeds throws, which includes showVehiclePlate and
     * isPolicyFormShown.
     */
    private lateinit var policyForm: PolicyFormResponse
    /**
     * Stays null when the last-policy request fails. checkLastPolicyDate treats null as having no
     * earlier policy.
     */
    private var lastPolicy: LastPolicyResponse? = null
    /**
     * Zero means the user has not picked a start date. Any other value makes showPolicyFormDetails
     * show the date description.
     */
    private var userPolicyDate = 0L
    /**
     * Set only when return communications complete, so getPolicyForm stops sending them after one
     * success. attachView still sends them on every attach.
     */
    private var formShown: Boolean = false

    /**
     * Holds the latest emitted list. Its size is compared with each new emission to count offers
     * that just arrived.
     */
    private var calculations = listOf<Calculation>()
    private var insuranceCompanies = listOf<InsuranceCompanyInfo>()

    // Last started request, run again on retry
    private var retryAction: KFunction0<Unit> = ::getLastPolicy

    /**
     * The use case can emit several growing lists before completing. Each emission is shown with a
     * trailing progress item, and completion replaces that with the received footer or the empty
     * state.
     */
    private fun getCalculations() {
        interact(getCalcUseCase, policyForm.car.id) {
            onNext {
                // KBM is requested only when drivers are limited and the list actually grew, so
                // repeated equal emissions trigger no extra requests.
                if (policyForm.isUnlimitedDrivers != true && it.size > calculations.size) {
                    loadKbm(policyForm.id)
                }

                // One analytics event per new offer. For example, going from 2 to 5 calculations
                // sends 3 events.
                if (calculations.size < it.size) {
                    repeat(it.size - calculations.size) {
                        sendAnalyticsEvent(R.string.event_calculations_calculations_received)
                    }
                }

                calculations = it
                showCalculationsWithBanner()
            }
            onStart(false)
            onComplete(false) {
                // Runs after the last emission, so an empty list here means no company returned an
                // offer at all.
                if (calculations.isEmpty()) {
                    sendAnalyticsEvent(R.string.event_calculations_no_calculations_received)
                    viewState.showNoCalculations()
                } else {
                    showCalculationsWithFooter()
                }
            }
            onError(false) { onHandleError(it) }
        }
    }

    /**
     * Company info is needed before calculations so every offer can be paired with its company. On
     * success the chain moves on to the date refresh.
     */
    private fun getCompaniesInfo() {
        interact(getCompaniesInfoUseCase) {
            onStart(false)
            onSuccess(false) {
                insuranceCompanies = it
                retryAction = ::updatePolicyDate
                retryAction()
            }
            onError(false) { onHandleError(it) }
        }
    }

    /**
     * A side request of the calculation step. Its errors are shown, but retryAction is not
     * touched, so retry still re-runs the step that was active.
     */
    private fun loadKbm(carId: Int) {
        interact(getKbmUseCase, PolicyParams(vehiclePlate, carId)) {
            onStart(false)
            onSuccess(false) {
                viewState.showOverallKbm(it.overallKbmValue)
                viewState.setDrivers(it.driversWithKbm)
            }
            onError(false) {
                ignoreThrowable(it)
                viewState.showError(it.errorBundle())
            }
        }
    }

    /**
     * A failure here never stops loading. Both success and error move on to getPolicyForm, and
     * lastPolicy stays null after an error.
     */
    private fun getLastPolicy() {
        interact(getLastPolicyUseCase, vehiclePlate) {
            onStart(false)
            onSuccess(false) {
                lastPolicy = it
                retryAction = ::getPolicyForm
                retryAction()
            }
            onError(false) {
                // An internal server error with code 20003 passes silently. Any other error is
                // shown before the chain continues.
                if (
                    it !is InternalServerException ||
                    it.error.code != 20003
                ) {
                    viewState.showError(it.errorBundle())
                }

                retryAction = ::getPolicyForm
                retryAction()
            }
        }
    }

    private fun getPolicyForm() {
        interact(getOrCreatePolicyFormUseCase, vehiclePlate) {
            onStart(false)
            onSuccess(false) {
                policyForm = it

                // Return communications are sent once per presenter, not on every reload of the
                // form.
                if (!formShown) {
                    sendReturnCommunications(it.id)
                }

                retryAction = ::getCompaniesInfo
                retryAction()
            }
            onError(false) { onHandleError(it) }
        }
    }

    /**
     * Shows the error but leaves retryAction on the failed step, so retry() starts from that step.
     */
    private fun onHandleError(e: Throwable) {
        val resolveErrorText = ErrorHelper.resolveErrorText(resources, e)
        viewState.showError(resolveErrorText.first, resolveErrorText.second)
        ignoreThrowable(e)
    }

    /**
     * The preference holds form ids as strings. A form counts as shown only if its current id is
     * in that set.
     */
    private fun isPolicyFormShown(): Boolean = preferencesManager
        .getStringSet("pref_policy_form_was_shown")
        .contains(policyForm.id.toString())

    /**
     * Already-shown forms go to verification, others to confirmation. Both receive the price as
     * plain text, the plate, the company id passed in as driverId, and the calculation id.
     */
    private fun showCalculationDetails(
        calculation: Calculation,
        driverId: Int,
    ) {
        val formattedPrice = calculation.price.toString()
        if (isPolicyFormShown()) {
            viewState.openVerificationScreen(formattedPrice, vehiclePlate, driverId, calculation.calculationId)
        } else {
            viewState.openConfirmationScreen(formattedPrice, vehiclePlate, driverId, calculation.calculationId)
        }
    }

    /**
     * Runs alongside opening the details screen and does not wait for it. A failure only shows an
     * error.
     */
    private fun saveSelectedOffer(companyId: Int) {
        val completeness = policyForm.id
        interact(saveSelectedOfferUseCase, SaveOfferUseCase.Params(completeness, companyId)) {
            onStart(false)
            onComplete(false) {}
            onError(false) {
                ignoreThrowable(it)
                viewState.showError(it.errorBundle())
            }
        }
    }

    /**
     * Errors are swallowed, so a failure only leaves formShown false and lets a later attachView
     * or form load try again.
     */
    private fun sendReturnCommunications(completeness: Int) {
        interact(setReturnCommunicationsUseCase, completeness) {
            onStart(false)
            onComplete(false) { formShown = true }
            onError(false) { ignoreThrowable(it) }
        }
    }

    /**
     * Sends the chosen date with the plate and car id. The returned form replaces the current one.
     */
    private fun setUserPolicyDate() {
        val date = userPolicyDate

        interact(
            setUserPolicyDateUseCase,
            SetUserPolicyDateUseCase.PolicyFormParams(vehiclePlate, policyForm.car.id, date),
        ) {
            onStart(false)
            onSuccess(false) {
                policyForm = it
                showPolicyFormDetails()
                sendAnalyticsEvent(R.string.event_calculations_update_after_date_changed)
                // Cancels subscriptions still running, such as a calculations stream started
                // before the date change. Without this, old emissions could overwrite the list
                // built for the new date.
                disposables.clear()
                retryAction = ::getCalculations
                retryAction()
            }
            onError(false) { onHandleError(it) }
        }
    }

    /**
     * Refreshes the form's dates for the car before calculations are requested, then starts
     * calculations.
     */
    private fun updatePolicyDate() {
        interact(
            updatePolicyDateUseCase,
            PolicyFormByCarUseCase.Params(
                vehiclePlate,
                policyForm.car.id,
            ),
        ) {
            onStart(false)
            onSuccess(false) {
                policyForm = it
                showPolicyFormDetails()
                retryAction = ::getCalculations
                retryAction()
            }
            onError(false) { onHandleError(it) }
        }
    }

    /**
     * Final view of the list, built once the stream completes. The received-footer item marks that
     * no more offers are coming.
     */
    private fun showCalculationsWithFooter() {
        val calculations = ArrayList<Any>()

        calculations.addAll(
            this.calculations.pairCompaniesWithCalculations(
                companiesInfo = insuranceCompanies,
            ),
        )

        calculations.add(CalculationsReceivedViewObject)
        viewState.setPolicyCalculations(calculations)
    }

    /**
     * Interim view used while offers still arrive. The trailing progress item tells the list more
     * may follow.
     */
    private fun showCalculationsWithBanner() {
        val calculations = ArrayList<Any>()

        calculations.addAll(
            this.calculations.pairCalculationsWithCompanies(
                companiesInfo = insuranceCompanies,
            ),
        )

        calculations.add(ProgressItem)
        viewState.setPolicyCalculations(calculations)
    }

    /**
     * The date range always comes from the form. The description appears only when userPolicyDate
     * is non-zero.
     */
    private fun showPolicyFormDetails() {
        viewState.showPolicyDate(formatDateRange(policyForm.startDate, policyForm.endDate))
        viewState.showDateDescription(userPolicyDate != 0L)
    }

    private fun showVehiclePlateParts(vehiclePlate: String) {
        val vehiclePlateParts = splitVehiclePlate(vehiclePlate)
        viewState.showVehicleNumberAndRegion(vehiclePlateParts.first, vehiclePlateParts.second)
    }

    private fun sendAnalyticsEvent(@StringRes name: Int) {
        analyticsManager.trackEvent(name)
    }

    /**
     * Each attach is tracked as a screen view. Once a form exists, return communications are sent
     * again on every attach.
     */
    override fun attachView(view: PolicyFormView) {
        super.attachView(view)
        sendAnalyticsEvent(R.string.event_calculations_show_screen)
        if (this::policyForm.isInitialized) {
            sendReturnCommunications(policyForm.id)
        }
    }

    fun setProgressVisible(isVisible: Boolean) {
        viewState.handleDriversVisibility(isVisible)
    }

    fun onBackPressed() {
        sendAnalyticsEvent(R.string.event_calculations_back_pressed)
        viewState.navigateBack()
    }

    /**
     * The cast throws if the item is not a CalculationViewObject. Items missing a calculation or
     * company are ignored silently.
     */
    fun onCalculationClick(offer: Any) {
        with(offer as CalculationViewObject) {
            val calculation = this.calculation
            val driverShort = this.companyInfo
            if (calculation == null || driverShort == null) {
                return
            }

            sendAnalyticsEvent(R.string.event_calculations_item_click)
            saveSelectedOffer(driverShort.id)
            showCalculationDetails(calculation, driverShort.id)
        }
    }

    fun showVehiclePlate() {
        viewState.chooseAnotherCar(policyForm.car.vehiclePlate)
    }

    /**
     * With no known expiry, the generic start-date screen opens. An expiry that cannot be parsed
     * as yyyy-MM-dd makes the method return without opening anything.
     */
    fun checkLastPolicyDate() {
        val expirationDate = lastPolicy?.policyExpirationDate
        if (expirationDate == null) {
            viewState.openPolicyStartDateOtherScreen()
            return
        }

        val displayedDate = DateUtils
            .parseDate(expirationDate, "yyyy-MM-dd")
            ?.run { addDaysToDate(1) }
            ?: return

        // A day after the last policy from 4 through 60 days ahead lies in the start date's window, so
        // the new policy prolongs it; earlier or later dates can't.
        val minDate = daysFromTodayCalendar(4)
        // Example: an expiry 10 days ahead gives a displayed date 11 days ahead. That lies inside
        // 4 to 60, so the prolongation screen opens.
        val maxDate = daysFromTodayCalendar(60)
        when {
            displayedDate.after(maxDate) -> viewState.openPolicyStartDateNoProlongationScreen()
            displayedDate.before(minDate) -> viewState.openPolicyStartDateNoProlongationScreen()
            else -> viewState.openPolicyStartDateProlongationScreen()
        }
    }

    /**
     * Re-invokes whichever step was last started, including one that already succeeded if no later
     * step has begun.
     */
    fun retry() {
        retryAction()
    }

    fun onChangeDateClick() {
        sendAnalyticsEvent(R.string.event_calculations_change_date_click)
        viewState.showCalendar()
    }

    fun onCheckDataClick() {
        sendAnalyticsEvent(R.string.event_calculations_check_data_click)
        viewState.checkData(vehiclePlate)
    }

    fun showFirstTimeHint() {
        viewState.showDiscountNotAppliedTooltip()
    }

    fun showReminderDialog() {
        viewState.showKbmTooltip()
    }

    fun showPolicyConfirmation() {
        viewState.showNoDiscountTooltip()
    }

    /**
     * Resets retryAction so a new init always restarts the chain from the last-policy request.
     */
    fun init(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
        showVehiclePlateParts(vehiclePlate)

        retryAction = ::getLastPolicy
        retryAction()
    }

    /**
     * Stores the date before setUserPolicyDate reads it. The chain restarts from the date update,
     * and calculations reload after it.
     */
    fun onUserPolicyDateSet(date: Long) {
        viewState.showCalculations()

        userPolicyDate = date
        retryAction = ::setUserPolicyDate
        retryAction()
    }
}
