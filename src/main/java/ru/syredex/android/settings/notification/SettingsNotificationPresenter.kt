/*
 * Backs the notification settings screen. Each time a view attaches, it loads the user to show the
 * email, the formatted phone and a banner when system notifications are off. Email and phone are
 * edited in dialogs: loadEmail and loadPhone fetch the user again and open a dialog holding the
 * current value. saveEmail and savePhone check the input and keep the dialog open with an error if
 * it fails. Otherwise they close the dialog, pass the value to the matching use case and update
 * the screen from the result.
 */
package ru.syredex.android.settings.notification

import android.content.Context
import analytics2.EventTracker
import androidx.core.app.NotificationManagerCompat
import contacts.EmailAddUseCase
import contacts.PhoneAddUseCase
import notification.view.SettingsNotificationView
import app.profile.usecase.UserUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.util.isValidEmail

class SettingsNotificationPresenter(
    private val context: Context,
    private val getUserUseCase: UserUseCase,
    private val savePhoneUseCase: PhoneAddUseCase,
    private val saveEmailUseCase: EmailAddUseCase,
    private val analyticsManager: EventTracker,
) : BasePresenter<SettingsNotificationView>() {

    // Formats an 11-digit number as "+7 (XXX) XXX XX XX"; null or shorter input gives an empty string
    private fun formatPhone(phone: String?): String {
        // For example, "79161234567" becomes "+7 (916) 123 45 67". The first digit is dropped and
        // anything after index 10 is ignored.
        phone?.takeIf { it.length >= 11 }?.let {
            return buildString {
                append("+7 (")
                append(it.slice(1..3))
                append(") ")
                append(it.slice(4..6))
                append(" ")
                append(it.slice(7..8))
                append(" ")
                append(it.slice(9..10))
            }
        } ?: return ""
    }

    /**
     * Removes every non-digit character, so "+7 (916) 123-45-67" becomes "79161234567".
     */
    private fun digitsOnly(value: String) = Regex("[^\\d]").replace(value, "")

    private fun trackScreenShown() {
        analyticsManager.trackEvent(R.string.event_profile_settings_screen)
    }

    override fun attachView(view: SettingsNotificationView) {
        super.attachView(view)
        // The user is fetched again on every attach, so the screen reflects changes made while it
        // was detached.
        launchSingle(getUserUseCase) {
            onStart(false)
            onError(false)
            onSuccess(false) {
                val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                // The banner is shown only when the app's notifications are disabled at system
                // level.
                viewState.setNotificationVisible(!notificationsEnabled)
                viewState.setEmail(it.email ?: "")
                viewState.setPhone(formatPhone(it.msisdn))
            }
        }
        trackScreenShown()
    }

    fun loadEmail() {
        launchSingle(getUserUseCase) {
            onStart(false)
            onError(false)
            onSuccess(false) {
                // Any open dialog is dismissed before the new one is shown.
                viewState.dismissDialog()
                viewState.showEmailDialog(it.email)
            }
        }
    }

    fun onSettingsOpen() {
        viewState.showPermissionRequest()
    }

    fun loadPhone() {
        launchSingle(getUserUseCase) {
            onStart(false)
            onError(false)
            onSuccess(false) {
                viewState.dismissDialog()
                viewState.showPhoneDialog(it.msisdn)
            }
        }
    }

    fun clearEmailError() = viewState.showDialogError(null)

    fun saveEmail(email: String) {
        // Validation runs before dismissDialog, so an invalid address leaves the dialog open with
        // its error.
        if (!email.isValidEmail()) {
            viewState.showDialogError(context.getString(R.string.settings_email_invalid))
            return
        }
        viewState.dismissDialog()
        viewState.hideKeyboard()
        launchSingleWithParams(saveEmailUseCase, email) {
            onSuccess {
                // The screen shows the value returned by the use case, not the typed text.
                viewState.setEmail(it)
            }
        }
    }

    fun savePhone(phone: String) {
        val msisdn = digitsOnly(phone)
        // Only digit counts from 1 through 10 are rejected. For example, "916 123" gives 6 digits
        // and shows the error, while 11 or more digits go on to be saved.
        if (msisdn.length in 1..<11) {
            viewState.showDialogError(context.getString(R.string.settings_phone_invalid))
            return
        }
        viewState.dismissDialog()
        viewState.hideKeyboard()
        launchSingleWithParams(savePhoneUseCase, msisdn) {
            onSuccess {
                // The saved digits are formatted back for display, so a result shorter than 11
                // digits shows as empty.
                viewState.setPhone(formatPhone(it))
            }
        }
    }
}
