/*
 * Runs the car step of the policy form: a Moxy presenter decides what to show, and this fragment
 * draws it and sends user actions back. Taps, tab picks, text changes and the taxi checkbox go to
 * the presenter, which answers through the PolicyCarView methods here. Those methods fill fields,
 * set error texts, switch document groups or navigate. Picker screens send their choice back as a
 * fragment result, which is passed to applyCarInfoArgument. The screen type in the arguments picks
 * one of two setups: EDIT gets a gray status bar, an edit toolbar and a save button, and every
 * other type gets the create layout.
 */
package ru.syredex.android.policy.form.car

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.binding.PolicyFormCarBinding
import app.carinfo.CarViewObject
import app.carinfo.PolicyCarView
import app.textwatch.carRequestCode
import app.textwatch.navOptions
import app.textwatch.setAllCaps
import app.textwatch.setErrorText
import app.util.setOnTextChanged
import app.textwatch.setStatusBarColorFor
import app.textwatch.setTabSelectionListeners
import app.textwatch.setTextOrClear
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.setClickableSpan
import app.util.setInputMask
import app.util.setSafeOnClickListener
import app.util.showToastMessage
import app.util.tintNavigationIcon
import basefragment.BaseViewBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.policy.calculations.PolicyCalculationsFragment
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.syredex.android.policy.choose.car.info.brand.ChooseCarBrandFragment
import ru.syredex.android.policy.choose.car.info.enginepower.ChooseCarEnginePowerFragment
import ru.syredex.android.policy.choose.car.info.model.ChooseCarModelFragment
import ru.syredex.android.policy.choose.car.info.year.ChooseCarYearFragment
import app.model.screen.PolicyFormMode as ScreenType
import ru.syredex.android.policy.form.drivers.PolicyFormDriversFragment
import ru.syredex.android.policy.form.owner.PolicyFormOwnerFragment
import ru.rosinsurances.android.R

class PolicyFormCarFragment : BaseViewBindingFragment<PolicyFormCarBinding>(), PolicyCarView {

