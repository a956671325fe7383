/*
 * Shows the owner step of a policy form as a RecyclerView list driven by a Moxy presenter, through
 * the PolicyFormView callbacks. The presenter pushes item lists, loading and error states, and
 * navigation requests into the fragment. User edits and taps inside the list's view holders flow
 * back to the presenter through the callbacks registered on the adapter. Results from the name and
 * address pickers return through fragment result listeners whose keys depend on the screen mode.
 * That same mode picks which toolbar and status bar colour are shown.
 */
package ru.syredex.android.policy.form.owner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressArgument
import app.binding.PolicyFormOwnerBinding
import app.model.driver.DriverNameArgument
import app.model.owner.FormFooterViewHolder
import app.model.owner.OwnerFooterViewObject
import app.model.owner.OwnerHeaderViewHolder
import app.model.owner.OwnerHeaderViewObject
import app.model.owner.OwnerItem
import app.model.owner.OwnerViewHolder
import app.model.owner.OwnerViewObject
import app.model.owner.PhoneEmailViewHolder
import app.model.owner.PhoneEmailViewObject
import app.model.screen.PolicyFormMode
import app.policyform2.PolicyFormView
import app.textwatch.addressRequestCode
import app.textwatch.enableTransitions
import app.textwatch.ownerRequestCode
import app.textwatch.scrollToErrorField
import app.textwatch.setStatusBarColorFor
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.showToastMessage
import app.util.tintNavigationIcon
import basefragment.BaseViewBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.calculations.PolicyCalculationsFragment
import ru.syredex.android.policy.choose.address.ChooseAddressFragment
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.syredex.android.policy.choose.name.ChooseNameFragment
import ru.rosinsurances.android.R
import ui.diff.DiffAdapter

class PolicyFormOwnerFragment : BaseViewBindingFragment<PolicyFormOwnerBinding>(), PolicyFormView {

    companion object {

        /**
         * The keys must match the reads in the presenter's readArguments and in onCreate.
         * policyFormType defaults to CREATE, so only callers that pass EDIT get the gray edit
         * toolbar. vehiclePlate may be null.
         */
        fun createArguments(
            vehiclePlate: String?,
            policyFormType: PolicyFormMode = PolicyFormMode.CREATE
        ) =
            bundleOf(
                "argument_vehicle_plate" to vehiclePlate,
                "argument_screen_type" to policyFormType
            )
    }

