/*
 * Screen that offers a restore / don't restore choice for a vehicle, driven by RestoreCarPresenter
 * through GalmelorCarInfoView callbacks. The presenter reads its arguments when it is created. The
 * view switches between a loading state and content and shows errors as toasts. It routes each
 * outcome in its own way: a plate error puts the plate in the title, a series error opens the car
 * chooser, a number error hands the plate back to the caller, and not-found opens the add-car
 * form. A back press and the close icon both go to onRetryClick rather than popping directly.
 */
package ru.syredex.android.policy.form.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import basefragment.BaseViewBindingFragment
import galmelor.carinfo.GalmelorCarInfoView
import app.binding.RestoreCarBinding
import app.textwatch.setNavResult
import app.textwatch.setStatusBarColorFor
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.policy.add.car.AddPolicyFormCarFragment
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.rosinsurances.android.R
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.showToastMessage
import app.util.tintNavigationIcon

class RestoreCarFragment : BaseViewBindingFragment<RestoreCarBinding>(), GalmelorCarInfoView {

    /**
     * A back press is always handed to onRetryClick, the same as the close icon, and returning
     * true reports it as handled.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onRetryClick()
        return true
    }

    private val presenter: RestoreCarPresenter by moxyPresenter {
        val presenter = App.appComponent.restoreCarPresenter()

        // Missing arguments become an empty bundle, so readArguments always gets a non-null
        // Bundle.
        val arguments = arguments ?: Bundle.EMPTY
        presenter.readArguments(arguments)

        presenter
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RestoreCarBinding {
        return RestoreCarBinding.inflate(inflater, container, false)
    }

    override fun View.initViews() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)

        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_app_close)
        toolbar.tintNavigationIcon(requireActivity().getColorCompat(R.color.base_gray))
        toolbar.setNavigationOnClickListener { presenter.onRetryClick() }

        binding.restoreButton.setOnClickListener { presenter.onRestoreClick() }
        binding.notRestoreButton.setOnClickListener { presenter.onNextClick() }
    }

    override fun showContent() {
        // progressContainer and content are always toggled together, so only one of them is
        // visible at a time.
        binding.progressContainer.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    override fun showLoading() {
        binding.progressContainer.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
    }

    override fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun showError(payload: Bundle) {
        // The null check skips the toast when the fragment has no context, for example once it is
        // detached.
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    override fun showPlateError(vehiclePlate: String) {
        // The plate fills the format argument of the title string.
        binding.title.text = getString(R.string.policy_form_restore_car_title, vehiclePlate)
    }

    override fun showSeriesError(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_restoreCarFragment_to_chooseCarFragment,
            ChooseCarFragment.createArguments(vehiclePlate, true)
        )
    }

    override fun showNumberError(vehiclePlate: String) {
        // Inside GalmelorMainActivity the result returns as a fragment result. Elsewhere the plate is
        // stored as a nav result on the policyFormFragment entry, and then the stack pops to that
        // entry.
        if (activity is GalmelorMainActivity) {
            returnWithResult()
        } else {
            // getBackStackEntry throws if policyFormFragment is not on the back stack, so this
            // branch needs that entry to exist.
            val navController = findNavController()
            navController.setNavResult(
                navController.getBackStackEntry(R.id.policyFormFragment),
                ARG_VEHICLE_PLATE,
                vehiclePlate
            )
            // Passing false keeps policyFormFragment, and everything above it is popped.
            navController.popBackStack(R.id.policyFormFragment, false)
        }
    }

    override fun showNotFound() {
        findNavController().navigate(
            R.id.action_restoreCarFragment_to_addPolicyFormCarFragment,
            AddPolicyFormCarFragment.createArguments(true)
        )
    }

    fun returnWithResult() {
        // The request key and the result key must match whatever listens for them. The result is
        // sent before popping to galmelorMainFragment, which stays on the stack.
        setFragmentResult("add_car_request_code", bundleOf("result_add_car" to true))
        // Passing false leaves galmelorMainFragment on the stack as the screen that receives the
        // result.
        findNavController().popBackStack(R.id.galmelorMainFragment, false)
    }

    companion object {

        /**
         * The same key also serves as the nav result key in showNumberError, so the plate goes
         * back under the key it came in with.
         */
        const val ARG_VEHICLE_PLATE = "argument_vehicle_plate"

        fun createArguments(vehiclePlate: String) = bundleOf(
            ARG_VEHICLE_PLATE to vehiclePlate
        )
    }
}