    /**
     * The factory runs only when the delegate creates a presenter, so initFromArguments sees the
     * arguments once at that point. A fragment without arguments passes Bundle.EMPTY instead of
     * null.
     */
    private val presenter by moxyPresenter {
        App.componentHolder.policyFormCarPresenter()
            .apply { initFromArguments(this@PolicyFormCarFragment.arguments ?: Bundle.EMPTY) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a non-null cast, so the arguments must carry KEY_SCREEN_TYPE or onCreate throws.
        // createArguments always writes that key, with CREATE as the default.
        val screenType = arguments?.getSerializable(KEY_SCREEN_TYPE) as ScreenType
        // The listener is registered in onCreate, before any view exists, so a result from a
        // brand, model, year or engine-power picker is still delivered. The result key comes from
        // carRequestCode for this screen type.
        setFragmentResultListener(carRequestCode(screenType)) { _, bundle ->
            presenter.applyCarInfoArgument(bundle)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PolicyFormCarBinding = PolicyFormCarBinding.inflate(inflater, container, false)

    /**
     * Called on the inflated root view. It wires listeners, masks, tab dividers and the checkbox.
     * Screen-type setup happens later, in handleScreenType, when the presenter calls it.
     */
    override fun View.initViews() {
        setupInputListeners()
        setupFieldWatchers()
        setupInputMasks()
        setupTabDividers()
        setupTabListeners()
        setupTaxiCheckbox()
    }

    /**
     * Returning true marks back as handled here. The presenter then decides whether showPreviousScreen
     * or closePolicyFunnel follows.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * Only EDIT gets the edit setup. CREATE and any other value fall through to the create setup,
     * so the next button and the policy tabs appear only there.
     */
    override fun handleScreenType(screenType: ScreenType) {
        if (screenType == ScreenType.EDIT) {
            setupEditScreen()
        } else {
            setupCreateScreen()
        }
    }

    override fun showStsTabContent() {
        // Exactly one of the three document groups stays visible. The header text and the selected
        // tab are kept in step with that group, as in the PTS and EPTS variants.
        with(binding) {
            tlCarInfo.getTabAt(STS_TAB_POSITION)?.select()

            stsGroup.isVisible = true
            ptsGroup.isVisible = false
            eptsGroup.isVisible = false

            tvCarDocumentsHeader.text = getString(R.string.policy_form_car_sts_full)
        }
    }

    override fun showStsSeriesNumberTooltip() {
        navigateTo(R.id.action_policyFormCarFragment_to_stsNumberDialog)
    }

    /**
     * Maps a car-document tab position (0, 1 or 2) to its presenter callback. Any other position
     * is ignored.
     */
    private fun showCarInfoTab(position: Int) {
        when (position) {
            STS_TAB_POSITION -> presenter.onStsTabClick()
            PTS_TAB_POSITION -> presenter.onPtsTabClick()
            EPTS_TAB_POSITION -> presenter.onEptsTabClick()
        }
    }

    /**
     * Same mapping for the VIN / body-number tab layout, which reuses positions 0 and 1 with its
     * own constants.
     */
    private fun showDocsTab(position: Int) {
        when (position) {
            VIN_TAB_POSITION -> presenter.onVinTabClick()
            BODY_NUMBER_TAB_POSITION -> presenter.onBodyNumberTabClick()
        }
    }

    override fun showVinTooltip() {
        navigateTo(R.id.action_policyFormCarFragment_to_vinNumberDialog)
    }

    override fun showEptsSeriesNumberTooltip() {
        navigateTo(R.id.action_policyFormCarFragment_to_eptsNumberDialog)
    }

    override fun showPreviousScreen() {
        findNavController().popBackStack()
    }

    override fun showBodyNumberTooltip() {
        navigateTo(R.id.action_policyFormCarFragment_to_vehicleBodyNumberDialog)
    }

    override fun showPtsTabContent() {
        with(binding) {
            tlCarInfo.getTabAt(PTS_TAB_POSITION)?.select()

            stsGroup.isVisible = false
            ptsGroup.isVisible = true
            eptsGroup.isVisible = false

            tvCarDocumentsHeader.text = getString(R.string.policy_form_car_pts_full)
        }
    }

    override fun chooseCarBrand(requestCode: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_chooseCarBrandFragment,
            ChooseCarBrandFragment.createArguments(requestCode)
        )
    }

    override fun chooseAnotherCar(vehiclePlate: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_chooseCarFragment,
            ChooseCarFragment.createArguments(vehiclePlate)
        )
    }

    override fun chooseCarEnginePower(modelId: Int, year: Int, requestCode: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_chooseCarEnginePowerFragment,
            ChooseCarEnginePowerFragment.createArguments(modelId, year, requestCode)
        )
    }

