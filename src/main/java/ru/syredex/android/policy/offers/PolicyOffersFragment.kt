/*
 * Shows one chosen insurance policy offer and its confirmation status as a Moxy view, with a list
 * of other offers the user can switch to. The presenter is created through the app component and
 * receives the fragment's arguments. It then calls back into the view methods to fill in the
 * price, company logo, car and holder details, status texts and the offers list. User actions go
 * the other way, to the presenter: taps on buttons, taps on offers and banner retries. Back
 * presses and the toolbar's navigation icon both pop the back stack to the calculations screen.
 */
package ru.syredex.android.policy.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import basefragment.BaseViewBindingFragment
import com.squareup.picasso.Picasso
import app.binding.PolicyOffersBinding
import moxy.ktx.moxyPresenter
import talrara.OfferViewObject
import app.policy2.PolicyFormView
import app.policy2.PolicyOfferStatus
import app.policy2.PolicyOfferStatusWrapper
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.confirmation.PolicyFormCheckDataDialog
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.rosinsurances.android.R
import app.textwatch.formatRubles
import app.textwatch.formatRublesOrRaw
import app.textwatch.setStatusBarColorFor
import app.util.DateUtils
import app.util.getErrorMessage
import app.util.openUrl
import app.util.setSafeOnClickListener
import app.util.showToastMessage
import ui.vehicles.VehicleAdapter

class PolicyOffersFragment : BaseViewBindingFragment<PolicyOffersBinding>(), PolicyFormView {

