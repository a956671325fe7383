/*
 * Screen that shows an insurance policy summary before confirmation: chosen company details,
 * price, policy dates and a list of items, plus an error banner. It is a passive Moxy view: the
 * presenter, built from the fragment's arguments, calls the overridden view methods, which either
 * fill bindings or navigate to other screens with the vehicle plate and related ids. User input
 * flows the other way: clicks, the date picker result and banner retry are forwarded to presenter
 * methods. Bindings exist only after `initViews`, so view methods that touch `binding` rely on
 * being called while the view is alive.
 */
package ru.syredex.android.policy.confirmation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import basefragment.BaseViewBindingFragment
import app.binding.PolicyFormConfirmationBinding
import com.squareup.picasso.Picasso
import app.policy6.DateRange
import app.textwatch.enableTransitions
import app.textwatch.formatRublesOrRaw
import app.textwatch.setStatusBarColorFor
import app.textwatch.startDatePicker
import itemadapter.ItemAdapter
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.findNavController as navController
import app.policy4.InsuranceCompaniesView
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.calculations.PolicyCalculationsFragment
import ru.syredex.android.policy.form.car.PolicyFormCarFragment
import ru.syredex.android.policy.form.drivers.PolicyFormDriversFragment
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.syredex.android.policy.form.owner.PolicyFormOwnerFragment
import ru.syredex.android.policy.offers.PolicyOffersFragment
import ru.syredex.android.policy.offers.verification.PolicyVerificationFragment
import ru.rosinsurances.android.R
import app.model.screen.PolicyFormMode
import app.util.getErrorMessage
import app.util.hideKeyboardFromView
import app.util.openUrl
import app.util.setSafeOnClickListener
import app.util.showToastMessage

class PolicyFormConfirmationFragment : BaseViewBindingFragment<PolicyFormConfirmationBinding>(), InsuranceCompaniesView {

    /**
     * The presenter reads its input from the arguments once, when Moxy first creates it; with no
     * arguments it gets an empty bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent().policyFormConfirmationPresenter().also {
            val args = arguments ?: Bundle.EMPTY
            it.readArguments(args)
        }
    }

    /**
     * Created on first access in `setupRecycler`; item clicks go straight to the presenter.
     * Unsynchronized lazy is fine because it is only touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ItemAdapter(presenter::onItemClick)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PolicyFormConfirmationBinding {
        return PolicyFormConfirmationBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters only in that the recycler must be set before the presenter submits items
     * through `showItems`.
     */
    override fun View.initViews() {
        setupStatusBar()
        setupToolbar()
        setupRecycler()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        scheduleKeyboardHide()
    }

    /**
     * Does nothing if the view is already gone. The hide is posted with a 100 ms delay instead of
     * run at once, and is also scheduled when the date picker closes.
     */
    private fun scheduleKeyboardHide() {
        val view = view ?: return
        view.postDelayed({ hideKeyboardFromView(view.context, view) }, 100L)
    }

    private fun hideKeyboard(view: View) {
        context?.hideKeyboardFromView(view)
    }

    /**
     * The price string passes through `formatRublesOrRaw`, and the logo is loaded asynchronously
     * by Picasso into the image view.
     */
    override fun showCompanyInfo(price: String, companyInfo: InsuranceCompanyInfo) {
        binding.tvCompanyRatingValue.text = companyInfo.rating
        binding.tvPriceValue.text = price.formatRublesOrRaw(requireContext())
        bindCompanyInfo(companyInfo)
        Picasso.get().load(companyInfo.logo).into(binding.ivCompanyLogo)
    }

    override fun showItems(items: List<Any>) {
        adapter.submitItems(items)
    }

    /**
     * Opens a date picker on the child fragment manager; a confirmed selection arrives as a `Long`
     * and goes to `presenter.setPolicyDate`. Dismissal hides the keyboard again.
     */
    override fun showEmpty() {
        startDatePicker().apply {
            addOnPositiveButtonClickListener { onDateSelected(it) }
            addOnDismissListener { onDialogDismissed(it) }
        }.show(childFragmentManager, null)
    }

    override fun showLoading() {
        navController().navigate(R.id.action_policyFormConfirmationFragment_to_companyInfoDialog)
    }

