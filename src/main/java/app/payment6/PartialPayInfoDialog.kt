/*
 * Shows a partial-payment info bottom sheet whose close icon and pay button only notify a Moxy
 * presenter. The presenter drives the outcome through the PartialPayInfoView methods: closeDialog
 * just dismisses, while sendResultAndClose first posts an empty fragment result under
 * PARTIAL_PAY_INFO_REQUEST_KEY and then dismisses. Each time the dialog is shown, the sheet is
 * forced to the expanded state.
 */
package app.payment6

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.DialogTaxPartialPayInfoBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.BindingBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.details.partialtaxpayinfo.SoltaZoInfoPresenter

class PartialPayInfoDialog : BindingBottomSheetDialog<DialogTaxPartialPayInfoBinding>(), PartialPayInfoView {

    companion object {
        /**
         * The result bundle is empty, so receiving a result under this key is the whole signal.
         */
        const val PARTIAL_PAY_INFO_REQUEST_KEY = "request_partial_pay_info_result"
    }

    /**
     * moxyPresenter keeps this presenter across configuration changes and builds it once from the
     * app component.
     */
    private val presenter: SoltaZoInfoPresenter by moxyPresenter {
        App.appComponent.soltaZoInfoPresenter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogTaxPartialPayInfoBinding {
        return DialogTaxPartialPayInfoBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Expansion runs when the dialog is shown rather than at creation.
            setOnShowListener { onDialogShow(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Neither click dismisses the sheet here; dismissal happens only in closeDialog or
            // sendResultAndClose.
            ivClose.setOnClickListener { onPrimaryClick(it) }
            btnPay.setOnClickListener { onSecondaryClick(it) }
        }
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun sendResultAndClose() {
        // The result goes to the parent fragment manager before dismiss, so the fragment that
        // opened this dialog can read it.
        parentFragmentManager.setFragmentResult(PARTIAL_PAY_INFO_REQUEST_KEY, bundleOf())
        dismiss()
    }

    /**
     * Looks up the BottomSheetBehavior on the content view's parent; when the view or its parent
     * is null, nothing happens.
     */
    private fun expandBottomSheet() {
        (view?.parent as View?)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun onPrimaryClick(view: View) {
        presenter.closePartialPayInfo()
    }

    private fun onSecondaryClick(view: View) {
        presenter.showPartialPayInfo()
    }

    private fun onDialogShow(dialogInterface: DialogInterface) {
        expandBottomSheet()
    }
}