    /**
     * Built only when the delegate first creates the presenter, and loaded from the fragment's
     * arguments at that point; an empty Bundle stands in when there are none, so loadArguments
     * never receives null.
     */
    private val presenter by moxyPresenter {
        App.component().policyOffersPresenter().apply { loadArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Lazy without locking, and first touched by setupOffersList. A tap on an offer hands that
     * offer to the presenter and then slides the content in; the adapter's second callback
     * argument is ignored.
     */
    private val adapter: VehicleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VehicleAdapter { offerViewObject, _ ->
            presenter.selectOffer(offerViewObject)
            slideIn()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PolicyOffersBinding {
        return PolicyOffersBinding.inflate(inflater, container, false)
    }

    /**
     * Runs the setup steps on the inflated root view; setupOffersList must attach the adapter
     * before the presenter's showOffers can show anything.
     */
    override fun View.initViews() {
        setStatusBarColor()
        setupToolbar()
        setupOffersList()
        setupButtons()
    }

    override fun showError() {
        binding?.flProgress?.isVisible = true
        binding?.scrollView?.isVisible = false
    }

    override fun showLoading() {
        context?.let {
            showToastMessage(it, it.getString(R.string.app_message_start_downloading))
        }
    }

    /**
     * Swaps the progress frame back out for the scrolling content.
     */
    override fun hideLoading() {
        binding?.flProgress?.isVisible = false
        binding?.scrollView?.isVisible = true
    }

    override fun showDownloadPolicyProgress(isVisible: Boolean) {
        binding?.downloadPolicyProgress?.root?.isVisible = isVisible
    }

    override fun showDownloadPolicy(isVisible: Boolean) {
        binding?.btnDownload?.isVisible = isVisible
    }

    /**
     * The toast text comes from getErrorMessage reading the payload; nothing is shown once the
     * fragment has no context.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            showToastMessage(it, getErrorMessage(payload, it))
        }
    }

    /**
     * The banner stays on screen until its retry button is tapped; setupButtons hides it again
     * before asking the presenter to retry.
     */
    override fun showError(iconRes: Int, title: String) {
        binding?.clBannerError?.content?.isVisible = true
        binding?.clBannerError?.ivBannerErrorIcon?.setImageResource(iconRes)
        binding?.clBannerError?.tvBannerErrorTitle?.text = title
    }

    /**
     * The price goes through formatRublesOrRaw here, while showSelectedOffer uses formatRubles on
     * the offer's own price.
     */
    override fun showInitOffer(price: String, imageUrl: String?) {
        binding?.tvPriceValue?.text = price.formatRublesOrRaw(requireContext())
        Picasso.get()
            .load(imageUrl)
            .into(binding?.ivCompanyLogo)
    }

    /**
     * The URL is opened only while a context is attached; otherwise the call does nothing.
     */
    override fun openPaymentUrl(url: String) {
        context?.let {
            openUrl(it, url)
        }
    }

    // Back press always leads to the calculations screen and is consumed here.
    override fun shouldInterceptBack(): Boolean {
        navigateToCalculations()
        return true
    }

    /**
     * wrapper.withOffers becomes hasOtherOffers in each branch. Any status other than the three
     * listed gets the not-confirmed layout.
     */
    override fun showPolicyOfferStatus(wrapper: PolicyOfferStatusWrapper) {
        when (wrapper.status) {
            PolicyOfferStatus.CONFIRMED -> showConfirmedStatus(wrapper.withOffers)
            PolicyOfferStatus.DATE_CHANGED -> showDateChangedStatus(wrapper.withOffers)
            PolicyOfferStatus.PRICE_CHANGED -> showPriceChangedStatus(wrapper.withOffers)
            else -> showNotConfirmedStatus(wrapper.withOffers)
        }
    }

    /**
     * Opens the check-data dialog through the navigation action and passes the plate in that
     * dialog's own argument Bundle.
     */
    override fun openCheckDataScreen(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyOffersFragment_to_policyFormCheckData,
            PolicyFormCheckDataDialog.createArguments(vehiclePlate)
        )
    }

    override fun showSelectedOffer(offer: OfferViewObject) {
        val price = offer.offer.price
        binding?.tvPriceValue?.text = price.formatRubles(requireContext())

        Picasso.get()
            .load(offer.companyInfo?.logo)
            .into(binding?.ivCompanyLogo)
    }

    /**
     * The holder line uses the owner's full name only when isOwnerPolicyholder is exactly true;
     * false or null falls back to policyholder.fullName.
     */
    override fun showPolicyFormInfo(policyForm: PolicyFormResponse) {
        binding?.tvCarModel?.text = "${policyForm.car.carModification.brand} ${policyForm.car.carModification.model}"
        binding?.tvGrz?.text = policyForm.car.vehiclePlate
        binding?.tvInsuranceHolderName?.text =
            if (policyForm.isOwnerPolicyholder == true) {
                policyForm.autoOwner.getFullName()
            } else {
                policyForm.policyholder.fullName
            }
        // Dates move from the yyyy-MM-dd form to the dd.MM.yyyy form before they fill the duration
        // placeholder; a missing date becomes an empty string there.
        val (from, to) = formatDateRange(policyForm.startDate, policyForm.endDate)
        binding?.tvPolicyDurationValue?.text = getString(R.string.policy_offer_duration_placeholder, from, to)
    }

    override fun showOffers(offers: List<OfferViewObject>) {
        adapter.updateOffers(offers)
    }

    /**
     * Each bound is reformatted on its own, so a null start date with a present end date yields an
     * empty first element and a formatted second one.
     */
    private fun formatDateRange(startDate: String?, endDate: String?): Pair<String, String> {
        val from = (startDate?.let { DateUtils.reformatDate(it, PATTERN_ORIGINAL, PATTERN_ANOTHER) } ?: "")
        val to = (endDate?.let { DateUtils.reformatDate(it, PATTERN_ORIGINAL, PATTERN_ANOTHER) } ?: "")
        return from to to
    }

    /**
     * inclusive is false, so the calculations screen is kept and ends up on top. popBackStack
     * returns false, and nothing moves, if that destination is not on the stack.
     */
    private fun navigateToCalculations(): Boolean {
        return findNavController().popBackStack(R.id.policyCalculationsFragment, false)
    }

    /**
     * All three action buttons go through setSafeOnClickListener with BUTTON_CLICK_DELAY. The
     * retry button uses a plain listener and hides the banner first, so the banner returns only if
     * the presenter reports an error again.
     */
    private fun setupButtons() {
        binding?.btnDownload?.setSafeOnClickListener(BUTTON_CLICK_DELAY) {
            presenter.downloadPolicy()
        }
        binding?.btnCheckData?.setSafeOnClickListener(BUTTON_CLICK_DELAY) {
            presenter.showVehiclePlate()
        }
        binding?.btnBuy?.setSafeOnClickListener(BUTTON_CLICK_DELAY) {
            presenter.buyPolicy()
        }
        binding?.clBannerError?.btnBannerErrorRetry?.setOnClickListener {
            binding?.clBannerError?.content?.isVisible = false
            presenter.retry()
        }
    }

    /**
     * LinearLayoutManager with only a context lays the offers out vertically.
     */
    private fun setupOffersList() {
        binding?.rvOffers?.adapter = adapter
        binding?.rvOffers?.layoutManager = LinearLayoutManager(context)
    }

    private fun setStatusBarColor() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            setNavigationOnClickListener { navigateToCalculations() }
            setTitle(R.string.policy_offer_toolbar_title)
        }
    }

    /**
     * Buy button and info text shown, check-data hidden; btnDownload's visibility is not set here.
     * Only this variant hides rvOffers when there are no other offers, and the description text
     * does not depend on hasOtherOffers.
     */
    private fun showConfirmedStatus(hasOtherOffers: Boolean) {
        binding?.tvPolicyConfirmTitle?.setText(R.string.policy_offer_confirmed_status_tile)
        binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_confirmed_status_description)
        binding?.btnBuy?.isVisible = true
        binding?.tvInfo?.isVisible = true
        binding?.btnCheckData?.isVisible = false

