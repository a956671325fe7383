/*
 * Shows the policy form screen and turns presenter decisions into navigation: each view callback
 * either toggles the progress bar, pushes one or more destinations onto the NavController, or
 * shows a blocking error dialog. The Moxy-managed presenter is built on first use with the hosting
 * activity's intent extras, so it sees the values packed by PolicyFormActivity.createIntent. A
 * plate string returned by another destination comes back through a navigation result and is
 * forwarded to the presenter, closing the loop between entered input and the next screen chosen.
 */
package ru.syredex.android.policy.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import basefragment.BaseViewBindingFragment
import app.binding.PolicyFormBinding
import app.textwatch.navOptions
import app.textwatch.observeNavResult
import app.textwatch.setStatusBarColorFor
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.add.car.AddPolicyFormCarFragment
import ru.syredex.android.policy.calculations.PolicyCalculationsFragment
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.syredex.android.policy.choose.car.InvalidVehiclePlateInfoDialog
import ru.syredex.android.policy.form.car.PolicyFormCarFragment
import ru.syredex.android.policy.form.drivers.PolicyFormDriversFragment
import ru.syredex.android.policy.form.owner.PolicyFormOwnerFragment
import ru.syredex.android.policy.form.restore.RestoreCarFragment
import ru.syredex.android.policy.landing.PolicyLandingFragment
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.model.screen.PolicyFormView
import app.util.getErrorMessage

class PolicyFormFragment :
    BaseViewBindingFragment<PolicyFormBinding>(),
    PolicyFormView {

    /**
     * The tag combines the presenter class name with a suffix; the factory block gets the
     * presenter from the app component and attaches the activity's extras, falling back to
     * Bundle.EMPTY when the intent or its extras are null.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        PolicyFormPresenter::class.java.name + ".presenter"
    ) {
        App.getAppComponent()
            .getPolicyFormPresenter()
            .apply {
                attachArguments(requireActivity().intent?.extras ?: Bundle.EMPTY)
            }
    }

    override fun View.initViews() {
        setStatusBarColorFor(R.color.base_white)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PolicyFormBinding {
        return PolicyFormBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any result can arrive, so a String stored under
        // "argument_vehicle_plate" for the policyFormFragment entry reaches
        // presenter.onPlateEntered.
        findNavController().observeNavResult<String>(this, R.id.policyFormFragment, "argument_vehicle_plate") { result ->
            presenter.onPlateEntered(result)
        }
    }

    override fun showLoading() {
        binding.progressBar.isVisible = true
    }

    override fun showContent() {
        binding.progressBar.isVisible = false
    }

    /**
     * Navigates three times in order with the same plate; the owner screen, navigated last, ends
     * up shown, with car and drivers before it as far as navOptions() allows.
     */
    override fun showPhone(vehiclePlate: String) {
        findNavController().apply {
            navigate(R.id.policyFormCarFragment, PolicyFormCarFragment.createArguments(vehiclePlate), navOptions())
            navigate(R.id.policyFormDriversFragment, PolicyFormDriversFragment.createArguments(vehiclePlate), navOptions())
            navigate(R.id.policyFormOwnerFragment, PolicyFormOwnerFragment.createArguments(vehiclePlate), navOptions())
        }
    }

    /**
     * Same chain as showPhone with the calculations screen appended, so calculations ends up on
     * top.
     */
    override fun showPlateError(vehiclePlate: String) {
        findNavController().apply {
            navigate(R.id.policyFormCarFragment, PolicyFormCarFragment.createArguments(vehiclePlate), navOptions())
            navigate(R.id.policyFormDriversFragment, PolicyFormDriversFragment.createArguments(vehiclePlate), navOptions())
            navigate(R.id.policyFormOwnerFragment, PolicyFormOwnerFragment.createArguments(vehiclePlate), navOptions())
            navigate(R.id.policyCalculationsFragment, PolicyCalculationsFragment.createArguments(vehiclePlate), navOptions())
        }
    }

    /**
     * The invalid-plate dialog is opened after the choose-car screen so it appears over it;
     * details may be null and are passed through unchanged.
     */
    override fun showCarDetails(vehiclePlate: String, details: String?) {
        findNavController().apply {
            navigate(R.id.chooseCarFragment, ChooseCarFragment.createArguments(vehiclePlate, true), navOptions())
            navigate(R.id.invalidVehiclePlateInfoDialog, InvalidVehiclePlateInfoDialog.create(vehiclePlate, details))
        }
    }

    /**
     * Uses the action defined from this fragment rather than a bare destination id, and accepts a
     * null plate.
     */
    override fun showOwnerName(vehiclePlate: String?) {
        findNavController().navigate(
            R.id.action_policyFormFragment_to_chooseCarFragment,
            ChooseCarFragment.createArguments(vehiclePlate, true)
        )
    }

    /**
     * Stops after drivers, so the owner screen is not opened here.
     */
    override fun showDriverName(vehiclePlate: String) {
        findNavController().apply {
            navigate(R.id.policyFormCarFragment, PolicyFormCarFragment.createArguments(vehiclePlate), navOptions())
            navigate(R.id.policyFormDriversFragment, PolicyFormDriversFragment.createArguments(vehiclePlate), navOptions())
        }
    }

    override fun showCarModel(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyFormFragment_to_policyFormCarFragment,
            PolicyFormCarFragment.createArguments(vehiclePlate)
        )
    }

    override fun showPolicyNumber(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyFormFragment_to_policyLandingFragment,
            PolicyLandingFragment.createArguments(vehiclePlate)
        )
    }

    override fun showMessage(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyFormFragment_to_restoreCarFragment,
            RestoreCarFragment.createArguments(vehiclePlate)
        )
    }

    /**
     * No plate exists here; only the true flag is passed to the add-car screen.
     */
    override fun showEmptyState() {
        findNavController().navigate(
            R.id.addPolicyFormCarFragment,
            AddPolicyFormCarFragment.createArguments(true)
        )
    }

    /**
     * Back press and outside touches cannot dismiss the dialog, so the OK button is the only exit,
     * and it finishes the whole activity; the text comes from the bundle via getErrorMessage.
     */
    override fun showError(message: Bundle) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(message.getErrorMessage(requireContext()))
            .setPositiveButton(R.string.app_ok) { _, _ -> finishActivity() }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    /**
     * activity is null when the fragment is detached, and then nothing is finished.
     */
    private fun finishActivity() {
        activity?.finish()
    }

    companion object
}
