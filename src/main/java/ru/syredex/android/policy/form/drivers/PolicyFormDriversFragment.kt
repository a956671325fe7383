/*
 * Hosts a list of drivers in a RecyclerView, forwarding every user action to a Moxy presenter and
 * carrying out the view commands that presenter sends back. The presenter is built from the App
 * object and reads this fragment's arguments before first use. The adapter maps each view-object
 * class to a holder factory whose callbacks call presenter methods. The presenter pushes new item
 * lists through showDrivers and switches between loading, content, toasts, blocking dialogs and
 * navigation. Results from the name screen come back through a fragment-result key derived from
 * the screen type, and the presenter handles them.
 */
package ru.syredex.android.policy.form.drivers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import basefragment.BaseViewBindingFragment
import app.binding.PolicyFormDriversBinding
import dialogs.ExemptionReason
import diff.DiffListAdapter
import app.policy.driver.DriverFooterViewHolder
import app.policy.driver.DriverFooterViewObject
import app.policy.driver.DriverForm
import app.policy.driver.DriverViewObject
import app.policy.driver.DriversWithoutLimitsViewHolder
import app.policy.driver.DriversWithoutLimitsViewObject
import app.model.driver.DriverNameArgument
import moxy.ktx.moxyPresenter
import app.policy5.DriversView
import androidx.navigation.fragment.NavHostFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.calculations.PolicyCalculationsFragment
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.syredex.android.policy.choose.name.ChooseNameFragment
import app.model.screen.PolicyFormMode as ScreenType
import ru.syredex.android.policy.form.owner.PolicyFormOwnerFragment
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.textwatch.driversRequestCode
import app.textwatch.enableTransitions
import app.textwatch.scrollToErrorField
import app.textwatch.setStatusBarColorFor
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.showToastMessage
import app.util.tintNavigationIcon

class PolicyFormDriversFragment : BaseViewBindingFragment<PolicyFormDriversBinding>(), DriversView {

