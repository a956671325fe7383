/*
 * Backs a settings screen where the user turns transfer on or off and sees a transfer code. On
 * attach it loads the profile, builds the code from the profile id and the device's ANDROID_ID,
 * reads the stored switch flag, and tells the view to show the warning with either the code or a
 * hidden-code placeholder. It then reports a screen event. setArguments must be called before
 * attachView, because trackScreen reads the lateinit arguments. Toggling the switch saves the flag
 * and redraws the warning.
 */
package ru.syredex.android.settings.usertransfer

import analytics2.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import app.settings3.PreferencesManager
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import usertransfer.UserTransferView
import app.profile.usecase.UserUseCase

class SettingsUserTransferPresenter(
    private val context: Context,
    private val getUserUseCase: UserUseCase,
    private val preferencesManager: PreferencesManager,
    private val analyticsManager: EventTracker
) : BasePresenter<UserTransferView>() {

    private lateinit var arguments: Bundle
    /**
     * Stays null until the profile load succeeds, so toggling on before then passes a null code to
     * the view.
     */
    private var transferCode: String? = null

    /**
     * Returns the real code only when transfer is enabled, otherwise the localized placeholder
     * text.
     */
    private fun getTransferCodeText(isTransferEnable: Boolean): String? {
        return if (isTransferEnable) {
            transferCode
        } else {
            context.getString(R.string.settings_user_transfer_hide_code)
        }
    }

    private fun trackScreen() {
        // Defaults to false when the caller did not put the flag into the bundle.
        val isOpenFromSettings = arguments.getBoolean("argument_is_from_settings", false)
        analyticsManager.emit(
            event = R.string.event_settings_user_transfer_screen,
            params = mapOf(
                context.getString(R.string.event_settings_user_transfer_param) to isOpenFromSettings
            )
        )
    }

    @SuppressLint("HardwareIds")
    override fun attachView(view: UserTransferView) {
        super.attachView(view)

        interact(getUserUseCase) {
            setOnStart(false)
            setOnError(false)
            setOnSuccess(false) { profile ->
                val profileId = profile.id.toString()
                // A missing ANDROID_ID becomes an empty string, so the code is then the bare
                // profile id.
                val androidId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        ?: ""
                // The code is the profile id followed directly by the last two characters of the
                // device id, with no separator.
                transferCode = "$profileId${androidId.takeLast(2)}"

                val isTransferEnable =
                    preferencesManager.getBoolean("sp_key_is_user_transfer_enable")
                viewState.showWarning(isTransferEnable, getTransferCodeText(isTransferEnable))
            }
        }

        // Runs as soon as the request is started, not after it completes, and throws
        // UninitializedPropertyAccessException if setArguments was never called.
        trackScreen()
    }

    /**
     * обрабатываем переключение свитчера
     */
    fun onTransferToggled(isCheck: Boolean) {
        // Stored under the same key attachView reads, so the choice is restored when the screen is
        // reopened.
        preferencesManager.putBoolean("sp_key_is_user_transfer_enable", isCheck)
        viewState.showWarning(isCheck, getTransferCodeText(isCheck))
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
