/*
 * Loads a policy form for a vehicle plate, then the insurance companies, then the offers for the
 * form's car, and shows the chosen offer and its status. Each loading step starts the next one
 * only on success. Each step also points retryAction at the step it is about to run, so retry()
 * restarts the chain at the step that failed. loadArguments must run first, because every step
 * reads the plate, price, company id and calc id that it stores. Later user actions save the
 * chosen offer, fetch a payment URL or download a draft policy through DownloadManager.
 */
package ru.syredex.android.policy.offers

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.policy4.DraftPolicyUrlUseCase
import app.textwatch.errorBundle
import app.policy6.InsuranceCompaniesUseCase
import app.policy6.SaveOfferUseCase
import kotlin.reflect.KFunction0
import insurance.offers.matchOffersWithCompanies
import talrara.OfferViewObject
import app.model.screen.PolicyFormUseCase
import app.policy2.PolicyFormView
import app.policy2.PolicyOfferStatus
import app.policy2.PolicyOfferStatusWrapper
import app.policy2.PolicyOffersUseCase
import app.policy2.PolicyPaymentUrlUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.rosinsurances.android.R
import app.util.ErrorHelper
import app.util.enqueueDownload
import app.util.ignoreThrowable

class PolicyOffersPresenter(
    private val context: Context,
    private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
    private val getPolicyOffersUseCase: PolicyOffersUseCase,
    private val getCompaniesInfoUseCase: InsuranceCompaniesUseCase,
    private val getDraftPolicyUrlUseCase: DraftPolicyUrlUseCase,
    private val getPolicyPaymentUrlUseCase: PolicyPaymentUrlUseCase,
    private val saveSelectedOfferUseCase: SaveOfferUseCase,
    private val downloadManager: DownloadManager,
    private val analyticsManager: EventTracker
) : BasePresenter<PolicyFormView>() {

    /**
     * Set only in loadArguments, so reading it earlier throws
     * UninitializedPropertyAccessException, as do price and policyForm.
     */
    private lateinit var vehiclePlate: String
    private lateinit var policyForm: PolicyFormResponse
    /**
     * Preselected company from the arguments, -1 when absent; it picks both the initial logo and
     * the initial selectedOffer.
     */
    private var selectedCompanyId: Int = -1
    /**
     * Read with Bundle.getInt without a default, so it is 0 when the argument is missing; it is
     * sent as the second offers parameter.
     */
    private var calcIdOrOfferId: Int = -1
    private var selectedOffer: OfferViewObject? = null
    /**
     * Kept as text and compared with the offer price's toString(), so it must match that text
     * exactly to count as unchanged.
     */
    private lateinit var price: String
    /**
     * Offers already merged with company info; it is replaced on every successful offers load.
     */
    private var offers: List<OfferViewObject> = emptyList()
    private var companies: List<InsuranceCompanyInfo> = emptyList()

    // Loading step that is repeated on retry
    private var retryAction: KFunction0<Unit> = ::getPolicyForm

    override fun attachView(view: PolicyFormView?) {
        super.attachView(view)

        // Logged on every attach, so a view that is re-attached logs the screen event again.
        logEvent(R.string.event_offers_show_screen)
    }

    private fun buildDraftPolicyName() = context.getString(R.string.downloaded_draft_policy_name, vehiclePlate)

    private fun getCompaniesInfo() {
        launchSingle(getCompaniesInfoUseCase) {
            onStart(false)

            onSuccess(false) { fetchedCompanies ->
                companies = fetchedCompanies
                retryAction = ::getPolicyOffers
                retryAction.invoke()
                val initialCompany = companies.firstOrNull { it.id == this@PolicyOffersPresenter.selectedCompanyId }
                // The logo is null when no company id equals selectedCompanyId, for example when
                // it stayed at -1.
                viewState.showInitOffer(price, initialCompany?.logo)
            }

            onError(false) { error ->
                showErrorState(error)
            }
        }
    }

    private fun fetchDraftPolicyUrl(calcId: Int) {
        launchSingleWithParams(getDraftPolicyUrlUseCase, calcId) {
            onStart(false)

            // Only the second component, the draft URL, is used, and nothing is enqueued when it
            // is null.
            onSuccess(false) { (_, draftUrl) ->
                draftUrl?.apply {
                    // The file name comes from the string resource filled with the vehicle plate.
                    downloadManager.enqueueDownload(this, buildDraftPolicyName())
                    viewState.showLoading()
                    viewState.showDownloadPolicyProgress(visible = false)
                }
            }

            onError(false) { error ->
                error.ignoreThrowable()
                viewState.showDownloadPolicyProgress(visible = false)
                viewState.showError(error.errorBundle())
            }
        }
    }

    private fun getPolicyForm() {
        launchSingleWithParams(getOrCreatePolicyFormUseCase, vehiclePlate) {
            onStart(false)

            onSuccess(false) { responseObject ->
                policyForm = responseObject
                viewState.showPolicyFormInfo(policyForm)
                retryAction = ::getCompaniesInfo
                retryAction.invoke()
            }

            onError(false) { error ->
                showErrorState(error)
            }
        }
    }

    private fun getPolicyOffers() {
        // This is reached only after getPolicyForm succeeded, so policyForm is initialized here.
        val carId = policyForm.car.id
        launchSingleWithParams(getPolicyOffersUseCase, PolicyOffersUseCase.Params(carId, calcIdOrOfferId)) {
            onSuccess(false) { offers ->
                this@PolicyOffersPresenter.offers = offers.matchOffersWithCompanies(companies)
                // The first offer whose insuranceCompanyId equals the preselected company, or null
                // when none match.
                selectedOffer = this@PolicyOffersPresenter.offers.firstOrNull {
                    it.offer.insuranceCompanyId == selectedCompanyId
                }

                // Both log calls read the offers and selectedOffer values that were just assigned,
                // so they must come after those assignments.
                logSelectedOfferStatus()
                logOffersStatus()

                applyOfferSelection(selectedOffer)
                showOffers()
                viewState.hideLoading()
            }

            onStart(false)

            onError(false) { error ->
                showErrorState(error)
            }
        }
    }

    private fun fetchPaymentUrl(calcId: Int) {
        launchSingleWithParams(getPolicyPaymentUrlUseCase, calcId) {
            onStart(false)

            onSuccess(false) { (paymentUrl) ->
                logEvent(R.string.event_offers_payment_link_received)
                viewState.openPaymentUrl(paymentUrl)
            }

            onError(false) { error ->
                logEvent(R.string.event_offers_payment_link_not_received)

                error.ignoreThrowable()

                viewState.showError(error.errorBundle())
            }
        }
    }

    private fun showOffers() {
        // When nothing is selected, the filter keeps every offer, because a null id never equals
        // an offerId.
        selectedOffer?.let { viewState.showSelectedOffer(it) }
        val otherOffers = offers.filter {
            selectedOffer?.offer?.offerId != it.offer.offerId
        }
        viewState.showOffers(otherOffers)
    }

    private fun applyOfferSelection(offer: OfferViewObject?) {
        // The checks run in order, so the first mismatch wins. No matching offer gives
        // NOT_CONFIRMED, with the other-offers hint if any offer exists. A start-date mismatch
        // gives DATE_CHANGED, and a price mismatch gives PRICE_CHANGED; both hint only when there
        // is at least one offer besides the selected one (size > 1). Otherwise the status is
        // CONFIRMED with no hint.
        val (offerStatus, showSelectOther) = when {
            offer == null -> Pair(PolicyOfferStatus.NOT_CONFIRMED, offers.isNotEmpty())
            offer.offer.dateFrom != policyForm.startDate -> Pair(PolicyOfferStatus.DATE_CHANGED, offers.size > 1)
            offer.offer.price.toString() != price -> Pair(PolicyOfferStatus.PRICE_CHANGED, offers.size > 1)
            else -> Pair(PolicyOfferStatus.CONFIRMED, false)
        }
        // Download is offered only for a matched offer whose draft is non-empty.
        viewState.showDownloadPolicy(
            offerStatus != PolicyOfferStatus.NOT_CONFIRMED && offer?.offer?.draft?.isNotEmpty() == true
        )
        viewState.showPolicyOfferStatus(
            PolicyOfferStatusWrapper(
                status = offerStatus,
                withOffers = showSelectOther
            )
        )
    }

    private fun showErrorState(error: Throwable) {
        // ErrorHelper turns the throwable into an error code and message pair for the view.
        val (errorCode, errorMessage) = ErrorHelper.resolveError(context, error)
        viewState.showError(errorCode, errorMessage)

        error.ignoreThrowable()
    }

    private fun saveSelectedOffer(insuranceCompanyId: Int) {
        // The save is keyed by policy form id and company id; completion has no handler beyond the
        // flag.
        launchCompletableWithParams(saveSelectedOfferUseCase,
            SaveOfferUseCase.Params(policyForm.id, insuranceCompanyId)) {
            onComplete(false)

            onStart(false)

            onError(false) { error ->
                error.ignoreThrowable()
                viewState.showError(error.errorBundle())
            }
        }
    }

    fun showVehiclePlate() {
        viewState.openCheckDataScreen(vehiclePlate)
    }

    private fun logEvent(eventRes: Int) {
        analyticsManager.trackEvent(eventRes)
    }

    private fun logEventAction(eventRes: Int) {
        analyticsManager.trackAndroidEvent(eventRes)
    }

    private fun logOffersStatus() {
        if (offers.isEmpty()) {
            logEvent(R.string.event_offers_not_received)
        } else if (
            ((selectedOffer != null && offers.size > 1) || (selectedOffer == null && offers.isNotEmpty()))
        ) {
            logEvent(R.string.event_offers_another_offers_received)
        }
    }

    private fun logSelectedOfferStatus() {
        if (selectedOffer != null) {
            logEvent(R.string.event_offers_selected_offer_received)
        } else {
            logEvent(R.string.event_offers_selected_offer_not_received)
        }
    }

    fun selectOffer(offer: Any) {
        // The cast throws ClassCastException when the view passes anything other than an
        // OfferViewObject.
        val selectedOffer = offer as OfferViewObject
        this.selectedOffer = selectedOffer
        viewState.showDownloadPolicy(selectedOffer.offer.draft.isNotEmpty())
        // A manual choice is always shown as CONFIRMED, with no date or price checks.
        viewState.showPolicyOfferStatus(
            PolicyOfferStatusWrapper(
                status = PolicyOfferStatus.CONFIRMED,
                withOffers = offers.size > 1
            )
        )
        showOffers()
        // The choice is saved remotely only when company info was matched to the offer.
        selectedOffer.companyInfo?.let {
            saveSelectedOffer(it.id)
        }
    }

    fun buyPolicy() {
        logEventAction(R.string.event_offers_buy_policy_click)
        // The offerId goes to the payment use case as its calc id, and nothing is requested when
        // no offer is selected.
        selectedOffer?.offer?.offerId?.let {
            fetchPaymentUrl(it)
        }
    }

    fun downloadPolicy() {
        viewState.showDownloadPolicyProgress(true)
        selectedOffer?.let { selected ->
            offers.find { selected.offer.offerId == it.offer.offerId }?.let {
                fetchDraftPolicyUrl(it.offer.offerId)
            }
        }
    }

    fun retry() {
        retryAction.invoke()
    }

    fun loadArguments(arguments: Bundle) {
        // A missing plate or price becomes an empty string, and a missing company id becomes -1.
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
        selectedCompanyId = arguments.getInt("argument_selected_company_id", -1)
        price = arguments.getString("argument_policy_price", "")
        calcIdOrOfferId = arguments.getInt("argument_calc_id_or_offer_id")
        // Resets the chain so that both the initial load and any later retry start from the policy
        // form.
        retryAction = ::getPolicyForm
        retryAction.invoke()
        viewState.showError()
    }
}
