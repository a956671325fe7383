/*
 * Hosts the landing screen. A Moxy delegate builds the presenter from the app component and feeds
 * it this fragment's arguments. initViews wires the status bar, the toolbar and the calculate
 * button to presenter calls. The presenter answers through the MessageView methods, which either
 * navigate with the plate as arguments or fill the toolbar's number and region texts.
 * createArguments writes the plate under the same key the presenter reads, so this fragment's
 * arguments should be built with it.
 */
package ru.syredex.android.policy.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.binding.PolicyLandingBinding
import app.dialog.MessageView
import app.textwatch.setStatusBarColorFor
import app.util.getColorCompat
import app.util.setSafeOnClickListener
import app.util.tintNavigationIcon
import basefragment.BaseViewBindingFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.choose.car.ChooseCarFragment
import ru.syredex.android.policy.form.car.PolicyFormCarFragment
import ru.rosinsurances.android.R

class PolicyLandingFragment : BaseViewBindingFragment<PolicyLandingBinding>(), MessageView {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PolicyLandingBinding = PolicyLandingBinding.inflate(inflater, container, false)

    /**
     * The tag is built from the presenter's class name. When the fragment has no arguments,
     * Bundle.EMPTY is passed instead, so readArguments still gets a Bundle and the plate becomes
     * an empty string.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        PolicyLandingPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent.createPolicyLandingPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    private val presenter by presenterDelegate

    override fun View.initViews() {
        setupStatusBar()
        setupToolbarAndButtons()
        setupCalculateButton()
    }

    private fun setupStatusBar() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_black)
    }

    private fun setupToolbarAndButtons() {
        binding.createToolbar.apply {
            // The navigation icon finishes the whole activity, the same as the close text does.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            toolbar.tintNavigationIcon(
                requireContext().getColorCompat(R.color.base_white)
            )
            toolbar.setBackgroundColor(
                requireContext().getColorCompat(R.color.base_black)
            )
            clToolbarPlate.setOnClickListener { presenter.onChooseCarClick() }
            tvClose.setOnClickListener { closeScreen() }
        }
    }

    private fun setupCalculateButton() {
        binding.btnCalculate.setSafeOnClickListener(1500L) {
            presenter.onCalculateClick()
        }
    }

    private fun closeScreen() {
        // activity?.finish() does nothing when the fragment has no activity, unlike
        // requireActivity() in the toolbar listener, which throws in that case.
        activity?.finish()
    }

    override fun showMessage(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyLandingFragment_to_policyFormCarFragment,
            PolicyFormCarFragment.createArguments(vehiclePlate)
        )
    }

    override fun showInfo(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyLandingFragment_to_chooseCarFragment,
            ChooseCarFragment.Factory.createArguments(vehiclePlate)
        )
    }

    /**
     * The presenter calls this with the plate already split into number and region, and only the
     * two toolbar texts change.
     */
    override fun showDialog(number: String, region: String) {
        binding.createToolbar.apply {
            tvToolbarNumber.text = number
            tvToolbarRegion.text = region
        }
    }

    companion object {
        fun createArguments(vehiclePlate: String): Bundle = Bundle().apply {
            putString("argument_vehicle_plate", vehiclePlate)
        }
    }
}
