/*
 * Shows a screen with a countdown progress bar, a list of offers and an error banner, all driven
 * by a Moxy presenter through the PassportView callbacks. The presenter is built from the fragment
 * arguments, which callers can assemble with createArguments. Taps on list items and on the banner
 * retry button go back to the presenter. When the presenter calls showPassportData, the fragment
 * moves on to PolicyOffersFragment.
 */
package ru.syredex.android.policy.offers.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PolicyVerificationBinding
import app.textwatch.formatDuration
import app.textwatch.setStatusBarColorFor
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import offers.PassportView
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.offers.PolicyOffersFragment
import ru.rosinsurances.android.R
import ui.vehicles.VehicleAdapter

class PolicyVerificationFragment : BaseViewBindingFragment<PolicyVerificationBinding>(), PassportView {

    /**
     * Moxy creates the presenter and runs init on it once, then keeps it across configuration
     * changes; if the fragment has no arguments, init gets an empty Bundle.
     */
    private val presenter: PolicyVerificationPresenter by moxyPresenter {
        App.component().policyVerificationPresenter().apply {
            init(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * The adapter is only touched from the main thread, so the lazy needs no locking; the second
     * click argument is ignored.
     */
    private val adapter: VehicleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VehicleAdapter { item, _ ->
            presenter.onOfferSelected(item)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PolicyVerificationBinding =
        PolicyVerificationBinding.inflate(inflater, container, false)

    /**
     * The list adapter and the retry listener are attached here, before any presenter callback can
     * reach the views.
     */
    override fun View.initViews() {
        setStatusBarColor()
        setupToolbar()
        setupRecycler()
        setupErrorRetry()
    }

    private fun setStatusBarColor() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.policy_verification_title)
        }
    }

    private fun setupRecycler() {
        with(binding) {
            rvOffers.adapter = adapter
            rvOffers.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setupErrorRetry() {
        with(binding) {
            // The banner is hidden before the reload, so showSearchResult can show it again if the
            // new attempt also fails.
            bannerError.btnBannerErrorRetry.setOnClickListener {
                bannerError.content.visibility = View.GONE
                presenter.reload()
            }
        }
    }

    // The verification countdown lasts 240 seconds; progress is measured in seconds
    override fun showLoading() {
        binding.progressIndicator.max = 240
        binding.progressIndicator.progress = 240
        binding.titleText.setText(R.string.policy_verification_process_title)
        binding.subtitleText.setText(R.string.policy_verification_process_subtitle)
    }

    override fun showNames(offers: List<Any>) {
        // An empty list leaves visibility as it is, but the adapter is still given the list.
        if (offers.isNotEmpty()) {
            binding.infoLayout.visibility = View.GONE
            binding.rvOffers.visibility = View.VISIBLE
            binding.otherOffersText.visibility = View.VISIBLE
        }
        // Posting to the RecyclerView defers the update until the view has been laid out.
        binding.rvOffers.post { adapter.updateOffers(offers) }
    }

    override fun showPassportId(millisLeft: Long) {
        binding.countTimerText.text = formatDuration(millisLeft)
        // Progress shows elapsed whole seconds; for example, 180000 ms left gives (240000 -
        // 180000) / 1000 = 60 out of 240.
        binding.progressIndicator.progress = ((240000 - millisLeft) / 1000).toInt()
    }

    override fun showError(info: String) {
        binding.infoSubtitleText.text = info
    }

    override fun showSearchResult(iconRes: Int, title: String) {
        with(binding.bannerError) {
            content.visibility = View.VISIBLE
            ivBannerErrorIcon.setImageResource(iconRes)
            tvBannerErrorTitle.text = title
        }
    }

    /**
     * Only the texts switch to the time-over strings; the progress bar and timer keep their last
     * values.
     */
    override fun hideLoading() {
        binding.infoLayout.visibility = View.GONE
        binding.titleText.setText(R.string.policy_verification_time_over_title)
        binding.subtitleText.setText(R.string.policy_verification_time_over_subtitle)
    }

    override fun showPassportData(
        vehiclePlate: String,
        companyId: Int,
        price: String,
        calculationId: Int
    ) {
        // The next screen gets its arguments from PolicyOffersFragment's own builder, not from
        // this fragment's keys.
        findNavController().navigate(
            R.id.action_policyVerificationFragment_to_policyOffersFragment,
            PolicyOffersFragment.createArguments(
                vehiclePlate,
                companyId,
                price,
                calculationId
            )
        )
    }

    companion object {

        private const val ARGUMENT_VEHICLE_PLATE = "argument_vehicle_plate"
        private const val ARGUMENT_SELECTED_COMPANY_ID = "argument_selected_company_id"
        private const val ARGUMENT_POLICY_PRICE = "argument_policy_price"
        private const val ARGUMENT_CALCULATION_ID = "argument_calculation_id"

        /**
         * Packs the four values under private keys, so only this class knows their names.
         */
        fun createArguments(
            vehiclePlate: String,
            companyId: Int,
            price: String,
            calculationId: Int
        ): Bundle {
            return bundleOf(
                ARGUMENT_VEHICLE_PLATE to vehiclePlate,
                ARGUMENT_SELECTED_COMPANY_ID to companyId,
                ARGUMENT_POLICY_PRICE to price,
                ARGUMENT_CALCULATION_ID to calculationId
            )
        }
    }
}
