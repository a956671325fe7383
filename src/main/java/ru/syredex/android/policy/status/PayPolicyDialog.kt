/*
 * Shows a bottom sheet that offers to open a policy payment link and has close and cancel
 * controls. The dialog hands its arguments bundle to a presenter created through Moxy. The link
 * button asks the presenter to open the link, and the presenter calls back showDocument, which
 * opens the URL and dismisses the sheet. The close icon dismisses the sheet directly, while cancel
 * goes through the presenter and comes back to close().
 */
package ru.syredex.android.policy.status

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.PayPolicyBinding
import app.browser.GalmelorDocumentView
import app.util.openUrl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BindingBottomSheetDialog
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class PayPolicyDialog : BindingBottomSheetDialog<PayPolicyBinding>(), GalmelorDocumentView {

    /**
     * The factory runs only when Moxy creates a new presenter under this tag, so the arguments are
     * passed in at that point. With no arguments, the empty bundle leaves the presenter with no
     * action, and the link button then does nothing.
     */
    private val presenter: PayPolicyPresenter by MoxyKtxDelegate(mvpDelegate, PayPolicyPresenter::class.java.name + ".presenter") {
        App.componentHolder.getPayPolicyPresenter().apply { setArguments(this@PayPolicyDialog.arguments ?: Bundle.EMPTY) }
    }

    companion object {

        fun newInstance(action: String, eventClick: String) =
            PayPolicyDialog().apply { arguments = createArguments(action, eventClick) }

        fun createArguments(action: String, eventClick: String) = bundleOf(
            ARGUMENT_ACTION to action,
            ARGUMENT_CLICK_EVENT to eventClick
        )

        /**
         * These values must match the presenter's own private keys, because the presenter reads
         * the bundle with those keys and not with these constants.
         */
        private const val ARGUMENT_ACTION = "argument_action"
        private const val ARGUMENT_CLICK_EVENT = "argument_click_event"
    }

    override fun onViewReady() = with(binding) {
        ivClose.setOnClickListener(::onCloseClicked)
        btnOpenPayPolicyLink.setOnClickListener(::onOpenLinkClicked)
        btnCancel.setOnClickListener(::onCancelClicked)
    }

    private fun onCloseClicked(view: View) {
        close()
    }

    private fun onOpenLinkClicked(view: View) {
        presenter.openPolicyLink()
    }

    private fun onCancelClicked(view: View) {
        presenter.closeDialog()
    }

    /**
     * The presenter's closeDialog reaches this through its view state, so cancel and the close
     * icon end in the same dismiss.
     */
    override fun close() {
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PayPolicyBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setOnShowListener(::expandSheet)
        }

    // Opens the sheet fully expanded
    private fun expandSheet(dialogInterface: DialogInterface) {
        (view?.parent as View?)?.let { parent ->
            BottomSheetBehavior.from(parent).apply {
                setState(3)
                // With dragging turned off, a swipe cannot collapse or hide the sheet once it is
                // open.
                setDraggable(false)
            }
        }
    }

    /**
     * Called by the presenter with the action value. The sheet closes right after handing the URL
     * off, so it is gone when the user comes back.
     */
    override fun showDocument(url: String) {
        requireContext().openUrl(url)
        close()
    }

}