        if (hasOtherOffers) {
            binding?.tvOtherOffers?.isVisible = true
            binding?.tvOtherOffers?.setText(R.string.policy_offer_confirmed_status_offers_header)
        } else {
            binding?.tvOtherOffers?.isVisible = false
            binding?.rvOffers?.isVisible = false
        }
    }

    /**
     * Buy, info and download are shown and check-data is hidden; the description and offers header
     * text switch on hasOtherOffers.
     */
    private fun showDateChangedStatus(hasOtherOffers: Boolean) {
        binding?.tvPolicyConfirmTitle?.setText(R.string.policy_offer_changed_date_status_tile)

        binding?.btnBuy?.isVisible = true
        binding?.tvInfo?.isVisible = true
        binding?.btnCheckData?.isVisible = false
        binding?.btnDownload?.isVisible = true

        if (hasOtherOffers) {
            binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_changed_date_status_description_with_offers)
            binding?.tvOtherOffers?.isVisible = true
            binding?.tvOtherOffers?.setText(R.string.policy_offer_changed_date_status_offers_header)
        } else {
            binding?.tvOtherOffers?.isVisible = false
            binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_changed_date_status_description)
        }
    }

    /**
     * Same visibility set as the date-changed case, with price-change texts.
     */
    private fun showPriceChangedStatus(hasOtherOffers: Boolean) {
        binding?.tvPolicyConfirmTitle?.setText(R.string.policy_offer_changed_price_status_tile)

        binding?.btnBuy?.isVisible = true
        binding?.tvInfo?.isVisible = true
        binding?.btnCheckData?.isVisible = false
        binding?.btnDownload?.isVisible = true

        if (hasOtherOffers) {
            binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_changed_price_status_description_with_offers)
            binding?.tvOtherOffers?.isVisible = true
            binding?.tvOtherOffers?.setText(R.string.policy_offer_changed_price_status_offers_header)
        } else {
            binding?.tvOtherOffers?.isVisible = false
            binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_changed_price_status_description)
        }
    }

    /**
     * The reverse of the other states: only the check-data button is visible, while buy, info and
     * download are hidden.
     */
    private fun showNotConfirmedStatus(hasOtherOffers: Boolean) {
        binding?.tvPolicyConfirmTitle?.setText(R.string.policy_offer_not_confirmed_status_tile)

        binding?.btnBuy?.isVisible = false
        binding?.tvInfo?.isVisible = false
        binding?.btnCheckData?.isVisible = true
        binding?.btnDownload?.isVisible = false

        if (hasOtherOffers) {
            binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_not_confirmed_description_with_offers)
            binding?.tvOtherOffers?.isVisible = true
            binding?.tvOtherOffers?.setText(R.string.policy_offer_not_confirmed_offers_header)
        } else {
            binding?.tvOtherOffers?.isVisible = false
            binding?.tvPolicyConfirmDescription?.setText(R.string.policy_offer_not_confirmed_description)
        }
    }

    /**
     * Moves llContent from one full width to the right back to its place over 200 ms. With a width
     * of 1080 px it starts at x = 1080 and ends at 0; a view not yet laid out has width 0 and
     * shows no motion.
     */
    private fun slideIn() {
        binding?.llContent?.let {
            val animation = TranslateAnimation(it.width.toFloat(), 0f, 0f, 0f).apply {
                duration = 200
            }
            it.startAnimation(animation)
        }
    }

    companion object {
        private const val BUTTON_CLICK_DELAY = 1500L

        /**
         * Input form of the dates received in PolicyFormResponse and the display form shown on
         * screen.
         */
        private const val PATTERN_ORIGINAL = "yyyy-MM-dd"
        private const val PATTERN_ANOTHER = "dd.MM.yyyy"

        /**
         * Keys of the Bundle built by createArguments.
         */
        private const val ARGUMENT_VEHICLE_PLATE = "argument_vehicle_plate"
        private const val ARGUMENT_SELECTED_COMPANY_ID = "argument_selected_company_id"
        private const val ARGUMENT_POLICY_PRICE = "argument_policy_price"
        private const val ARGUMENT_CALC_ID_OR_OFFER_ID = "argument_calc_id_or_offer_id"

        /**
         * Packs vehicle plate, company id, price string and calculation-or-offer id into one
         * Bundle under the keys above.
         */
        fun createArguments(
            vehiclePlate: String,
            companyId: Int,
            price: String,
            calcIdOrOfferId: Int
        ): Bundle = bundleOf(
            ARGUMENT_VEHICLE_PLATE to vehiclePlate,
            ARGUMENT_SELECTED_COMPANY_ID to companyId,
            ARGUMENT_POLICY_PRICE to price,
            ARGUMENT_CALC_ID_OR_OFFER_ID to calcIdOrOfferId
        )
    }
}
