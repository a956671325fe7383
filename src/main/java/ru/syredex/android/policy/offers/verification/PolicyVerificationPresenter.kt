/*
 * Drives a verification screen that loads a policy form by vehicle plate, then insurance company
 * info, then polls offers while a countdown runs. loadAction always holds the current step of that
 * chain. So reload restarts the timer from the time left and repeats only the step that last ran.
 * Each poll response is logged to analytics through processOffers. If the selected company's offer
 * is not yet complete, offers from other companies are matched with company info and shown. Once
 * complete, the timer and subscriptions stop and the view gets showPassportData for the selected
 * company. Any error cancels the timer and shows resolved error text.
 */
package ru.syredex.android.policy.offers.verification

import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import app.model.screen.PolicyFormUseCase
import app.policy2.PolicyOffersPollUseCase
import app.policy6.InsuranceCompaniesUseCase
import app.util.ErrorHelper
import app.util.InsuranceFeatureFlags
import app.util.ignore
import analytics2.EventTracker
import insurance.offers.matchOffersWithCompanies
import offers.PassportView
import talrara.OfferViewObject
import kotlin.reflect.KFunction0
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.syredex.android.policy.offers.entity.Offer
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import ru.rosinsurances.android.R

class PolicyVerificationPresenter(
    private val subscribePolicyOffersUseCase: PolicyOffersPollUseCase,
    private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
    private val getCompaniesInfoUseCase: InsuranceCompaniesUseCase,
    private val analyticsManager: EventTracker,
    private val resources: Resources,
    private val flavorProvider: InsuranceFeatureFlags
) : BasePresenter<PassportView>() {
    /**
     * Assigned only in startCountDown, which init and reload call. cancelTimer before either has
     * run would throw UninitializedPropertyAccessException.
     */
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var vehiclePlate: String

    // Current step of the loading chain; run again on reload
    private var loadAction: KFunction0<Unit> = ::getPolicyForm
    /**
     * Updated on every tick, so a reload resumes from what is left: after about 60 s of 240000 ms,
     * the next timer starts near 180000 ms.
     */
    private var timeoutMillis = TIMER_TIME_IN_MILLIS
    /**
     * init overwrites these. Bundle.getInt yields 0, not -1, for a missing key.
     */
    private var selectedCompanyId = -1
    private var calculationId = -1
    private var companies: List<InsuranceCompanyInfo> = emptyList()

    private lateinit var price: String
    /**
     * Set once, by the first poll response that contains an offer from selectedCompanyId, so the
     * "selected offer received" event is logged at most once.
     */
    private var selectedOfferReceived = false
    private lateinit var policyForm: PolicyFormResponse
    /**
     * Holds the last poll response that was not complete. processOffers diffs against it, and
     * onComplete reads it.
     */
    private var policyOffers: PolicyOffersResponse? = null

    override fun attachView(view: PassportView?) {
        super.attachView(view)
        logEvent(R.string.event_verification_show_screen)
    }

    /**
     * Throws ClassCastException unless the argument is an OfferViewObject.
     */
    fun onOfferSelected(offer: Any) {
        val offerEntity = offer as OfferViewObject
        viewState.showPassportData(
            vehiclePlate,
            offerEntity.offer.insuranceCompanyId,
            offerEntity.offer.price.toString(),
            offerEntity.offer.offerId
        )
    }

    fun reload() {
        startCountDown()
        loadAction()
    }

    /**
     * Reads the arguments, then starts the chain from the policy form. Resetting loadAction here
     * restarts the chain even if an earlier step had advanced it.
     */
    fun init(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
        selectedCompanyId = arguments.getInt("argument_selected_company_id")
        calculationId = arguments.getInt("argument_calculation_id")
        price = arguments.getString("argument_policy_price", "")
        showInfoSubtitle()
        startCountDown()
        loadAction = ::getPolicyForm
        loadAction()
    }

    override fun onDestroy() {
        cancelTimer()
        super.onDestroy()
    }

    private fun getCompaniesInfo() {
        launchSingle(getCompaniesInfoUseCase) {
            onStart(false)
            onSuccess(false) {
                companies = it
                loadAction = ::subscribeOffers
                loadAction()
            }
            onError(false) { showError(it) }
        }
    }

    private fun getPolicyForm() {
        launchSingleWithParams(getOrCreatePolicyFormUseCase, vehiclePlate) {
            onSuccess(false) {
                policyForm = it
                loadAction = ::getCompaniesInfo
                loadAction()
            }
            onStart(false)
            onError(false) { showError(it) }
        }
    }

    private fun showError(throwable: Throwable) {
        cancelTimer()
        val resultErrorText = ErrorHelper.resolveErrorText(resources, throwable)
        viewState.showSearchResult(resultErrorText.first, resultErrorText.second)
        throwable.ignore()
    }

    /**
     * True when the selected company has a "completed" status entry and at least one offer exists,
     * or when the whole response is flagged complete. A "completed" selected status with an empty
     * offers list is not enough alone.
     */
    private fun isOffersCompleted(offersResponse: PolicyOffersResponse): Boolean {
        val selectedOfferStatus = offersResponse.statusDetails.find {
            it.insuranceCompanyId == selectedCompanyId && it.status == "completed"
        }
        return (selectedOfferStatus != null && offersResponse.offers.isNotEmpty()) || offersResponse.isCompleted
    }

    private fun showInfoSubtitle() {
        val infoSubtitle = if (flavorProvider.isInsurances()) {
            resources.getString(R.string.policy_verification_info_subtitle_galmelor)
        } else {
            resources.getString(R.string.policy_verification_info_subtitle)
        }
        viewState.showError(infoSubtitle)
    }

    private fun startCountDown() {
        viewState.showLoading()
        // The 1000 ms interval gives one tick, and one showPassportId call, per second of time
        // left.
        countDownTimer = object : CountDownTimer(timeoutMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                timeoutMillis = millisUntilFinished
                viewState.showPassportId(millisUntilFinished)
            }

            override fun onFinish() {
                viewState.hideLoading()
            }
        }
        countDownTimer.start()
    }

    private fun cancelTimer() {
        countDownTimer.cancel()
    }

    private fun subscribeOffers() {
        launchFlowableWithParams(
            subscribePolicyOffersUseCase,
            PolicyOffersPollUseCase.PollParams(policyForm.car.id, calculationId)
        ) {
            onStart(false)
            onNext {
                // Runs before policyOffers is replaced, so new offers are compared with the
                // previous response.
                processOffers(policyOffers, it.offers)
                if (!isOffersCompleted(it)) {
                    policyOffers = it

                    // The selected company's offer is left out; only other companies' offers go to
                    // showNames.
                    val list = it.offers.filter { offer ->
                        offer.insuranceCompanyId != selectedCompanyId
                    }

                    val offerUIs = list.matchOffersWithCompanies(companies)
                    if (offerUIs.isNotEmpty()) viewState.showNames(offerUIs)
                } else {
                    cancelTimer()
                    // Disposing the subscriptions stops further poll callbacks after the completed
                    // response.
                    disposables.dispose()
                    viewState.showPassportData(vehiclePlate, selectedCompanyId, price, calculationId)
                }
            }
            // When the poll ends on its own, one event is logged. If the selected offer was
            // received, the event is logged only when the last stored response had exactly one
            // offer. If it was not received, the event is logged when any offers arrived.
            onComplete(false) {
                if (selectedOfferReceived) {
                    if (policyOffers?.offers?.size == 1) {
                        logEvent(R.string.event_offers_not_received)
                    }
                } else if (policyOffers?.offers?.isNotEmpty() == true) {
                    logEvent(R.string.event_offers_selected_offer_not_received)
                }
            }
            onError(false) { showError(it) }
        }
    }

    private fun logEvent(event: Int) {
        analyticsManager.trackEvent(event)
    }

    private fun logOtherOffers(offersCount: Int) {
        // Logs one event per offer, so a count of 3 sends 3 identical events and 0 sends none.
        for (i in 0 until offersCount) {
            logEvent(R.string.event_offers_another_offers_received)
        }
    }

    private fun processOffers(policyOffers: PolicyOffersResponse?, offers: List<Offer>) {
        if (!selectedOfferReceived
            && offers.any { offer -> offer.insuranceCompanyId == selectedCompanyId }
        ) {
            logEvent(R.string.event_offers_selected_offer_received)
            selectedOfferReceived = true
        }
        // On the first response there is nothing to diff against, so every offer not from the
        // selected company is counted.
        if (policyOffers == null) {
            val otherOffersCount = offers.filter { offer -> offer.insuranceCompanyId != selectedCompanyId }.size
            logOtherOffers(otherOffersCount)
        } else {
            // Only offers absent from the previous response are counted. With 2 other offers before
            // and 3 now, 1 event is logged.
            val otherOffersCount = (offers - policyOffers.offers).filter { offer ->
                offer.insuranceCompanyId != selectedCompanyId
            }.size
            logOtherOffers(otherOffersCount)
        }
    }

    companion object {
        /**
         * 4 minutes, that is 240000 ms.
         */
        private const val TIMER_TIME_IN_MILLIS = 4 * 60 * 1000L
    }
}
