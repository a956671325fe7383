/*
 * Shows the user's email and phone and a notification banner, acting as the Moxy view that
 * SettingsNotificationPresenter drives. Taps on the fields and the banner go to the presenter,
 * which calls back through the view methods to fill fields, open dialogs or report errors. One
 * contact dialog at a time is held in dialog and dialogInput. Its save button sends the typed text
 * to the presenter, and errors come back to the same input. On view ready, the push settings
 * dialog may open once based on the arguments, and a fragment result from the activity updates the
 * banner.
 */
package notification.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.FragmentSettingsNotificationBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.loading.LoadingDialog
import app.notifications2.NotificationSettingsDialog
import app.util.ChangeTrackingTextWatcher
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.setInputMask
import app.util.setTextWithoutHintAnimation
import app.util.showKeyboard
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.notification.SettingsNotificationPresenter
import ru.rosinsurances.android.R

class SettingsNotificationFragment : BaseViewBindingFragment<FragmentSettingsNotificationBinding>(), SettingsNotificationView {

    /**
     * Built through PresenterProvider, which takes the presenter from the application component.
     */
    private val presenter by moxyPresenter(factory = PresenterProvider)

    /**
     * Both hold the latest contact dialog and are overwritten on each showContactDialog call;
     * showDialogError, dismissDialog and onDialogConfirmClicked read them.
     */
    private var dialogInput: TextInputLayout? = null
    private var dialog: AlertDialog? = null

    override fun onViewReady() {
        showPushDetailsIfNeeded()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsNotificationBinding {
        return FragmentSettingsNotificationBinding.inflate(inflater, container, false)
    }

    override fun View.initViews() {
        findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = getString(R.string.settings_item_notification)
            setNavigationOnClickListener(::handleBack)
        }

        binding.tilEmail.editText?.setOnClickListener(::handleEmailClick)
        binding.tilPhone.editText?.setOnClickListener(::handlePhoneClick)
        binding.tvNotification.setOnClickListener(::handleNotificationClick)

        // Registered on the activity's fragment manager, so the result must be set there under
        // this key; passing this as lifecycle owner removes the listener when the fragment is
        // destroyed.
        registerPermissionResultListener()
    }

    override fun setEmail(email: String) {
        binding.tilEmail.setTextWithoutHintAnimation(email)
    }

    override fun setPhone(phone: String) {
        binding.tilPhone.setTextWithoutHintAnimation(phone)
    }