    /**
     * `true` hides the company details and shows the down arrow, `false` shows them with the up
     * arrow. `enableTransitions` runs first so the visibility change is applied to the scroll view
     * with transitions.
     */
    override fun setRefreshing(refreshing: Boolean) {
        binding.scrollView.enableTransitions()
        binding.companyContent.isVisible = !refreshing

        if (refreshing) {
            binding.ivArrow.setImageResource(R.drawable.ic_arrow_down)
        } else {
            binding.ivArrow.setImageResource(R.drawable.ic_arrow_up)
        }
    }

    /**
     * Skipped if the fragment is detached; otherwise the error text is taken from the bundle and
     * shown as a toast.
     */
    override fun showDetails(payload: Bundle) {
        context?.let { context ->
            val errorMessage = payload.getErrorMessage(context)
            context.showToastMessage(errorMessage)
        }
    }

    override fun showError(vehiclePlate: String) {
        navController().navigate(
            R.id.action_policyFormConfirmationFragment_to_policyCalculationsFragment,
            PolicyCalculationsFragment.createArguments(vehiclePlate)
        )
    }

    /**
     * Shows the error banner with the given icon resource and title; it stays visible until the
     * retry button hides it.
     */
    override fun showItem(icon: Int, title: String) {
        binding.bannerError.content.isVisible = true
        binding.bannerError.apply {
            ivBannerErrorIcon.setImageResource(icon)
            tvBannerErrorTitle.text = title
        }
    }

    override fun showWarning(url: String) {
        context?.openUrl(url)
    }

    /**
     * The three edit navigations (drivers, car, owner) all pass `PolicyFormMode.EDIT` together
     * with the vehicle plate.
     */
    override fun showMessage(vehiclePlate: String) {
        navController().navigate(
            R.id.action_policyFormConfirmationFragment_to_policyFormDriversFragment,
            PolicyFormDriversFragment.createArguments(vehiclePlate, PolicyFormMode.EDIT)
        )
    }

    override fun showTitle(vehiclePlate: String) {
        navController().navigate(
            R.id.action_policyFormConfirmationFragment_to_policyFormCarFragment,
            PolicyFormCarFragment.createArguments(vehiclePlate, PolicyFormMode.EDIT)
        )
    }

    override fun showUrl(vehiclePlate: String) {
        navController().navigate(
            R.id.action_policyFormConfirmationFragment_to_policyFormOwnerFragment,
            PolicyFormOwnerFragment.createArguments(vehiclePlate, PolicyFormMode.EDIT)
        )
    }

    /**
     * Goes to the offers screen; `showDialog` below passes the same four values to the
     * verification screen instead.
     */
    override fun showSelection(vehiclePlate: String, companyId: Int, price: String, calculationId: Int) {
        navController().navigate(
            R.id.action_policyFormConfirmationFragment_to_policyOffersFragment,
            PolicyOffersFragment.createArguments(vehiclePlate, companyId, price, calculationId)
        )
    }

    override fun showDialog(
        vehiclePlate: String,
        companyId: Int,
        price: String,
        calculationId: Int
    ) {
        navController().navigate(
            R.id.action_policyFormConfirmationFragment_to_policyVerificationFragment,
            PolicyVerificationFragment.createArguments(vehiclePlate, companyId, price, calculationId)
        )
    }

    override fun showFilter(date: DateRange) {
        binding.tvPolicyDurationValue.text = getString(
            R.string.policy_offer_duration_placeholder,
            date.startDate,
            date.endDate
        )
    }

