/*
 * A Moxy bottom-sheet view for a rejected vehicle plate. The presenter, built from the app
 * component and seeded with this fragment's arguments, pushes the plate into showError, which
 * fills the plate text. An add-car click goes through the presenter, which answers through
 * showLoading; that call navigates to the car form. The close button only dismisses the sheet.
 */
package ru.syredex.android.policy.choose.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.InvalidVehiclePlateBinding
import app.cars.PolicyFormView
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.findNavController
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class InvalidVehiclePlateDialog : MvpBottomSheetDialogFragment(), PolicyFormView {

    companion object Factory {
        fun createArguments(vehiclePlate: String): Bundle {
            return bundleOf(
                "argument_vehicle_plate" to vehiclePlate
            )
        }
    }

    /**
     * Holds views only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: InvalidVehiclePlateBinding? = null
    private val binding: InvalidVehiclePlateBinding get() = _binding!!

    /**
     * Missing arguments fall back to an empty bundle, so the presenter's plate becomes an empty
     * string instead of failing.
     */
    private val presenter: InvalidVehiclePlatePresenter by moxyPresenter {
        App.component().invalidVehiclePlatePresenter().apply {
            initFromArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Called by the presenter after an add-car click. It leaves this dialog through the navigation
     * action declared for it.
     */
    override fun showLoading() {
        findNavController().navigate(R.id.action_invalidVehiclePlateDialog_to_addPolicyFormCarFragment)
    }

    override fun showError(vehiclePlate: String) {
        binding.vehiclePlateText.text = vehiclePlate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InvalidVehiclePlateBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropping the binding before super releases the view references when the view is torn down.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        with(binding) {
            closeButton.setOnClickListener {
                dismiss()
            }
            addCarButton.setOnClickListener {
                presenter.onAddCarClick()
            }
        }
    }
}
