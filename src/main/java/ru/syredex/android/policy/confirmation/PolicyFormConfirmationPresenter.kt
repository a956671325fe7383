/*
 * Drives a policy confirmation screen through a chain of loading steps: the company info for the
 * chosen company, then the policy form for the vehicle, then offer polling. Each step stores
 * itself in subscription before it runs, so resubscribe retries the step that last started. The
 * loaded form is turned into owner, driver and car list items, and the polled offers are kept in
 * policyOffers. onCalculateClick uses those offers to either request a payment URL or open a
 * selection or dialog. readArguments must run first, and the policy form must have loaded before
 * onCalculateClick or setPolicyDate, because both read lateinit fields.
 */
package ru.syredex.android.policy.confirmation

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker as AnalyticsManager
import app.policy6.InsuranceCompaniesUseCase
import app.policy6.PolicyFormUseCase
import ui.policy.confirmation.DividerItem
import ui.policy.confirmation.HeaderInfo
import ui.policy.confirmation.OwnerType
import ui.policy.confirmation.PolicyFormType
import ui.policy.confirmation.UnlimitedDriversItem
import app.policy.form.createCarOwnerRequest
import app.policy.form.createDriverRequest
import app.policy.form.toDriverInfo
import app.policy.form.toReceiptData
import app.policy4.InsuranceCompaniesView
import app.util.ErrorHelper
import app.util.ignoreThrowable
import app.textwatch.errorBundle
import app.textwatch.formatDateRange
import app.model.screen.PolicyFormUseCase as GetOrCreatePolicyFormUseCase
import moxy.InjectViewState
import app.policy2.PolicyPaymentUrlUseCase
import app.policy2.PolicyOffersPollUseCase
import app.settings3.PreferencesManager
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.offers.entity.Offer
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import ru.rosinsurances.android.R

