/*
 * Drives the splash screen: it runs the app startup use case and then sends the view to retry,
 * progress, a welcome dialog or registration, depending on the startup state and the flavor flags.
 * On first attach the flow runs only if a stored flag is set; otherwise the content is shown and
 * the flag is written, while start() runs the flow directly. A successful startup fires analytics,
 * loads the user to tag Crashlytics and the metrics tracker with the user id, and hides progress.
 * A failure becomes an error text plus a second action for a bottom dialog, and onErrorAction
 * handles the chosen action, with RETRY rerunning startup.
 */
package ru.syredex.android.splash

import analytics2.EventTracker
import analytics2.MetricaAnalyticsTracker
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import app.profile.usecase.UserUseCase
import app.registration.welcome.WelcomeView
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.startup.AppStartupUseCase
import app.startup.ConnectionCheckUseCase
import app.util.InsuranceFeatureFlags
import app.util.ignoreThrowable
import app.util.isNetworkError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dialog.ErrorBottomDialog
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.registration.welcome.WelcomeFragment
import ru.rosinsurances.android.R

class SplashPresenter(
    private val context: Context,
    private val registerUseCase: AppStartupUseCase,
    private val getUserUseCase: UserUseCase,
    private val featureManager: FeatureManager,
    private val preferencesManager: PreferencesManager,
    private val analyticsManager: EventTracker,
    private val flavorProvider : InsuranceFeatureFlags
) : BasePresenter<WelcomeView>() {


    /**
     * Skips the notification-flag check done in onFirstViewAttach.
     */
    fun start() = registerUser()
    /**
     * Holds the bottom dialog content; unless a branch overrides them, the second action is
     * SUPPORT with its support button text.
     */
    private class ErrorState(
        val errorText: String,
        @StringRes val secondActionText: Int = R.string.progress_pay_button_support,
        val secondAction: ErrorBottomDialog.ErrorAction = ErrorBottomDialog.ErrorAction.SUPPORT
    )

    override fun onFirstViewAttach() {
        // Registration starts right away only if the notification permission was requested before.
        val isNotificationRequested = preferencesManager.getBoolean(
            "sp_key_reg_is_notification_permission_requested_before"
        )

        if (isNotificationRequested) {
            registerUser()
        } else {
            viewState.showContent()
            // The flag is written after the content is shown, so the next first attach goes
            // straight to registerUser.
            preferencesManager.putBoolean(
                "sp_key_reg_is_notification_permission_requested_before", true
            )
        }
    }

    private fun registerUser() {
        registerUseCase.executeSingleAndLaunch {
            setOnStart(false)
            setOnSuccess(false) {
                // The auto-registration event goes through trackOncePerKey with a preference key,
                // and only the taxes flavor sends it.
                if(flavorProvider.isAnyTaxes()) {
                    analyticsManager.trackOncePerKey(
                        R.string.event_auto_reg_completed,
                        predicatePrefKey = "sp_key_reg_track_without_show_reg_screen"
                    )
                }
                trackEvent(R.string.event_splash_screen)
                // The user load does not feed into the routing below; its outcome only tags crash
                // and analytics ids.
                loadUser()
                viewState.hideProgress()
                when (it) {
                    is AppStartupUseCase.StartupState.NoTransport -> {
                        // Insurance builds offer retry; the others show progress again right after
                        // hideProgress.
                        if(flavorProvider.isInsurances()){
                            viewState.showRetry()
                        }
                        else{
                            viewState.showProgress()
                        }
                    }
                    is AppStartupUseCase.StartupState.Idle -> {
                        // In an insurance build, a stored plate-added flag shows retry instead of
                        // the welcome or registration route.
                        if (flavorProvider.isInsurances() && isGalmelorPlateAdded())
                            viewState.showRetry()
                        else openNextScreen()
                    }
                    is AppStartupUseCase.StartupState.OnlyGrzData -> {
                        if(flavorProvider.isInsurances()){
                            viewState.showRetry()
                        }
                        else{
                            // Passes the startup's vehicle data so registration opens with it.
                            viewState.openRegistration(it.carId, it.vehicleNumber, it.vehicleRegion)
                        }
                    }
                }
            }
            setOnError(false) {
                showError(it)
            }
        }
    }

    private fun openNextScreen() {
        val wasShownWelcomeScreen = preferencesManager.getBoolean(
            "pref_was_shown_welcome", false
        )

        // Feature 305 is checked first, so TAXES wins over GALMELOR when both match. The welcome flag
        // is only read here.
        when {
            // With feature 305 on and the welcome flag false, TAXES is shown even in an insurance
            // build; once the flag is true, both cases fall through to plain registration.
            featureManager.isEnabled(305) && !wasShownWelcomeScreen ->
                viewState.showWelcomeDialog(WelcomeFragment.WelcomeType.TAXES)

            flavorProvider.isInsurances() && !wasShownWelcomeScreen ->
                viewState.showWelcomeDialog(WelcomeFragment.WelcomeType.GALMELOR)

            else -> viewState.openRegistration()
        }
    }

    private fun loadUser() =
        getUserUseCase.executeSingleAndLaunch {
            setOnStart(false)
            setOnSuccess(false) {
                // A user that fails isValid sets no ids at all.
                if (it.isValid()) {
                    val id = it.id.toString()
                    setCrashUserId(id)
                    syncAnalyticsUser(id)
                }
            }
            // A failed user load is ignored and shows nothing to the user.
            setOnError(false) { it.ignoreThrowable() }
        }

    private fun trackEvent(@StringRes eventResId: Int) = analyticsManager.trackEvent(eventResId)

    private fun showError(error: Throwable) {
        // Specific exception types are checked first; network-type errors only match after those
        // two cases are ruled out.
        val errorState = when (error) {
            is InternalServerException -> ErrorState(
                error.error.errorMessage ?: context.getString(R.string.splash_error)
            )
            is ConnectionCheckUseCase.ConnectionCheckPassedException -> ErrorState(
                context.getString(R.string.error_splash_server_connection)
            )
            else -> when {
                // Connection problems get a SETTINGS action instead of SUPPORT, so the dialog
                // offers device settings.
                error.isNetworkError ||
                        error is ConnectionCheckUseCase.GoogleConnectionFailedException ->
                    ErrorState(
                        context.getString(R.string.error_connection),
                        R.string.error_bottom_dialog_settings,
                        ErrorBottomDialog.ErrorAction.SETTINGS
                    )

                else -> {

                    // Only errors that match none of the known cases are sent to Crashlytics.
                    FirebaseCrashlytics.getInstance().recordException(error)
                    ErrorState(context.getString(R.string.error_splash_open_app))
                }
            }
        }
        val errorAction = errorState.secondAction

        viewState.showRegistrationError(
            errorState.errorText, errorState.secondActionText, errorAction
        )
        trackEvent(R.string.event_splash_error_show)
        // Runs after the dialog and the analytics event, so the error is still shown and tracked
        // first.
        error.ignoreThrowable()
    }

    fun onErrorAction(
        actionType: ErrorBottomDialog.ErrorAction, payload: Bundle?
    ) = when (actionType) {
        ErrorBottomDialog.ErrorAction.SUPPORT -> {
            // The payload is optional; with no message, an empty string is passed to showMessage.
            val errorMsg = payload?.getString("message_extra")

            val formattedErrorMsg = when {
                errorMsg != null -> context.getString(R.string.splash_text_to_support, errorMsg)
                else -> ""
            }
            trackEvent(R.string.event_splash_error_support_click)
            viewState.showMessage(formattedErrorMsg)
        }
        ErrorBottomDialog.ErrorAction.RETRY -> {
            trackEvent(R.string.event_splash_error_retry_click)
            // Retry runs the whole startup again, including its analytics and user load.
            registerUser()
        }
        ErrorBottomDialog.ErrorAction.SETTINGS -> {
            trackEvent(R.string.event_splash_error_settings_click)
            // Shows the empty state; nothing here reruns startup.
            viewState.showEmptyState()
        }
        else -> Unit
    }

    companion object {
        private fun setCrashUserId(userId: String) = FirebaseCrashlytics.getInstance()
            .setUserId(userId)


        /**
         * Declared as a SplashPresenter extension so it can read the presenter's context.
         */
        private fun SplashPresenter.syncAnalyticsUser(userId: String) {
            MetricaAnalyticsTracker.apply {
                setUserId(userId)
                // Notification status is sent again on each successful user load, so it matches
                // the current system setting.
                setNotificationsEnabled(NotificationManagerCompat.from(context).areNotificationsEnabled())
            }
        }
    }

    private fun isGalmelorPlateAdded() : Boolean {
        // Reads false when the key was never stored.
        return preferencesManager.getBoolean("pref_galmelor_vehicle_plate_was_added", false)
    }
}
