/*
 * Shows a bottom sheet that collects an email address and passes each user action to a presenter,
 * which drives the sheet back through the view methods. The presenter is built from the app
 * component and reads this fragment's arguments, so newInstance or createArguments should supply
 * them before the presenter is first created. Typing clears the field error, and both the save
 * button and the keyboard's done action submit the current text. The sheet switches between
 * progress, form and success groups, and success publishes a fragment result to the parent
 * manager.
 */
package app.signin

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.binding.CollectEmailDialogBinding
import app.util.addTextChangedListener
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.showToastMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.BindingBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.email.CollectEmailPresenter
import ru.rosinsurances.android.R

class CollectEmailFragment :
    BindingBottomSheetDialog<CollectEmailDialogBinding>(),
    CollectEmailView {

    /**
     * Missing arguments fall back to an empty bundle, so readArguments still receives a non-null
     * bundle.
     */
    private val presenter: CollectEmailPresenter by moxyPresenter {
        App.component
            .collectEmailPresenter()
            .apply { readArguments(arguments ?: Bundle.EMPTY) }
    }

    private fun CollectEmailDialogBinding.onEmailSubmit(view: View) {
        presenter.submitEmail(emailLayout.getTextOrEmpty())
    }

    private fun CollectEmailDialogBinding.onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Returning true consumes the done action, so the keyboard does not handle it further; any
        // other action falls through to default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.submitEmail(emailLayout.getTextOrEmpty())
            true
        } else {
            false
        }
    }

    // Expands the bottom sheet once the dialog is shown
    private fun onDialogShow() {
        (getView()?.parent as View?)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun CollectEmailDialogBinding.onConfirmClick(view: View) {
        presenter.onSuccessClick()
    }

    private fun CollectEmailDialogBinding.onBackClick(view: View) {
        presenter.onCloseClick()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CollectEmailDialogBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or the resize theme
        // would not apply.
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogResizeTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super
            .onCreateDialog(savedInstanceState)
            .apply {
                // The listener waits until the dialog is shown, when the sheet's parent view
                // exists and can be expanded.
                setOnShowListener { onDialogShow() }
            }
    }

    override fun onViewReady() {
        with(binding) {
            okButton.setOnClickListener { onConfirmClick(it) }
            closeIcon.setOnClickListener { onBackClick(it) }
            saveButton.setOnClickListener { onEmailSubmit(it) }
            // Any edit clears the error set through setEmailError, so a stale message does not
            // stay under new input.
            emailLayout.addTextChangedListener { _, _, _, _ -> presenter.clearError() }
            emailLayout.editText?.setOnEditorActionListener { view, i, event ->
                onEditorAction(view, i, event)
            }
        }
    }

    override fun setTitle(title: String) {
        binding.titleText.text = title
    }

    override fun setSubtitle(subtitle: String) {
        binding.subtitleText.text = subtitle
    }

    override fun setIcon(iconUrl: String) {
        // A blank URL leaves the icon view as it is instead of starting an image load.
        if (iconUrl.isBlank().not()) {
            App.component.imageLoader().load(iconUrl).into(binding.icon)
        }
    }

    override fun showProgress() {
        // The sheet cannot be dismissed while a submission runs; showError and showSuccess make it
        // cancelable again.
        setCancelable(false)
        binding.loadingProgress.isVisible = true
        // isInvisible keeps the form's space in the layout while the progress indicator shows,
        // unlike isVisible = false, which removes it.
        binding.formGroup.isInvisible = true
        binding.successGroup.isVisible = false
    }

    override fun showError(message: String) {
        setCancelable(true)
        binding.loadingProgress.isVisible = false
        binding.formGroup.isVisible = true
        binding.successGroup.isVisible = false
        context?.showToastMessage(message)
    }

    override fun setEmailError(error: String) {
        binding.emailLayout.error = error
    }

    override fun showSuccess() {
        setCancelable(true)
        binding.loadingProgress.isVisible = false
        binding.formGroup.isVisible = false
        binding.successGroup.isVisible = true
        // The result goes to the parent fragment manager under a fixed request key with a true
        // flag, so a listener registered there for that key can react to the success.
        parentFragmentManager.setFragmentResult(
            "update_widget_list_request_key",
            bundleOf("update_widget_list_extra_key" to true)
        )
    }

    override fun hideKeyboard() {
        context?.hideKeyboardFromView(binding.emailLayout)
    }

    override fun closeDialog() {
        dismiss()
    }

    companion object {

        fun newInstance(
            title: String,
            subtitle: String,
            iconUrl: String? = null,
            isFromStories: Boolean = false
        ): CollectEmailFragment {
            return CollectEmailFragment().apply {
                arguments = createArguments(title, subtitle, iconUrl, isFromStories)
            }
        }

        /**
         * The returned bundle becomes the fragment's arguments, which the presenter receives
         * through readArguments; a null iconUrl is stored as null.
         */
        fun createArguments(
            title: String,
            subtitle: String,
            iconUrl: String?,
            isFromStories: Boolean
        ): Bundle {
            return bundleOf(
                "title" to title,
                "subtitle" to subtitle,
                "icon_url" to iconUrl,
                "from_stories" to isFromStories
            )
        }
    }
}
