/*
 * Bottom sheet that shows an error description built around a driver name, with buttons to close
 * it or go back to the drivers screen. The name travels in arguments made by createArguments. The
 * presenter reads those arguments when it is created and hands the name back through
 * showDriverName on the first view attach. The continue button goes through the presenter, which
 * answers with openDrivers.
 */
package ru.syredex.android.policy.form.owner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import databinding.PolicyListItem
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import app.policyform2.PolicyFormOwnersView
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class PassportIsDlErrorDialog : MvpBottomSheetDialogFragment(), PolicyFormOwnersView {

    /**
     * If arguments are absent, an empty bundle is passed, so the presenter falls back to an empty
     * driver name.
     */
    private val presenter: PassportIsDlErrorPresenter by moxyPresenter {
        val presenter = App.appComponent.passportIsDlErrorPresenter()

        val arguments = arguments ?: Bundle.EMPTY
        presenter.initArguments(arguments)

        presenter
    }

    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    private var _binding: PolicyListItem? = null

    override fun openDrivers() {
        // Passing false keeps policyFormFragment's drivers destination on the stack and pops only
        // what sits above it.
        findNavController().popBackStack(R.id.policyFormDriversFragment, false)
    }

    override fun showDriverName(driverName: String) {
        binding.description.text = getString(R.string.policy_form_passport_is_dl_error_description, driverName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PolicyListItem.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding drops view references once the view is gone, while the fragment
        // object may still live.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
        binding.continueButton.setOnClickListener { presenter.onContinueClick() }
    }

    companion object {

        /**
         * The presenter reads the name under this same key.
         */
        const val ARGUMENT_DRIVER_NAME = "argument_driver_name"

        fun createArguments(driverName: String) = bundleOf(
            ARGUMENT_DRIVER_NAME to driverName
        )
    }
}