    override fun setNotificationVisible(visible: Boolean) {
        binding.llNotification.isVisible = visible
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun showContent() {
        // Uses the same manager as showLoading; when the fragment is detached, nothing is
        // dismissed.
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun hideKeyboard() {
        // Only the view focused in the activity gives the window token; with no focused view
        // nothing happens.
        val view = activity?.currentFocus
        if (view != null) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showDialogError(error: String?) {
        // Errors that arrive while no dialog is showing are dropped.
        if (dialog?.isShowing == true) {
            dialogInput?.error = error
        }
    }

    override fun showPhoneDialog(phone: String?) {
        showContactDialog(false, phone)
    }

    override fun showEmailDialog(email: String?) {
        showContactDialog(true, email)
    }

    override fun showPermissionRequest() {
        NotificationSettingsDialog().show(childFragmentManager, null)
    }

    override fun showError(payload: Bundle) {
        context?.run {
            showToastMessage(getErrorMessage(payload, this))
        }
    }

    private fun showPushDetailsIfNeeded() {
        val notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        // Missing arguments or a missing key count as false.
        val showDetails = arguments?.getBoolean("argument_is_open_push_details", false) ?: false

        if (showDetails && !notificationsEnabled) {
            val isAskForNotificationsPermission: Boolean =
                arguments?.getBoolean("argument_is_ask_for_notifications_permission", false) ?: false
            NotificationSettingsDialog.newInstance(isAskForNotificationsPermission)
                .show(childFragmentManager, null)
            // Clearing the flag in the arguments bundle stops a later onViewReady, for example
            // after view recreation, from opening the dialog again.
            arguments?.putBoolean("argument_is_open_push_details", false)
        }
    }

    private fun handleBack(view: View) {
        activity?.onBackPressed()
    }

    private fun registerPermissionResultListener() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "update_notifications_permission_request_key", this
        ) { _, result -> onPermissionResult(result) }
    }

    private fun handleEmailClick(view: View) {
        presenter.loadEmail()
    }

    private fun handlePhoneClick(view: View) {
        presenter.loadPhone()
    }

    private fun handleNotificationClick(view: View) {
        presenter.onSettingsOpen()
    }

    // The banner stays visible only while notifications are disabled
    private fun onPermissionResult(result: Bundle) {
        // A missing key defaults to true, which hides the banner.
        val isEnabled = result.getBoolean("update_notifications_permission_extra_key", true)
        binding.llNotification.isVisible = !isEnabled
    }

    private fun showContactDialog(isEmail: Boolean, value: String?) {
        // Inflated without a parent because it becomes the dialog's content view.
        val binder = View.inflate(context, R.layout.dialog_setting_data, null)

        // If the layout has no tilDialogInput, dialogInput becomes null and saving sends an empty
        // string.
        dialogInput = binder.findViewById<TextInputLayout>(R.id.tilDialogInput)?.also { inputLayout ->
            if (!isEmail) {
                inputLayout.setInputMask("+7 ([000]) [000] [00] [00]")
            }
            inputLayout.setTextWithoutHintAnimation(value.orEmpty())
            inputLayout.editText?.run {
                // Puts the cursor after the pre-filled value.
                setSelection(text.length)
                // Any edit clears the shown error; this same call is made in both email and phone
                // mode.
                ChangeTrackingTextWatcher.addTextChangedListener(this) { _, _, _, _ -> presenter.clearEmailError() }
                // Posted so the keyboard is requested after the view is attached.
                post { activity?.showKeyboard(this) }
            }
        }

        // A null value picks the add title and any other value the edit title, e.g.
        // showEmailDialog(null) gives settings_dialog_email_add while showEmailDialog("") gives
        // settings_dialog_email_edit.
        @StringRes val titleRes = if (isEmail) {
            if (value == null) R.string.settings_dialog_email_add else R.string.settings_dialog_email_edit
        } else {
            if (value == null) R.string.settings_dialog_phone_add else R.string.settings_dialog_phone_edit
        }

        // With no context, no dialog is built and dialog becomes null.
        dialog = context?.let { dialogContext ->
            MaterialAlertDialogBuilder(dialogContext)
                .setTitle(titleRes)
                .setView(binder)
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.app_save, null)
                .show()
                .apply {
                    // Replacing the listener after show stops the save button from closing the
                    // dialog itself, so it stays open until the presenter calls dismissDialog.
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onDialogConfirmClicked(isEmail) }
                }
        }
    }

    private fun onDialogConfirmClicked(isEmail: Boolean) {
        val text = dialogInput?.getTextOrEmpty().orEmpty()
        if (isEmail) {
            presenter.saveEmail(text)
        } else {
            presenter.savePhone(text)
        }
    }

    /**
     * Acts as the factory lambda that moxyPresenter calls to create the presenter.
     */
    private object PresenterProvider : () -> SettingsNotificationPresenter {
        override fun invoke(): SettingsNotificationPresenter {
            return App.appComponent().settingsNotificationPresenter()
        }
    }

    companion object Factory {

        /**
         * Both flags go into the arguments that showPushDetailsIfNeeded reads.
         */
        fun newInstance(
            isOpenPushDetails: Boolean,
            isAskForNotificationsPermission: Boolean
        ): SettingsNotificationFragment {
            return SettingsNotificationFragment()
                .apply {
                    arguments = bundleOf("argument_is_open_push_details" to isOpenPushDetails,
                        "argument_is_ask_for_notifications_permission" to isAskForNotificationsPermission)
                }

        }
    }
}