    /**
     * Each of the three optional fields controls its own group. When all three are missing, the
     * whole details block and its toggle arrow are also hidden. A blank `raexRating` counts the
     * same as null. Example: `raexRating = ""`, `payoutPercent = 85`, `cancelPayoutPercent = null`
     * shows only the payment-level group, filled with "85" through `percent_holder`.
     */
    private fun bindCompanyInfo(info: InsuranceCompanyInfo) {
        val isRaexRatingEmpty = info.raexRating?.isEmpty() ?: true
        val isPayoutPercentNull = info.payoutPercent == null
        val isCancelPayoutPercentNull = info.cancelPayoutPercent == null

        val isAllInfoEmpty = isRaexRatingEmpty && isPayoutPercentNull && isCancelPayoutPercentNull
        if (isAllInfoEmpty) {
            binding.companyContent.isVisible = false
            binding.ivArrow.isVisible = false
        }

        binding.groupRaex.isVisible = isRaexRatingEmpty.not()
        if (isRaexRatingEmpty.not()) {
            binding.tvRatingRaexValue.text = info.raexRating
        }

        binding.groupPaymentLevel.isVisible = isPayoutPercentNull.not()
        if (isPayoutPercentNull.not()) {
            binding.tvPaymentLevelValue.text = formatPercent(info.payoutPercent?.toString())
            binding.tvPaymentLevelSubtitle.text = getString(
                R.string.policy_offer_payment_level_subtitle,
                info.payoutPercent.toString()
            )
        }

        binding.groupPaymentCancel.isVisible = isCancelPayoutPercentNull.not()
        if (isCancelPayoutPercentNull.not()) {
            binding.tvPaymentCancelValue.text = formatPercent(info.cancelPayoutPercent?.toString())
        }
    }

    /**
     * Returns null for a null input, so a missing value leaves the text view empty instead of
     * showing a bare percent template.
     */
    private fun formatPercent(percent: String?): String? {
        return percent?.let { getString(R.string.percent_holder, it) }
    }

    /**
     * `ivRatingRaex`, `ivPaymentLevel` and `ivPaymentCancel` each end in the same
     * `presenter.onStopView()` call. The confirm button goes through `setSafeOnClickListener` with
     * a 1500L argument instead of a plain listener.
     */
    private fun bindClickListeners() {
        binding.ivArrow.setOnClickListener { onCompanyToggleClicked() }
        binding.ivRatingRaex.setOnClickListener { onOwnerEditClicked() }
        binding.ivPaymentLevel.setOnClickListener { onCarEditClicked() }
        binding.ivPaymentCancel.setOnClickListener { onDriversEditClicked() }
        binding.confirmButton.setSafeOnClickListener(1500L) { onConfirmClicked() }
        binding.ivDateEdit.setOnClickListener { onInsuranceClicked() }
        binding.bannerError.btnBannerErrorRetry.setOnClickListener { onBannerRetryClicked() }
    }

    /**
     * Passes the current visibility of the details block, so the value sent is the state before
     * the toggle.
     */
    private fun onCompanyToggleClicked() {
        presenter.setLoading(binding.companyContent.isVisible)
    }

    private fun onOwnerEditClicked() {
        presenter.onStopView()
    }

    private fun onCarEditClicked() {
        presenter.onStopView()
    }

    private fun onDriversEditClicked() {
        presenter.onStopView()
    }

    private fun onInsuranceClicked() {
        presenter.onOpenPolicyInfo()
    }

    private fun onConfirmClicked() {
        presenter.onCalculateClick()
    }

    /**
     * Hides the banner before asking the presenter to subscribe again, so a repeated failure has
     * to show it anew through `showItem`.
     */
    private fun onBannerRetryClicked() {
        binding.bannerError.content.isVisible = false
        presenter.resubscribe()
    }

    private fun setupRecycler() {
        binding.rvConfirmation.apply {
            adapter = this@PolicyFormConfirmationFragment.adapter
            layoutManager = LinearLayoutManager(this@PolicyFormConfirmationFragment.context)
        }
    }

    private fun setupStatusBar() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { onNavigationClicked() }
            setTitle(R.string.policy_form_confirmation_title)
        }
    }

    private fun onNavigationClicked() {
        navigateBack()
    }

    /**
     * Returns whether the navigation stack could go up; `onNavigationClicked` ignores this result.
     */
    private fun navigateBack(): Boolean {
        return navController().navigateUp()
    }

    private fun onDateSelected(date: Long) {
        presenter.setPolicyDate(date)
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        scheduleKeyboardHide()
    }

    /**
     * Builds the bundle that the presenter's `readArguments` receives. The keys are fixed strings,
     * so whatever reads them must use the same spelling. The parameter order (price first) differs
     * from the key order, so positional calls must follow the signature.
     */
    companion object ArgsFactory {
        fun createArguments(price: String, vehiclePlate: String, companyInfoId: Int, calculationId: Int): Bundle {
            return bundleOf(
                "argument_vehicle_plate" to vehiclePlate,
                "argument_company_info" to companyInfoId,
                "argument_price" to price,
                "argument_calculation_id" to calculationId
            )
        }
    }
}
