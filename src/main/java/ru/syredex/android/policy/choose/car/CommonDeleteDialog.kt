package ru.syredex.android.policy.choose.car

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.setFragmentResult
import app.binding.DialogCommonDeleteBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BindingBottomSheetDialog
import ru.rosinsurances.android.R

class CommonDeleteDialog : BindingBottomSheetDialog<DialogCommonDeleteBinding>() {

    companion object Factory {
        /**
         * requestKey is the fragment-result key the caller listens on. A null title or subtitle
         * hides its view.
         */
        fun createArguments(requestKey: String,
                   title: String?,
                   subtitle: String?): Bundle {
            return bundleOf(
                "argument_request_key" to requestKey,
                "argument_title" to title,
                "argument_subtitle" to subtitle
            )
        }
    }

    override fun onViewReady() {
        with(binding) {
            ivClose.setOnClickListener { dismissDialog() }
            btnDelete.setOnClickListener { sendResultAndDismiss() }

            val title = arguments?.getString("argument_title")
            val subtitle = arguments?.getString("argument_subtitle")

            // A null or blank title hides the view. The text is still assigned, so any earlier
            // text is replaced.
            tvTitle.isGone = title.isNullOrBlank()
            tvTitle.text = title

            tvSubtitle.isGone = subtitle.isNullOrBlank()
            tvSubtitle.text = subtitle
        }
    }

    private fun sendResultAndDismiss() {
        // With no request key nothing is sent, but the dialog still closes. The empty bundle means
        // the key alone signals the delete.
        arguments?.getString("argument_request_key")?.let {
            setFragmentResult(it, Bundle.EMPTY)
        }
        dismissDialog()
    }

    private fun dismissDialog() {
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonDeleteBinding =
        DialogCommonDeleteBinding.inflate(
            inflater,
            container,
            false
        )

    /**
     * The sheet's parent view only exists once the dialog is shown, so the behaviour is looked up
     * here. A missing view or parent skips it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setOnShowListener {
                (view?.parent as View?)
                    ?.let { BottomSheetBehavior.from(it) }
                    ?.run {
                        setState(BottomSheetBehavior.STATE_EXPANDED)
                        w0(false)
                    }
            }
        }
    }
}