@InjectViewState
class PolicyFormConfirmationPresenter(private val setUserPolicyDateUseCase: PolicyFormUseCase,
                                      private val getOrCreatePolicyFormUseCase: GetOrCreatePolicyFormUseCase,
                                      private val getCompaniesInfoUseCase: InsuranceCompaniesUseCase,
                                      private val subscribePolicyOffersUseCase: PolicyOffersPollUseCase,
                                      private val getPolicyPaymentUrlUseCase: PolicyPaymentUrlUseCase,
                                      private val analyticsManager: AnalyticsManager,
                                      private val preferenceManager: PreferencesManager,
                                      private val resources: Resources) : BasePresenter<InsuranceCompaniesView>() {

    /**
     * Held at -1 until readArguments runs. Bundle.getInt returns 0 when the key is absent.
     */
    private var companyInfoId = -1
    private var calculationId = -1

    /**
     * The latest poll result. It stays null until the first onNext, and onCalculateClick treats
     * null as having no offers.
     */
    private var policyOffers: PolicyOffersResponse? = null
    /**
     * Once set to true it is never reset, so the selected-offer-received event is logged at most
     * once per presenter.
     */
    private var selectedOfferReceived = false

    /**
     * vehiclePlate and price are set in readArguments. policyForm is set only when getPolicyForm
     * or setPolicyDate succeeds.
     */
    private lateinit var vehiclePlate: String
    private lateinit var policyForm: PolicyFormResponse
    private lateinit var price: String

    // Current loading step; invoked again on retry
    private var subscription: () -> Unit = ::getCompaniesInfo

    override fun attachView(view: InsuranceCompaniesView) {
        super.attachView(view)
        logEvent(R.string.event_confirmation_show_screen)
    }

    /**
     * Takes the offer from the chosen company, if there is one. It goes to payment only when that
     * offer's price and start date match the screen, and otherwise it picks selection or dialog.
     * savePolicyFormShown reads policyForm.id, so this needs a loaded form.
     */
    fun onCalculateClick() {
        savePolicyFormShown()
        logEvent(R.string.event_confirmation_calculation_click)
        disposables.clear()
        // find returns the first offer from companyInfoId, or null when that company has no offer
        // yet.
        policyOffers?.also { policyOffersResponse ->
            policyOffersResponse.offers.find { offer ->
                offer.insuranceCompanyId == companyInfoId
            }.also { offer ->
                if (isOfferMatching(offer)) {
                    logClickEvent(R.string.event_offers_buy_policy_click)
                    offer?.also { getPaymentUrl(it.offerId) }
                } else {
                    // Example: with no matching offer, the company's status detail set to
                    // "completed" and two offers from other companies, shouldShowOffersMessage is
                    // true, so the selection is shown. If no condition holds and polling is still
                    // running, the dialog is shown.
                    if (hasMultipleOffers(offer, policyOffersResponse.offers) ||
                            shouldShowOffersMessage(policyOffersResponse, offer) ||
                            policyOffersResponse.isCompleted)
                        viewState.showSelection(vehiclePlate, companyInfoId, price, calculationId)
                    else viewState.showDialog(vehiclePlate, companyInfoId, price, calculationId)
                }
            }
        } ?: viewState.showDialog(vehiclePlate, companyInfoId, price, calculationId)
    }

    fun setLoading(isLoading: Boolean) {
        viewState.setRefreshing(isLoading)
    }

    /**
     * Only HeaderInfo items react. Any other item type, and the bundle, are ignored.
     */
    fun onItemClick(item: Any, bundle: Bundle?) {
        if (item is HeaderInfo) {
            when (item.policyFormType) {
                PolicyFormType.CAR -> viewState.showTitle(vehiclePlate)
                PolicyFormType.DRIVERS -> viewState.showMessage(vehiclePlate)
                PolicyFormType.OWNER -> viewState.showUrl(vehiclePlate)
                else -> Unit
            }
        }
    }

    fun onOpenPolicyInfo() {
        viewState.showEmpty()
    }

    /**
     * subscription changes only after a step succeeds, so after a failure this reruns the step
     * that failed.
     */
    fun resubscribe() {
        subscription.invoke()
    }

    fun onStopView() {
        viewState.showLoading()
    }

    /**
     * A missing plate or price becomes "". This always restarts the chain from getCompaniesInfo.
     */
    fun readArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
        price = arguments.getString("argument_price") ?: ""
        companyInfoId = arguments.getInt("argument_company_info")
        calculationId = arguments.getInt("argument_calculation_id")
        subscription = ::getCompaniesInfo
        subscription.invoke()
    }

    /**
     * A successful response replaces policyForm only when its startDate equals the one already
     * held. Otherwise showError is called and the old form is kept. Errors go to showDetails
     * instead of handleError.
     */
    fun setPolicyDate(startDate: Long) {
        val params = PolicyFormUseCase.PolicyFormParams(vehiclePlate,
                policyForm.car.id, startDate)
        launchSingleWithParams(setUserPolicyDateUseCase, params) {
            setOnStart(false)
            setOnSuccess(false) {
                if (policyForm.startDate == it.startDate) {
                    policyForm = it
                } else viewState.showError(vehiclePlate)
            }
            setOnError(false) {
                ignoreThrowable(it)
                viewState.showDetails(it.errorBundle())
            }
        }
    }

    private fun buildCarItems(policyForm: PolicyFormResponse): MutableList<Any> {
        val result = mutableListOf<Any>()
        policyForm.toReceiptData()
                .also { result.add(it) }
        return result
    }

    /**
     * A divider goes between drivers but not before the first. For example, three drivers give
     * five items, and an empty driver list gives none.
     */
    private fun buildDriverItems(policyForm: PolicyFormResponse): MutableList<Any> {
        val result = mutableListOf<Any>()
        policyForm.drivers.forEachIndexed { index, driver ->
            if (index != 0) result.add(DividerItem)
            driver.toDriverInfo().also { result.add(it) }
        }
        return result
    }

    /**
     * A null isOwnerPolicyholder counts as false. That branch gives three items: the policyholder,
     * a divider, then the owner.
     */
    private fun buildOwnerItems(policyForm: PolicyFormResponse): MutableList<Any> {
        val result = mutableListOf<Any>()
        if (policyForm.isOwnerPolicyholder == true) {
            policyForm.createCarOwnerRequest(OwnerType.OWNER_IS_POLICY_HOLDER)
                    .also { result.add(it) }
        } else {
            policyForm.createDriverRequest(OwnerType.POLICY_HOLDER)
                    .also { result.add(it) }
            result.add(DividerItem)
            policyForm.createCarOwnerRequest(OwnerType.OWNER)
                    .also { result.add(it) }
        }
        return result
    }

    /**
     * Sections come in the order owner, drivers, car, each led by a divider and a header. For
     * example, an owner-policyholder form with unlimited drivers gives 2+1, 3 and 2+1 items, nine
     * in all.
     */
    private fun buildItems(policyForm: PolicyFormResponse): MutableList<Any> {
        val items: MutableList<Any> = mutableListOf()
        items.add(DividerItem)
        items.add(HeaderInfo(PolicyFormType.OWNER))
        items.addAll(buildOwnerItems(policyForm))
        if (policyForm.isUnlimitedDrivers == true) {
            items.add(DividerItem)
            items.add(HeaderInfo(PolicyFormType.DRIVERS))
            items.add(UnlimitedDriversItem)
        } else {
            items.add(DividerItem)
            items.add(HeaderInfo(PolicyFormType.DRIVERS))
            items.addAll(buildDriverItems(policyForm))
        }
        items.add(DividerItem)
        items.add(HeaderInfo(PolicyFormType.CAR))
        items.addAll(buildCarItems(policyForm))
        return items
    }

    /**
     * first throws when no company has companyInfoId. That happens before subscription is
     * reassigned, so the chain stops at this step.
     */
    private fun getCompaniesInfo() {
        launchSingle(getCompaniesInfoUseCase) {
            setOnStart(false)
            setOnSuccess(false) { companies ->
                companies.first { it.id == companyInfoId }
                        .also { info ->
                            viewState.showCompanyInfo(price, info)
                        }
                // The step is reassigned before it is invoked, so a later resubscribe retries
                // getPolicyForm and not this step.
                subscription = ::getPolicyForm
                subscription.invoke()
            }
            setOnError(false) { handleError(it) }
        }
    }

    private fun getPolicyForm() {
        // policyForm is assigned before showPolicyFormInfo, which reads the field rather than the
        // callback argument.
        launchSingleWithParams(getOrCreatePolicyFormUseCase, vehiclePlate) {
            setOnSuccess(false) {
                policyForm = it
                showPolicyFormInfo()
                viewState.showItems(buildItems(it))
                subscription = ::subscribeOffers
                subscription.invoke()
            }
            setOnStart(false)
            setOnError(false) { handleError(it) }
        }
    }

    /**
     * Adds the form id as a string to the string set stored under this preference key.
     */
    private fun savePolicyFormShown() {
        preferenceManager.addToStringSet("pref_policy_form_was_shown",
                policyForm.id.toString())
    }

    /**
     * The received payment URL is handed to showWarning. Both outcomes are logged to analytics.
     */
    private fun getPaymentUrl(offerId: Int) {
        launchSingleWithParams(getPolicyPaymentUrlUseCase, offerId) {
            setOnStart(false)
            setOnSuccess(false) {
                logEvent(R.string.event_offers_payment_link_received)
                viewState.showWarning(it.paymentUrl)
            }
            setOnError(false) {
                logEvent(R.string.event_offers_payment_link_not_received)
                ignoreThrowable(it)
                viewState.showDetails(it.errorBundle())
            }
        }
    }

    private fun showPolicyFormInfo() {
        viewState.showFilter(formatDateRange(policyForm.startDate, policyForm.endDate))
    }

    /**
     * Polls offers for this car and calculation. When polling completes, it logs
     * event_offers_not_received only if the selected offer arrived and exactly one offer was left
     * at the end. If the selected offer never arrived but other offers did, it logs
     * event_offers_selected_offer_not_received.
     */
    private fun subscribeOffers() {
        PolicyOffersPollUseCase.PollParams(policyForm.car.id, calculationId)
                .also { params ->
                    launchFlowableWithParams(subscribePolicyOffersUseCase, params) {
                        setOnNext { offers ->
                            // policyOffers is assigned after tracking, so response here is the
                            // previous poll result.
                            trackOffersReceived(policyOffers, offers.offers)
                            policyOffers = offers
                        }
                        setOnStart(false)
                        setOnComplete(false) {
                            if (selectedOfferReceived) {
                                policyOffers?.takeIf { it.offers.size == 1 }?.also {
                                    logEvent(R.string.event_offers_not_received)
                                }
                            } else {
                                policyOffers?.takeIf { it.offers.isNotEmpty() }?.also {
                                    logEvent(R.string.event_offers_selected_offer_not_received)
                                }
                            }
                        }
                        setOnError(false) { handleError(it) }
                    }
                }
    }

    /**
     * A null offer gives false. Prices are compared as text, so the offer's price must print
     * exactly like the price argument.
     */
    private fun isOfferMatching(selectedOffer: Offer?): Boolean = selectedOffer?.let {
        it.price.toString() == price && it.dateFrom == policyForm.startDate
    } == true

    /**
     * True only when the chosen company's status detail is "completed", its offer is missing, and
     * at least one other offer exists.
     */
    private fun shouldShowOffersMessage(offerResponse: PolicyOffersResponse, selectedOffer: Offer?): Boolean =
        offerResponse.statusDetails.any { detail ->
            detail.insuranceCompanyId == companyInfoId &&
                    detail.status == "completed"
        }.and(selectedOffer == null && offerResponse.offers.isNotEmpty())

    /**
     * True when the chosen company has an offer and at least one other offer exists.
     */
    private fun hasMultipleOffers(selectedOffer: Offer?, receivedOffers: List<Offer>): Boolean = selectedOffer != null && receivedOffers.size > 1

    private fun logEvent(event: Int) {
        analyticsManager.trackEvent(event)
    }

    /**
     * Logs one event per new offer, and none when count is zero.
     */
    private fun logOffersReceivedEvents(count: Int) {
        repeat(count) {
            logEvent(R.string.event_offers_another_offers_received)
        }
    }

    /**
     * Goes through trackAndroidEvent, unlike logEvent, which uses trackEvent.
     */
    private fun logClickEvent(event: Int) {
        analyticsManager.trackAndroidEvent(event)
    }

    /**
     * resolveErrorText returns a pair whose two parts are passed to showItem in order.
     */
    private fun handleError(e: Throwable) {
        ErrorHelper.resolveErrorText(resources, e)
                .also { viewState.showItem(it.first, it.second) }
        ignoreThrowable(e)
    }

    /**
     * response is the previous poll result, so each offer is counted only when it first appears.
     * On the first poll response is null, and every offer in the list is counted.
     */
    private fun trackOffersReceived(response: PolicyOffersResponse?, list: List<Offer>) {
        if (!selectedOfferReceived) {
            list.any { it.insuranceCompanyId == companyInfoId }.also {
                if (it) {
                    logEvent(R.string.event_offers_selected_offer_received)
                    selectedOfferReceived = true
                }
            }
        }
        // Example: with companyInfoId 1, previous offers [A(company 1), B(company 2)] and new list
        // [A, B, C(company 3)], the difference is [C]. That logs one
        // event_offers_another_offers_received.
        val offers = response?.let { list.minus(it.offers.toSet()) } ?: list
        offers.count { it.insuranceCompanyId != companyInfoId }.also { logOffersReceivedEvents(it) }
    }
}