    override fun chooseCarModel(brandId: Int, requestCode: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_chooseCarModelFragment,
            ChooseCarModelFragment.createArguments(brandId, requestCode)
        )
    }

    /**
     * Every navigation here passes a vehicle plate (or model and brand ids) in the target
     * fragment's own createArguments bundle, so the target can read what it needs.
     */
    override fun showCalculationsScreen(vehiclePlate: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_policyCalculationsFragment,
            PolicyCalculationsFragment.createArguments(vehiclePlate)
        )
    }

    /**
     * setTextOrClear gets the nullable value straight from the presenter; null goes to the helper
     * unchanged.
     */
    override fun showCarEnginePower(enginePower: String?) {
        binding.tilCarPower.setTextOrClear(enginePower)
    }

    override fun showCarBodyNumberError(error: String) {
        binding.tilCarBodyNumber.setErrorText(error)
    }

    /**
     * Content and progress are mutually exclusive. showLoading does the reverse of this.
     */
    override fun showContent() {
        with(binding) {
            svContent.isVisible = true
            flProgress.isVisible = false
        }
    }

    override fun showEptsTabContent() {
        with(binding) {
            tlCarInfo.getTabAt(EPTS_TAB_POSITION)?.select()

            stsGroup.isVisible = false
            ptsGroup.isVisible = false
            eptsGroup.isVisible = true

            tvCarDocumentsHeader.text = getString(R.string.policy_form_car_epts_full)
        }
    }

    override fun showCarYearError(error: String) {
        binding.tilCarYear.setErrorText(error)
    }

    override fun showVehicleNumberAndRegion(number: String, region: String) {
        with(binding.createToolbar) {
            tvToolbarNumber.text = number
            tvToolbarRegion.text = region
        }
    }

    override fun scrollToFirstErrorView() {
        with(binding) {
            // Only direct children of the scroll view's first child are checked. If that child is
            // not a ConstraintLayout, or an input is nested deeper, nothing scrolls.
            val container = svContent.getChildAt(0) as? ConstraintLayout ?: return

            for (index in 0 until container.childCount) {
                val child = container.getChildAt(index)
                // Stops at the first TextInputLayout in child order with a non-empty error. Child
                // order in the layout, not on-screen position, decides which field wins.
                if (child is TextInputLayout && !child.error.isNullOrEmpty()) {
                    // Posting defers the scroll until after the pending layout pass, so the
                    // field's top reflects any error text just added.
                    svContent.post { scrollToErrorField(child) }
                    break
                }
            }
        }
    }

    override fun showLoading() {
        with(binding) {
            svContent.isVisible = false
            flProgress.isVisible = true
        }
    }

    override fun showPtsError(error: String) {
        binding.tilCarPtsNumber.setErrorText(error)
    }

    override fun showPtsDateError(error: String) {
        binding.tilCarPtsDate.setErrorText(error)
    }

    override fun showEnginePowerError(error: String) {
        binding.tilCarPower.setErrorText(error)
    }

    override fun showDriversScreen(vehiclePlate: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_policyFormDriversFragment,
            PolicyFormDriversFragment.createArguments(vehiclePlate)
        )
    }

    override fun showVinError(error: String) {
        binding.tilVin.setErrorText(error)
    }

    override fun showStsDateError(error: String) {
        binding.tilCarStsDate.setErrorText(error)
    }

    override fun showCarModel(model: String?) {
        binding.tilCarModel.setTextOrClear(model)
    }

    override fun showCarYear(year: String?) {
        binding.tilCarYear.setTextOrClear(year)
    }

    override fun showPtsSeriesNumberTooltip() {
        navigateTo(R.id.action_policyFormCarFragment_to_ptsNumberDialog)
    }

    override fun showEptsError(error: String) {
        binding.tilCarEptsNumber.setErrorText(error)
    }

    override fun showCarModelError(error: String) {
        binding.tilCarModel.setErrorText(error)
    }

    override fun showErrorDialog(payload: Bundle) {
        // The progress overlay is hidden first so the dialog never sits over a spinner.
        showContent()
        // The dialog cannot be cancelled by back or by an outside touch, so its only exit is OK,
        // and OK finishes the whole activity.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(payload.getErrorMessage(requireContext()))
            .setPositiveButton(R.string.app_ok) { _, _ -> finishActivity() }
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun showOwnerScreen(vehiclePlate: String) {
        // Two destinations are pushed in order, drivers first and then owner, both with the shared
        // navOptions(). This lets the form reach the owner step without stopping on the drivers
        // screen.
        with(findNavController()) {
            navigate(
                R.id.policyFormDriversFragment,
                PolicyFormDriversFragment.createArguments(vehiclePlate),
                navOptions()
            )
            navigate(
                R.id.policyFormOwnerFragment,
                PolicyFormOwnerFragment.createArguments(vehiclePlate),
                navOptions()
            )
        }
    }

    override fun showCarBrandError(error: String) {
        binding.tilCarBrand.setErrorText(error)
    }

    override fun showCarBodyNumberTabContent() {
        with(binding) {
            tlVinCarBodyNumber.getTabAt(BODY_NUMBER_TAB_POSITION)?.select()

            tilVin.isVisible = false
            tilCarBodyNumber.isVisible = true
        }
    }

    override fun chooseCarYear(modelId: Int, requestCode: String) {
        navigateTo(
            R.id.action_policyFormCarFragment_to_chooseCarYearFragment,
            ChooseCarYearFragment.createArguments(modelId, requestCode)
        )
    }

    override fun showTaxiError(visible: Boolean) {
        binding.tvTaxiError.isVisible = visible
    }

    override fun showStsError(error: String) {
        binding.tilCarStsNumber.setErrorText(error)
    }

    /**
     * With the checkbox checked the description is hidden, and a change always clears the taxi
     * error. This matches updateCarPolicyForm, where the description is shown exactly when the
     * checkbox is unchecked.
     */
    override fun showCarIsNotTaxi(taxiChecked: Boolean) {
        with(binding) {
            tvTaxiDescription.isVisible = !taxiChecked
            tvTaxiError.isVisible = false
        }
    }

    override fun showEptsDateError(error: String) {
        binding.tilCarEptsDate.setErrorText(error)
    }

    override fun showVinTabContent() {
        with(binding) {
            tlVinCarBodyNumber.getTabAt(VIN_TAB_POSITION)?.select()

            tilVin.isVisible = true
            tilCarBodyNumber.isVisible = false
        }
    }

    override fun showCarBrand(brand: String?) {
        binding.tilCarBrand.setTextOrClear(brand)
    }

    override fun updateCarPolicyForm(policyForm: CarViewObject) {
        // Each field gets the presenter's value or is cleared when the value is null. Year and
        // engine power are numbers turned into text. For example, productionYear 2015 shows
        // "2015", and a null year empties the field.
        with(binding) {
            showCarBrand(policyForm.brand)
            showCarModel(policyForm.model)
            showCarYear(policyForm.productionYear?.toString())
            showCarEnginePower(policyForm.enginePower?.toString())
            tilVin.setTextOrClear(policyForm.vin)
            tilCarBodyNumber.setTextOrClear(policyForm.bodyNumber)
            tilCarStsNumber.setTextOrClear(policyForm.stsNumber)
            tilCarStsDate.setTextOrClear(policyForm.stsDate)
            tilCarPtsNumber.setTextOrClear(policyForm.ptsNumber)
            tilCarPtsDate.setTextOrClear(policyForm.ptsDate)
            tilCarEptsNumber.setTextOrClear(policyForm.eptsNumber)
            tilCarEptsDate.setTextOrClear(policyForm.eptsDate)

            // The checkbox holds the negation of isTaxi: isTaxi = false leaves it checked with the
            // description hidden, and isTaxi = true leaves it unchecked with the description
            // shown.
            cbTaxi.isChecked = !policyForm.isTaxi
            tvTaxiDescription.isVisible = policyForm.isTaxi
        }
    }

    override fun showError(payload: Bundle) {
        // The toast is shown only while the fragment is attached; with no context the error is
        // dropped.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun closePolicyFunnel() {
        // activity is null once the fragment is detached, and then nothing happens. finishActivity
        // behaves the same way.
        activity?.finish()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * The toolbar back arrow goes through the same presenter call as shouldInterceptBack, so both
     * paths lead to one decision.
     */
    private fun onBackClick() {
        presenter.onBackPressed()
    }

    /**
     * args defaults to null for the tooltip dialogs, which need no bundle.
     */
    private fun navigateTo(actionId: Int, args: Bundle? = null) {
        findNavController().navigate(actionId, args)
    }

    /**
     * Only the create screen calls this. The two images send the user to earlier or later funnel
     * steps through the presenter, which decides whether the jump is allowed.
     */
    private fun setupPolicyButtons() {
        with(binding) {
            tabsPolicyButtons.rootLayout.isVisible = true
            tabsPolicyButtons.tvCar.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.base_black
                )
            )

            tabsPolicyButtons.tvPolicyImageFirst.setOnClickListener { presenter.showPlateIfNeeded() }
            tabsPolicyButtons.tvPolicyImageSecond.setOnClickListener { presenter.showOwnerScreenIfDriversFilled() }
        }
    }

    private fun setupInputListeners() {
        with(binding) {
            // Tapping a field does not edit it here. Each tap is reported to the presenter, which
            // chooses what opens, such as the picker screens reached through chooseCarBrand and
            // its siblings.
            tilCarBrand.editText?.setOnClickListener { presenter.onBrandClick() }
            tilCarModel.editText?.setOnClickListener { presenter.onModelClick() }
            tilCarYear.editText?.setOnClickListener { presenter.onYearClick() }
            tilCarPower.editText?.setOnClickListener { presenter.onEnginePowerClick() }
            tilVin.editText?.setOnClickListener { presenter.onVinClick() }
            tilCarBodyNumber.editText?.setOnClickListener { presenter.onBodyNumberInputClick() }
            tilCarStsNumber.editText?.setOnClickListener { presenter.onStsNumberClick() }
            tilCarStsDate.editText?.setOnClickListener { presenter.onStsDateClick() }
            tilCarPtsNumber.editText?.setOnClickListener { presenter.onPtsNumberClick() }
            tilCarPtsDate.editText?.setOnClickListener { presenter.onPtsDateClick() }
            tilCarEptsNumber.editText?.setOnClickListener { presenter.onEptsNumberClick() }
            tilCarEptsDate.editText?.setOnClickListener { presenter.onEptsDateClick() }
            // Each end icon has its own presenter action, and these differ per field, so changing
            // one field's icon does not change the others.
            tilCarBodyNumber.setEndIconOnClickListener { presenter.onFieldFocusLost() }
            tilVin.setEndIconOnClickListener { presenter.clearErrors() }
            tilCarStsNumber.setEndIconOnClickListener { presenter.hideFormError() }
            tilCarPtsNumber.setEndIconOnClickListener { presenter.showPtsHints() }
            tilCarEptsNumber.setEndIconOnClickListener { presenter.showEptsHints() }
            // Both buttons share onNextButtonClick and the CLICK_DEBOUNCE_MS interval of 1500 ms.
            // handleScreenType makes only one of them visible: save for EDIT, next otherwise.
            btnNext.setSafeOnClickListener(CLICK_DEBOUNCE_MS) {
                presenter.onNextButtonClick()
            }
            btnSave.setSafeOnClickListener(CLICK_DEBOUNCE_MS) {
                presenter.onNextButtonClick()
            }
            // Tapping the taxi description reports the checkbox's current state, unchanged, just
            // as a checkbox click would.
            tvTaxiDescription.setOnClickListener { presenter.onOwnerSwitchChanged(cbTaxi.isChecked) }
        }
    }

    private fun setupToolbar() {
        // Used only for the create screen. Tapping the plate area asks the presenter to refresh
        // policy dates, and close ends the activity without asking the presenter.
        with(binding.createToolbar) {
            toolbar.isVisible = true
            toolbar.setNavigationOnClickListener { onBackClick() }
            toolbar.tintNavigationIcon(requireContext().getColorCompat(R.color.base_white))
            clToolbarPlate.setOnClickListener { presenter.refreshPolicyDates() }
            tvClose.setOnClickListener { closePolicyFunnel() }
        }
    }

    private fun setupInputMasks() {
        with(binding) {
            // The STS and PTS number fields are forced to upper case before the mask is set. The
            // three date fields share one mask.
            tilCarStsNumber.setAllCaps()
            tilCarStsNumber.setInputMask("[00] [__] [000000]")
            tilCarPtsNumber.setAllCaps()
            tilCarPtsNumber.setInputMask("[00] [AA] [000000]")
            tilCarEptsNumber.setInputMask("[000000000000000]")
            tilCarStsDate.setInputMask("[00].[00].[0000]")
            tilCarPtsDate.setInputMask("[00].[00].[0000]")
            tilCarEptsDate.setInputMask("[00].[00].[0000]")
        }
    }

    private fun setupEditToolbar() {
        // The edit screen uses a separate toolbar binding from the create screen; back is routed
        // the same way.
        with(binding.editToolbar.toolbar) {
            isVisible = true
            setNavigationOnClickListener { onBackClick() }
            setTitle(R.string.policy_form_edit_title)
        }
    }

    private fun setupEditScreen() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
        setupEditToolbar()
        showSaveButton()
    }

    private fun setupCreateScreen() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_blue)
        setupToolbar()
        setupPolicyButtons()
        setupRegistrationOffer()
        showNextButton()
    }

    private fun setupTabDividers() {
        // Each tab layout's first child is styled; styleTabDivider skips it if that child is not a
        // LinearLayout.
        styleTabDivider(binding.tlVinCarBodyNumber.getChildAt(0))
        styleTabDivider(binding.tlCarInfo.getChildAt(0))
    }

    private fun setupTabListeners() {
        // Only the "tab selected" callback is set; the other callbacks keep their defaults
        binding.tlVinCarBodyNumber.setTabSelectionListeners({ showDocsTab(it.position) })
        binding.tlCarInfo.setTabSelectionListeners({ showCarInfoTab(it.position) })
    }

    private fun setupTaxiCheckbox() {
        // isChecked is read in the click listener, after the click has already toggled the box, so
        // the presenter gets the new state.
        binding.cbTaxi.setOnClickListener {
            presenter.onOwnerSwitchChanged(binding.cbTaxi.isChecked)
        }
    }

    private fun setupFieldWatchers() {
        // Only the typed fields report text changes. The brand, model, year and power fields are
        // filled by the presenter from picker results, so they have no watchers.
        with(binding) {
            tilVin.setOnTextChanged { presenter.onVinChanged(it) }
            tilCarBodyNumber.setOnTextChanged { presenter.onBodyNumberChanged(it) }
            tilCarStsNumber.setOnTextChanged { presenter.onStsNumberChanged(it) }
            tilCarStsDate.setOnTextChanged { presenter.onStsDateChanged(it) }
            tilCarPtsNumber.setOnTextChanged { presenter.onPtsNumberChanged(it) }
            tilCarPtsDate.setOnTextChanged { presenter.onPtsDateChanged(it) }
            tilCarEptsNumber.setOnTextChanged { presenter.onEptsNumberChanged(it) }
            tilCarEptsDate.setOnTextChanged { presenter.onEptsDateChanged(it) }
        }
    }

    private fun scrollToErrorField(inputLayout: TextInputLayout) {
        // Scrolls so the field's top lands half its height below the viewport top. For example,
        // top 800 px and height 120 px gives a target y of 800 − 60 = 740.
        binding.svContent.smoothScrollTo(
            0,
            inputLayout.top - inputLayout.height / 2
        )
    }

    private fun showSaveButton() {
        binding.btnSave.isVisible = true
    }

    private fun showNextButton() {
        binding.btnNext.isVisible = true
    }

    private fun styleTabDivider(tabLayout: View) {
        // A GradientDrawable with a set size is the divider, drawn only between tabs
        // (SHOW_DIVIDER_MIDDLE). Its width and height come from dimension resources, and
        // dividerPadding insets it by size_l at both ends.
        if (tabLayout !is LinearLayout) return

        tabLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val divider = GradientDrawable().apply {
            setColor(requireContext().getColorCompat(R.color.base_light_gray))
            setSize(
                tabLayout.resources.getDimensionPixelSize(R.dimen.policy_form_tab_layout_divider_width),
                tabLayout.resources.getDimensionPixelSize(R.dimen.policy_form_tab_layout_divider_height)
            )
        }
        tabLayout.dividerDrawable = divider
        tabLayout.dividerPadding =
            tabLayout.resources.getDimensionPixelSize(R.dimen.size_l)
    }

    private fun setupRegistrationOffer() {
        // The full agreement text and the span text go to setClickableSpan; a tap on the link
        // opens DocumentActivity with the OFFER document and a localized title. Nothing opens if
        // the fragment has no activity.
        with(binding.tvUserAgreement) {
            isVisible = true

            val offerGrz = requireContext().getString(R.string.registration_offer_grz)
            val offerSpan = requireContext().getString(R.string.registration_offer_span)

            setClickableSpan(offerGrz, offerSpan) {
                activity?.let {
                    startActivity(
                        DocumentActivity.createIntent(
                            it,
                            getString(R.string.registration_offer_title),
                            DocumentPresenter.DocumentType.OFFER
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys for createArguments. onCreate reads KEY_SCREEN_TYPE, and the presenter
         * receives the whole bundle through initFromArguments.
         */
        private const val KEY_VEHICLE_PLATE = "argument_vehicle_plate"
        private const val KEY_SCREEN_TYPE = "argument_screen_type"
        private const val CLICK_DEBOUNCE_MS = 1500L
        /**
         * The two tab layouts number their tabs on their own: STS/PTS/EPTS are 0 to 2 in
         * tlCarInfo, and VIN/body number are 0 to 1 in tlVinCarBodyNumber.
         */
        private const val STS_TAB_POSITION = 0
        private const val PTS_TAB_POSITION = 1
        private const val EPTS_TAB_POSITION = 2
        private const val VIN_TAB_POSITION = 0
        private const val BODY_NUMBER_TAB_POSITION = 1

        /**
         * vehiclePlate may be null. The screen type is stored as a Serializable enum, which
         * matches the getSerializable read in onCreate.
         */
        fun createArguments(
            vehiclePlate: String?,
            policyFormType: ScreenType = ScreenType.CREATE
        ): Bundle = bundleOf(
            KEY_VEHICLE_PLATE to vehiclePlate,
            KEY_SCREEN_TYPE to policyFormType
        )
    }
}
