/*
 * A bottom-sheet notice that shows a rejected plate under an error message. Both the close icon
 * and the clear button only dismiss it. onCreate applies the resize theme before the dialog is
 * built. onCreateDialog keeps the base dialog but expands the sheet once it is shown, and it stays
 * draggable.
 */
package ru.syredex.android.policy.choose.car

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.InvalidPlateDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.BindingBottomSheetDialog
import ru.rosinsurances.android.R

class InvalidVehiclePlateInfoDialog : BindingBottomSheetDialog<InvalidPlateDialogBinding>() {

    companion object Factory {
        fun create(vehiclePlate: String,
                   errorText: String?): Bundle {
            return bundleOf(
                "argument_vehicle_plate" to vehiclePlate,
                "argument_error_text" to errorText
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogResizeTheme)
    }

    override fun onViewReady() {
        with(binding) {
            // Only a missing error text uses the default title. An empty string is not null, so it
            // would show a blank title.
            tvTitle.text = arguments?.getString("argument_error_text")
                ?: getString(R.string.policy_form_vehicle_plate_invalid_title)
            // A missing plate shows empty text.
            tvVehiclePlate.text = arguments?.getString("argument_vehicle_plate") ?: ""

            ivClose.setOnClickListener { dismissDialog() }
            btnClear.setOnClickListener { dismissDialog() }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): InvalidPlateDialogBinding =
        InvalidPlateDialogBinding.inflate(
            inflater,
            container,
            false
        )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                expandBottomSheet()
            }
        }
    }

    /**
     * The parent is reachable only after the dialog is shown. If the view is null, nothing
     * happens.
     */
    private fun expandBottomSheet() {
        (view?.parent as View?)
            ?.let { BottomSheetBehavior.from(it) }
            ?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun dismissDialog() {
        dismiss()
    }
}