    /**
     * The presenter comes from the app component and reads the fragment arguments right after
     * creation. If there are no arguments, it gets an empty bundle instead of null.
     */
    private val presenter: PolicyFormOwnerPresenter by moxyPresenter {
        App.appComponent.createPolicyFormOwnerPresenter().also { presenter ->
            presenter.readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * The adapter is built on first use without synchronisation, which is fine because only the
     * main thread touches it. Each view object class is mapped to a factory for its view holder,
     * and every holder reports user actions to the presenter rather than acting itself.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        DiffAdapter().apply {
            // The owner row has four callbacks: edited owner data, requests for the address
            // picker, requests for name input, and analytics events. Picker requests go through
            // the presenter, which later calls chooseAddress or chooseName with a request code.
            typeRegistry.register(OwnerViewObject::class to { parent: ViewGroup ->
                OwnerViewHolder(
                    parent,
                    { owner ->
                        presenter.updateOwner(owner)
                    },
                    { argument ->
                        presenter.showAddressPicker(argument)
                    },
                    { nameArgument ->
                        presenter.showNameInput(nameArgument)
                    }, { event ->
                        presenter.onAnalyticsEvent(event)
                    }
                )
            })
            // The contacts row sends the edited phone/email view object and analytics events to
            // the presenter.
            typeRegistry.register(PhoneEmailViewObject::class to { parent: ViewGroup ->
                PhoneEmailViewHolder(
                    parent,
                    { viewObject ->
                        presenter.updateContacts(viewObject)
                    }, { event ->
                        presenter.onAnalyticsEvent(event)
                    }
                )
            })
            // The header's first callback opens help and the second closes the screen. Both are
            // decided by the presenter.
            typeRegistry.register(OwnerHeaderViewObject::class to { parent: ViewGroup ->
                OwnerHeaderViewHolder(
                    parent,
                    {
                        presenter.showHelp()
                    },
                    {
                        presenter.closeScreen()
                    }
                )
            })
            // The footer only reports the Next press. The presenter decides whether to validate,
            // scroll to an error or navigate.
            typeRegistry.register(OwnerFooterViewObject::class to { parent: ViewGroup ->
                FormFooterViewHolder(
                    parent,
                    {
                        presenter.onNextPressed()
                    }
                )
            })
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PolicyFormOwnerBinding.inflate(inflater, container, false)

    override fun openCalculations(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyFormOwnerFragment_to_policyCalculationsFragment,
            PolicyCalculationsFragment.createArguments(vehiclePlate)
        )
    }

    override fun chooseAnotherCar(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyFormOwnerFragment_to_chooseCarFragment,
            ChooseCarFragment.createArguments(vehiclePlate)
        )
    }

    /**
     * Pops back to policyFormCarFragment and keeps it, because inclusive is false. Every entry
     * above it is removed.
     */
    override fun hideProgress() {
        findNavController().popBackStack(R.id.policyFormCarFragment, false)
    }

    /**
     * Used only in non-EDIT mode. Tapping the plate area asks the presenter to show the form data.
     * Close finishes the whole activity instead of popping one screen.
     */
    private fun setupToolbar() {
        binding.createToolbar.toolbar.isVisible = true
        binding.createToolbar.toolbar.setNavigationOnClickListener {
            onBackClick()
        }
        binding.createToolbar.toolbar.tintNavigationIcon(
            requireContext().getColorCompat(R.color.base_white)
        )
        binding.createToolbar.clToolbarPlate.setOnClickListener {
            onSaveClick()
        }
        binding.createToolbar.tvClose.setOnClickListener {
            onCloseClick()
        }
    }

    private fun onBackClick() {
        presenter.onBackPressed()
    }

    private fun onSaveClick() {
        presenter.showPolicyFormData()
    }

    private fun onCloseClick() {
        activity?.finish()
    }

    /**
     * The edit toolbar has only a back action and a fixed title. It has no plate or close
     * listeners.
     */
    private fun setupEditToolbar() {
        binding.editToolbar.toolbar.isVisible = true
        binding.editToolbar.toolbar.setNavigationOnClickListener {
            onEditBackClick()
        }
        binding.editToolbar.toolbar.setTitle(R.string.policy_form_edit_title)
    }

    private fun onEditBackClick() {
        presenter.onBackPressed()
    }

    /**
     * EDIT gets the gray status bar and edit toolbar. Any other mode gets the blue status bar and
     * create toolbar, so only one toolbar is made visible.
     */
    override fun handleScreenType(screenType: PolicyFormMode) {
        if (screenType == PolicyFormMode.EDIT) applyGrayStatusBar() else applyBlueStatusBar()
    }

    private fun applyBlueStatusBar() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_blue)
        setupToolbar()
    }

    private fun applyGrayStatusBar() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
        setupEditToolbar()
    }

    /**
     * The picker reports back under requestCode. That code must equal
     * ownerRequestCode(screenType), or the listener registered in onCreate never fires.
     */
    override fun chooseName(nameArgument: DriverNameArgument, requestCode: String) {
        findNavController().navigate(
            R.id.action_policyFormOwnerFragment_to_chooseNameFragment,
            ChooseNameFragment.createArguments(nameArgument, requestCode)
        )
    }

    override fun chooseAddress(addressArgument: AddressArgument, requestCode: String) {
        findNavController().navigate(
            R.id.action_policyFormOwnerFragment_to_chooseAddressFragment,
            ChooseAddressFragment.createArguments(addressArgument, requestCode)
        )
    }

    /**
     * post queues the update on the list view's UI thread instead of applying it at once. The
     * adapter then diffs the new list against the current items.
     */
    override fun setOwnerItems(ownerItems: List<OwnerItem>) {
        binding.ownerPolicyList.post {
            adapter.updateItems(ownerItems)
        }
    }

    /**
     * Pops only the top back stack entry, which is normally this fragment.
     */
    override fun showProgress() {
        findNavController().popBackStack()
    }

    override fun showPassportIsDlError(driverName: String) {
        findNavController().navigate(
            R.id.action_policyFormOwnerFragment_to_passportIsDlErrorDialog,
            PassportIsDlErrorDialog.createArguments(driverName)
        )
    }

    /**
     * The list and the progress bar are toggled in opposite directions, so exactly one of them is
     * visible.
     */
    override fun showContent() {
        binding.formLayout.enableTransitions()
        binding.ownerPolicyList.isVisible = true
        binding.progressBar.isVisible = false
    }

    override fun showLoading() {
        binding.ownerPolicyList.isVisible = false
        binding.progressBar.isVisible = true
    }

    /**
     * A toast needs a context, so the error is dropped silently once the fragment is detached.
     */
    override fun showError(payload: Bundle) {
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    /**
     * position is an index into the list's items, as supplied by the presenter.
     */
    override fun scrollToFirstErrorView(position: Int) {
        binding.ownerPolicyList.scrollToErrorField(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes createArguments supplied the mode, since the listener keys below are
        // derived from it.
        val screenType = arguments?.getSerializable("argument_screen_type") as PolicyFormMode
        // Registered in onCreate so pending results are delivered once the fragment is started.
        // The key depends on the screen type, so the name picker must report under the same
        // request code that chooseName passed to it.
        setFragmentResultListener(
            ownerRequestCode(screenType)
        ) { _, bundle ->
            presenter.readNameArgument(bundle)
        }
        // This follows the same pattern as the name listener. The address picker must report under
        // addressRequestCode(screenType), as chooseAddress passed to it.
        setFragmentResultListener(
            addressRequestCode(screenType)
        ) { _, bundle ->
            presenter.readAddressArgument(bundle)
        }
    }

    /**
     * Only the create toolbar's fields are filled, so in EDIT mode these values are set on a
     * hidden view.
     */
    override fun showVehicleNumberAndRegion(number: String, region: String) {
        with(binding.createToolbar) {
            tvToolbarNumber.text = number
            tvToolbarRegion.text = region
        }
    }

    /**
     * Runs from initViews, so the adapter is attached before the presenter's first setOwnerItems
     * update is posted.
     */
    private fun setupRecyclerView() {
        with(binding) {
            ownerPolicyList.adapter = adapter
            ownerPolicyList.layoutManager = LinearLayoutManager(context)
            // The custom animator keeps the edited row's holder during diff updates.
            ownerPolicyList.itemAnimator = PolicyFormOwnerItemAnimator()
        }
    }

    class PolicyFormOwnerItemAnimator : DefaultItemAnimator() {

        // Change animations reuse the same view holder
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
    }

    override fun View.initViews() {
        setupRecyclerView()
    }

    /**
     * Content is shown first so the list, not the spinner, sits behind the dialog. Back presses
     * and outside touches cannot dismiss it, so the only exit is OK, which finishes the activity.
     */
    override fun showErrorDialog(payload: Bundle) {
        showContent()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(payload.getErrorMessage(requireContext()))
            .setPositiveButton(R.string.app_ok) { _, _ ->
                activity?.finish()
            }
            .setCancelable(false)
            .create()
            .also {
                it.setCanceledOnTouchOutside(false)
            }
            .show()
    }

    /**
     * Always returns true, so every back press is consumed here and routed to the presenter. The
     * presenter then decides between hideProgress, showProgress or other navigation.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }
}