    /**
     * The presenter reads the fragment arguments once, when Moxy creates it; an empty Bundle is
     * passed when the fragment has no arguments.
     */
    private val presenter by moxyPresenter {
        App.get()
            .getPolicyFormDriversPresenter()
            .apply { readArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * The adapter is created without synchronization, so it must be first touched from one thread;
     * here that is initViews or the runnable posted by showDrivers. It lives as long as the
     * fragment, not the view.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        DiffListAdapter().apply {
            // Each register call pairs a view-object class with a factory that builds its holder,
            // so a list passed to submitItems may mix these three item types in any order.
            typeRegistry.register(DriversWithoutLimitsViewObject::class to { parent: ViewGroup ->
                DriversWithoutLimitsViewHolder(
                    parent,
                    presenter::close,
                    { presenter.showVehiclePlateIfNeeded() },
                    { checked -> presenter.setOwnerIsDriver(checked) },
                    { tooltipType -> presenter.showTooltip(tooltipType) },
                    { presenter.onNextClicked() },
                    { event -> presenter.trackRawEvent(event) }
                )
            })
            // Each DriverViewObject row is a DriverForm, which hands edited view objects, a
            // position for deletion, or a name argument back to the presenter.
            typeRegistry.register(DriverViewObject::class to { parent: ViewGroup ->
                DriverForm(
                    parent,
                    { driverViewObject -> presenter.replaceDriver(driverViewObject) },
                    { tooltipType -> presenter.showTooltip(tooltipType) },
                    { position -> presenter.deleteDriver(position) },
                    { nameArgument -> presenter.showNameInput(nameArgument) },
                    { driverViewObject -> presenter.applyDriverChanges(driverViewObject) },
                    { event -> presenter.trackRawEvent(event) }
                )
            })
            typeRegistry.register(DriverFooterViewObject::class to { parent: ViewGroup ->
                DriverFooterViewHolder(
                    parent,
                    { presenter.addDriver() },
                    { presenter.onNextClicked() }
                )
            })
        }
    }

    /**
     * Returning true consumes the back press, so leaving or staying is decided only by
     * presenter.onBackPressed.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry a screen type under this key, as createArguments does; a
        // missing value fails the non-null cast here.
        val screenType = arguments?.getSerializable("argument_screen_type") as ScreenType

        // The result key depends on the screen type, so create and edit flows listen on separate
        // keys. Registering in onCreate keeps the listener across view recreation.
        setFragmentResultListener(driversRequestCode(screenType)) { _, argument ->
            presenter.handleNameArgument(argument)
        }
    }

    //region Views

    override fun View.initViews() {
        setupRecyclerView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PolicyFormDriversBinding {
        return PolicyFormDriversBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to stop the RecyclerView from
        // holding it after the view is destroyed.
        binding.rvDrivers.adapter = null
        super.onDestroyView()
    }

    private fun closeScreen() {
        activity?.finish()
    }

    //endregion Views

    override fun showScreen(screenType: ScreenType) {
        // Only EDIT gets the gray edit toolbar; every other mode uses the blue create toolbar.
        when (screenType) {
            ScreenType.EDIT -> applyGrayStyle()
            else -> applyBlueStyle()
        }
    }

    //region Content

    private fun applyBlueStyle() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_blue)
        setupToolbar()
    }

    private fun applyGrayStyle() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
        setupEditToolbar()
    }

    private fun setupToolbar() {
        // Each style makes only its own toolbar visible, so the other one keeps whatever
        // visibility the layout gives it.
        val toolbar = binding.createToolbar.toolbar
        toolbar.isVisible = true
        with(toolbar) {
            setNavigationOnClickListener { presenter.onBackPressed() }
            tintNavigationIcon(requireContext().getColorCompat(R.color.base_white))
        }

        binding.createToolbar.apply {
            // Tapping the plate area asks the presenter for the policy form, while the close label
            // finishes the whole activity rather than popping this fragment.
            clToolbarPlate.setOnClickListener { presenter.showPolicyForm() }
            tvClose.setOnClickListener { closeScreen() }
        }
    }

    private fun setupEditToolbar() {
        binding.editToolbar.toolbar
            .apply {
                isVisible = true

                setNavigationOnClickListener { presenter.onBackPressed() }
                setTitle(R.string.policy_form_edit_title)
            }
    }

    private fun setupRecyclerView() {
        with(binding.rvDrivers) {
            adapter = this@PolicyFormDriversFragment.adapter
            layoutManager = LinearLayoutManager(this@PolicyFormDriversFragment.context)
            // Updated rows are rebound on their existing holder instead of being cross-faded into
            // a new one.
            itemAnimator = DisabledItemAnimator()
        }
    }

    override fun showDrivers(driverItems: List<Any>) {
        // Submitting inside post defers the update to a later message on the main thread rather
        // than applying it in the middle of the current callback.
        binding.rvDrivers.post {
            adapter.submitItems(driverItems)
        }
    }

    //endregion Content

    //region LoadingState

    override fun showContent() {
        binding.rootContainer.enableTransitions()
        binding.rvDrivers.isVisible = true
        // Hiding the progress bar after the list becomes visible means the screen is never left
        // showing neither of the two.
        binding.progressBar.isGone = true
    }

    override fun showLoading() {
        binding.rvDrivers.isGone = true
        binding.progressBar.isVisible = true
    }

    override fun showScreenState(payload: Bundle) {
        showContent()
        // This throws if the fragment is detached, unlike showError, which silently drops the
        // message.
        val safeContext = requireContext()
        // The dialog cannot be dismissed by back or an outside tap, so pressing OK, which finishes
        // the activity, is the only way out.
        MaterialAlertDialogBuilder(safeContext)
            .setTitle(R.string.app_error)
            .setMessage(payload.getErrorMessage(safeContext))
            .setPositiveButton(R.string.app_ok) { _, _ -> closeScreen() }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    override fun hideProgress() {
        // Despite its name, this leaves the screen by popping the navigation back stack.
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * The toast is skipped when the fragment has no context.
     */
    override fun showError(payload: Bundle) {
        context?.let { safeContext ->
            safeContext.showToastMessage(payload.getErrorMessage(safeContext))
        }
    }

    //endregion LoadingState

    //region Errors

    override fun showYearError(position: Int) {
        // The position is the adapter position of the row to bring into view.
        binding.rvDrivers.scrollToErrorField(position)
    }

    override fun showErrorMessage(vehiclePlate: String) {
        NavHostFragment.findNavController(this).navigate(
            R.id.action_policyFormDriversFragment_to_chooseCarFragment,
            ChooseCarFragment.createArguments(vehiclePlate)
        )
    }

    override fun showPlateError(vehiclePlate: String) {
        NavHostFragment.findNavController(this).navigate(
            R.id.action_policyFormDriversFragment_to_policyFormOwnerFragment,
            PolicyFormOwnerFragment.createArguments(vehiclePlate)
        )
    }

    override fun showLicenseError(vehiclePlate: String) {
        NavHostFragment.findNavController(this).navigate(
            R.id.action_policyFormDriversFragment_to_policyCalculationsFragment,
            PolicyCalculationsFragment.createArguments(vehiclePlate)
        )
    }

    /**
     * The number and region are written into the create toolbar's plate area, which is only set up
     * for non-EDIT screens.
     */
    override fun showNameError(number: String, region: String) {
        with(binding) {
            createToolbar.tvToolbarNumber.setText(number)
            createToolbar.tvToolbarRegion.setText(region)
        }
    }

    override fun showDriverError(nameArgument: DriverNameArgument, requestCode: String) {
        // The request code goes to the name screen; its result returns through the listener
        // registered in onCreate only if this code equals driversRequestCode for the current
        // screen type.
        NavHostFragment.findNavController(this).navigate(
            R.id.action_policyFormDriversFragment_to_chooseNameFragment,
            ChooseNameFragment.createArguments(nameArgument, requestCode)
        )
    }

    //endregion Errors

    //region Navigation

    override fun showDriversForm(tooltipType: ExemptionReason) {
        NavHostFragment.findNavController(this).navigate(
            when (tooltipType) {
                ExemptionReason.CHANGE_DRIVING_LICENSE -> R.id.action_policyFormDriversFragment_to_changedDlDialog
                ExemptionReason.POLICY_WITHOUT_LIMITS -> R.id.action_policyFormDriversFragment_to_withoutLimitsDialog
                ExemptionReason.EXPERIENCE_EXACT_DATE -> R.id.action_policyFormDriversFragment_to_driverExperienceDialog
                ExemptionReason.DRIVING_LICENSE_NUMBER -> R.id.action_policyFormDriversFragment_to_driverLicenseNumberDialog
            }
        )
    }

    //endregion Navigation

    companion object {
        /**
         * The keys here must match what onCreate and the presenter read back; the vehicle plate
         * may be null, and the screen type defaults to CREATE.
         */
        fun createArguments(
            vehiclePlate: String?,
            policyFormType: ScreenType = ScreenType.CREATE
        ): Bundle = bundleOf(
            "argument_vehicle_plate" to vehiclePlate,
            "argument_screen_type" to policyFormType
        )
    }

}
