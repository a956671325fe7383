/*
 * Shows the policy calculations screen: the vehicle plate in the toolbar, a list of calculations,
 * a collapsible drivers list, the policy date, a KBM card and an error banner. The fragment
 * forwards clicks to a Moxy presenter and draws whatever the presenter sends back through the
 * PolicyFormView methods. Those methods either change views or navigate to other screens and
 * dialogs. Two layouts, calculations and no-calculations, share the date and data controls, so
 * several methods update both layouts. The two list adapters are created lazily and are bound to
 * their RecyclerViews once, in initViews.
 */
package ru.syredex.android.policy.calculations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.CalculationsAdapter
import adapter.DriversAdapter
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PolicyCalculationsBinding
import app.policy6.DateRange
import app.policy6.KbmType
import app.policy6.KbmViewObject
import app.policy6.PolicyFormView
import app.textwatch.enableTransitions
import app.textwatch.setBackgroundTintFromRes
import app.textwatch.setStatusBarColorFor
import app.textwatch.setTextColorFromRes
import app.textwatch.setTextOrClear
import app.textwatch.startDatePicker
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.hideKeyboardFromView
import app.util.showToastMessage
import app.util.tintNavigationIcon
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.findNavController
import policy.calculation.ProgressItem
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.syredex.android.policy.confirmation.PolicyFormCheckDataDialog
import ru.syredex.android.policy.confirmation.PolicyFormConfirmationFragment
import ru.syredex.android.policy.offers.verification.PolicyVerificationFragment
import ru.rosinsurances.android.R

class PolicyCalculationsFragment : BaseViewBindingFragment<PolicyCalculationsBinding>(), PolicyFormView {

    /**
     * The presenter is built from the app component, and init runs inside the factory. It
     * therefore gets the fragment's arguments once, when the presenter is created, or an empty
     * Bundle if the fragment has none.
     */
    private val presenter by moxyPresenter {
        App.component()
            .policyCalculationsPresenter()
            .apply {
                init(arguments ?: Bundle.EMPTY)
            }
    }

