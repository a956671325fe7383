/*
 * Sends a device push token to the backend, but only when a user is initialized and the token
 * differs from the one stored in preferences. sendToken zips three reads (user state, saved token,
 * system notification permission) into a TokenState, then either registers or completes at once.
 * observeToken passes each token from the provider into sendToken. Registration stores the token
 * only after the API call succeeds, and updates the AppsFlyer uninstall token after that.
 */
package app.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import api.ApiService
import app.settings3.PreferencesManager
import app.settings3.UserRepository
import app.util.getAppVersionName
import com.appsflyer.AppsFlyerLib
import notification.FirebaseTokenProvider
import io.reactivex.Completable
import io.reactivex.Single

class PushTokenSynchronizer(
    private val context: Context,
    private val apiService: ApiService,
    private val userController: UserRepository,
    private val getPushTokenUseCase: FirebaseTokenProvider,
    private val preferencesManager: PreferencesManager
) {

    fun sendToken(token: String, provider: Int): Completable {
        return Single.zip(
            userController.isUserInitialized(),
            fetchSavedToken(),
            fetchNotificationsEnabled()
        ) { isHasUser: Boolean, savedToken: String, areNotificationsEnabled: Boolean ->
            TokenState(
                isHasUser = isHasUser,
                savedToken = savedToken,
                areNotificationsEnabled = areNotificationsEnabled
            )
        }.flatMapCompletable { state ->
            if (state.isHasUser && state.savedToken != token) {
                // Example: saved "abc" and new "abd" with a user present goes to registration; an
                // equal token, or no user, completes without any network call.
                registerToken(token, provider, state.areNotificationsEnabled)
            } else {
                Completable.complete()
            }
        }
    }

    fun observeToken(): Completable {
        return getPushTokenUseCase.execute()
            .flatMapCompletable { tokenData ->
                sendToken(tokenData.token, tokenData.provider.value)
            }
    }

    private fun fetchSavedToken(): Single<String> {
        return Single.fromCallable {
            preferencesManager.getString(PREF_GCM_TOKEN)
        }
    }

    private fun fetchNotificationsEnabled(): Single<Boolean> {
        return Single.fromCallable {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    private fun registerToken(token: String, provider: Int, notificationsEnabled: Boolean): Completable {
        return apiService.registerDeviceToken(
            token = token,
            isAndroid = DEPRECATED_PLATFORM_CODE,
            appVersion = context.getAppVersionName(),
            arePushState = notificationsEnabled,
            pushType = provider
        )
            .andThen(Completable.fromAction {
                // Because this runs only after the API call completes, a failed call keeps the old
                // saved value, so a later sendToken still sees a difference.
                preferencesManager.putString(PREF_GCM_TOKEN, token)
            })
            .doOnComplete {
                // Runs only when both the API call and the save have completed.
                AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
            }
    }

    private class TokenState(
        val isHasUser: Boolean,
        val savedToken: String,
        val areNotificationsEnabled: Boolean
    )

    companion object {
        private const val DEPRECATED_PLATFORM_CODE = 1
        private const val PREF_GCM_TOKEN = "gcm_register_token"
    }
}