    /**
     * NONE lazy mode does no locking. In the shown code this adapter is only touched on the main
     * thread, from setupAdapters and from posted runnables.
     */
    private val calculationsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CalculationsAdapter(
            listener = { model, _ ->
                presenter.onCalculationClick(model)
            }
        ).apply {
            // The list starts with a single progress row, which shows until setPolicyCalculations replaces
            // the whole list with real calculations.
            setCalculations(listOf(ProgressItem))
        }
    }

    private val driversAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DriversAdapter()
    }

    override fun chooseAnotherCar(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyCalculationsFragment_to_chooseCarFragment,
            ChooseCarFragment.createArguments(vehiclePlate)
        )
    }

    override fun showCalendar() {
        // The picker's positive button hands the chosen value to the presenter. Dismissing the
        // picker, by any route, schedules a keyboard hide.
        startDatePicker().let { picker ->
            picker.addOnPositiveButtonClickListener {
                presenter.onUserPolicyDateSet(it)
            }
            picker.addOnDismissListener {
                scheduleHideKeyboard()
            }
            picker.show(childFragmentManager, null)
        }
    }

    override fun showVehicleNumberAndRegion(number: String, region: String) {
        binding.policyToolbarBinding.apply {
            tvToolbarNumber.text = number
            tvToolbarRegion.text = region
        }
    }

    /**
     * The date goes into both layouts: the range text in the calculations layout and the start
     * date in the no-calculations field. Whichever layout is shown then has it.
     */
    override fun showPolicyDate(date: DateRange) {
        with(binding.calculationsBinding) {
            tvPolicyDateValue.text = getString(
                R.string.policy_offer_duration_placeholder,
                date.startDate,
                date.endDate
            )

            groupDate.isVisible = true
            binding.noCalculationsBinding.tilPolicyStartDate.setTextOrClear(date.startDate)
        }
    }

    /**
     * Both layouts' descriptions change together, and true hides them.
     */
    override fun showDateDescription(isGone: Boolean) {
        binding.calculationsBinding.tvDateDescription.isGone = isGone
        binding.noCalculationsBinding.tvDateDescription.isGone = isGone
    }

    override fun showDiscountNotAppliedTooltip() {
        findNavController().navigate(R.id.action_policyCalculationsFragment_to_kbmDiscountNotAppliedDialog)
    }

    override fun openPolicyStartDateOtherScreen() {
        findNavController().navigate(R.id.action_policyCalculationsFragment_to_policyStartDateOtherDialog)
    }

    override fun openPolicyStartDateProlongationScreen() {
        findNavController().navigate(R.id.action_policyCalculationsFragment_to_policyStartDateProlongationDialog)
    }

    override fun showNoDiscountTooltip() {
        findNavController().navigate(R.id.action_policyCalculationsFragment_to_kbmNoDiscountDialog)
    }

    /**
     * Each part of the view object feeds one helper: the type sets the card layout, and
     * discountValue and kbmValue set the two texts. A null value makes either text fall back to
     * its no-value string.
     */
    override fun showOverallKbm(kbm: KbmViewObject) {
        showKbmState(kbm.kbmType)
        showDiscount(kbm.discountValue)
        showKbm(kbm.kbmValue)
    }

    override fun setDrivers(drivers: List<Any>) {
        // This fills the drivers list, not a company list. It is posted for the same reason as
        // setPolicyCalculations.
        binding.calculationsBinding.rvDrivers.post {
            driversAdapter.setDrivers(drivers)
        }
    }

    override fun setPolicyCalculations(calculations: List<Any>) {
        // The update runs later, from the RecyclerView's message queue, not inside this call. A
        // list set here replaces the whole list, including the initial progress row.
        binding.calculationsBinding.rvPolicyCalculations.post {
            calculationsAdapter.setCalculations(calculations)
        }
    }

    override fun checkData(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyCalculationsFragment_to_policyFormCheckDataDialog,
            PolicyFormCheckDataDialog.createArguments(vehiclePlate)
        )
    }

    /**
     * This overload fills the in-layout error banner. The Bundle overload below shows a toast
     * instead.
     */
    override fun showError(drawableRes: Int, title: String) {
        with(binding.bannerErrorBinding) {
            content.isVisible = true
            ivBannerErrorIcon.setImageResource(drawableRes)
            tvBannerErrorTitle.text = title
        }
    }

    /**
     * The flag works inverted: true hides the drivers list and divider and shows the down arrow,
     * while false shows them with the up arrow. enableTransitions is called before the changes so
     * that they are animated.
     */
    override fun handleDriversVisibility(enabled: Boolean) {
        with(binding.calculationsBinding) {
            main.enableTransitions()
            rvDrivers.isVisible = !enabled
            dividerHeader.isVisible = !enabled

            if (enabled) {
                ivArrow.setImageResource(R.drawable.ic_arrow_down)
            } else {
                ivArrow.setImageResource(R.drawable.ic_arrow_up)
            }
        }
    }

    /**
     * The argument order of createArguments differs between the verification and confirmation
     * screens: the plate comes first here and the price comes first below. Keep each call matched
     * to its own factory.
     */
    override fun openVerificationScreen(price: String, vehiclePlate: String, companyId: Int, calculationId: Int) {
        findNavController().navigate(
            R.id.action_policyCalculationsFragment_to_policyVerificationFragment,
            PolicyVerificationFragment.createArguments(vehiclePlate, companyId, price, calculationId)
        )
    }

    override fun openConfirmationScreen(price: String, vehiclePlate: String, companyId: Int, calculationId: Int) {
        findNavController().navigate(
            R.id.action_policyCalculationsFragment_to_policyFormConfirmationFragment,
            PolicyFormConfirmationFragment.createArguments(price, vehiclePlate, companyId, calculationId)
        )
    }

    /**
     * Shows the no-calculations layout and hides the calculations one. showCalculations does the
     * reverse, so exactly one is visible.
     */
    override fun showNoCalculations() {
        binding.apply {
            noCalculationsBinding.main.isVisible = true
            calculationsBinding.main.isVisible = false
        }
    }

    override fun showCalculations() {
        binding.apply {
            noCalculationsBinding.main.isVisible = false
            calculationsBinding.main.isVisible = true
        }
    }

    /**
     * navigateUp leaves only this destination, whereas closeScreen finishes the whole activity.
     */
    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun showKbmTooltip() {
        findNavController().navigate(R.id.action_policyCalculationsFragment_to_kbmDialog)
    }

    override fun openPolicyStartDateNoProlongationScreen() {
        findNavController().navigate(R.id.action_policyCalculationsFragment_to_policyStartDateNoProlongationDialog)
    }

    override fun showError(payload: Bundle) {
        // The toast is only shown while the fragment is attached to a context. Otherwise the error
        // is dropped.
        context?.let { showToastMessage(it, getErrorMessage(payload, it)) }
    }

    /**
     * Back is always consumed here and passed to the presenter, the same as the toolbar's
     * navigation icon, so the presenter decides whether to call navigateBack.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PolicyCalculationsBinding.inflate(inflater, container, false)

    /**
     * setupAdapters is the first access to both lazy adapters, so they are created here with the
     * calculations list holding its progress row.
     */
    override fun View.initViews() {
        setStatusBarColor()
        setupToolbar()
        setupAdapters()
        bindListeners()
    }

    private fun setupAdapters() {
        with(binding.calculationsBinding) {
            rvPolicyCalculations.adapter = calculationsAdapter
            rvPolicyCalculations.layoutManager = LinearLayoutManager(this@PolicyCalculationsFragment.context)

            rvDrivers.adapter = driversAdapter
            rvDrivers.layoutManager = LinearLayoutManager(this@PolicyCalculationsFragment.context)
        }
    }

    private fun setStatusBarColor() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_blue)
    }

    private fun setupToolbar() {
        with(binding.policyToolbarBinding) {
            toolbar.apply {
                setNavigationOnClickListener {
                    presenter.onBackPressed()
                }
                tintNavigationIcon(requireContext().getColorCompat(R.color.base_white))
            }

            ivOtherCar.setOnClickListener {
                presenter.showVehiclePlate()
            }

            tvClose.setOnClickListener {
                closeScreen()
            }
        }
    }

    private fun bindListeners() {
        binding.bannerErrorBinding.apply {
            btnBannerErrorRetry.setOnClickListener {
                // The banner is hidden before retrying, so a repeated failure shows it again
                // through showError.
                content.isVisible = false
                presenter.retry()
            }
        }

        with(binding.calculationsBinding) {
            ivCalendar.setOnClickListener { presenter.onChangeDateClick() }

            ivArrow.setOnClickListener {
                // The arrow passes the list's current visibility. When the drivers are shown, true
                // is passed, which handleDriversVisibility treats as the signal to hide them.
                presenter.setProgressVisible(rvDrivers.isVisible)
            }

            ivKbm.setOnClickListener { presenter.showReminderDialog() }

            tvDiscountNotAppliedTooltip.setOnClickListener { presenter.showFirstTimeHint() }

            tvKbmFooterTooltip.setOnClickListener { presenter.showPolicyConfirmation() }

            btnViewData.setOnClickListener { presenter.onCheckDataClick() }

            tvDateDescription.setOnClickListener { presenter.checkLastPolicyDate() }
        }

        with(binding.noCalculationsBinding) {
            // Both layouts send the data and date clicks to the same presenter methods. In this
            // layout the date is opened from the text field's EditText, while the calculations
            // layout uses a calendar icon.
            btnViewData.setOnClickListener { presenter.onCheckDataClick() }

            tilPolicyStartDate.editText?.setOnClickListener { presenter.onChangeDateClick() }

            tvDateDescription.setOnClickListener { presenter.checkLastPolicyDate() }
        }
    }

    /**
     * A non-null value is formatted into the discount string on a blue chip with white text. Null
     * shows the fixed no-discount text on a gray chip with gray text.
     */
    private fun showDiscount(value: String?) {
        with(binding.calculationsBinding) {
            if (value != null) {
                tvDiscount.text = getString(R.string.policy_offer_kbm_discount_value, value)
                tvDiscount.setBackgroundTintFromRes(R.color.base_blue)
                tvDiscount.setTextColorFromRes(R.color.base_white)
            } else {
                tvDiscount.setText(R.string.policy_offer_kbm_no_discount_value)
                tvDiscount.setBackgroundTintFromRes(R.color.base_white_gray)
                tvDiscount.setTextColorFromRes(R.color.base_gray)
            }
        }
    }

    /**
     * The card is made visible for every type. Each listed type then shows exactly one of
     * vDiscount, groupDiscountNotApplied or llDiscountNotApplied, and hides the other two.
     */
    private fun showKbmState(kbmType: KbmType) {
        with(binding.calculationsBinding) {
            cvKbm.isVisible = true
            when (kbmType) {
                KbmType.DISCOUNT -> {
                    tvKbmHeader.setText(R.string.policy_offer_kbm_discount)
                    groupDiscountNotApplied.isVisible = false
                    llDiscountNotApplied.isVisible = false
                    vDiscount.isVisible = true
                }
                KbmType.NO_DISCOUNT -> {
                    tvKbmHeader.setText(R.string.policy_offer_kbm_no_discount)
                    groupDiscountNotApplied.isVisible = true
                    llDiscountNotApplied.isVisible = false
                    vDiscount.isVisible = false
                }
                // DISCOUNT_NOT_APPLIED shares the no-discount header with NO_DISCOUNT, and differs
                // only in which detail block is shown.
                KbmType.DISCOUNT_NOT_APPLIED -> {
                    tvKbmHeader.setText(R.string.policy_offer_kbm_no_discount)
                    groupDiscountNotApplied.isVisible = false
                    llDiscountNotApplied.isVisible = true
                    vDiscount.isVisible = false
                }
                else -> {
                }
            }
        }
    }

    private fun showKbm(value: String?) {
        binding.calculationsBinding.tvKbm.text =
            if (value != null) {
                getString(R.string.policy_offer_kbm_value, value)
            } else {
                getString(R.string.policy_offer_no_kbm)
            }
    }

    private fun closeScreen() {
        activity?.finish()
    }

    /**
     * The hide runs 100 ms after the dismiss and targets the fragment's view as captured now. If
     * the fragment has lost its context by then, nothing happens.
     */
    private fun scheduleHideKeyboard() {
        view?.let {
            it.postDelayed({ context?.let { ctx -> hideKeyboardFromView(ctx, it) } }, 100L)
        }
    }

    companion object {

        /**
         * The plate is stored under the key argument_vehicle_plate. The whole arguments bundle
         * goes to the presenter's init.
         */
        fun createArguments(vehiclePlate: String) = bundleOf(
            "argument_vehicle_plate" to vehiclePlate
        )
    }
}
