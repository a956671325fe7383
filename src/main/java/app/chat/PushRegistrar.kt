/*
 * Sets up chat push registration when the push feature flag and isFinesLegacy are both on. At
 * construction it loads the user and a user hash together, adds the stored push token, and copies
 * all three into fields. It then builds a chat session builder from them and keeps it in
 * subscription. If the check fails or either load errors, subscription stays null.
 */
package app.chat

import android.content.Context
import app.models.User
import app.provider.UserHashSource
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.settings3.UserRepository
import app.util.InsuranceFeatureFlags
import app.util.ignoreThrowable
import ru.syredex.android.common.network.response.UserHashResponse
import chatsdk.Chat
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PushRegistrar(
    private val context: Context,
    private val getUserHashUseCase: UserHashSource,
    private val userController: UserRepository,
    private val featureManager: FeatureManager,
    private val preferencesManager: PreferencesManager,
    private val flavorProvider: InsuranceFeatureFlags
) {

    private var userId = ""
    private var userHash = ""
    private var pushToken = ""

    var subscription: Chat.SessionBuilder? = null
        private set

    init {
        if (isPushAvailable()) {
            // doOnSuccess comes before onErrorReturnItem, so the empty fallback UserData never
            // reaches onUserData. The fallback only keeps the error from reaching subscribe.
            requestUserData()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(this@PushRegistrar::onUserData)
                .doOnError(this@PushRegistrar::onError)
                .onErrorReturnItem(UserData())
                .subscribe()
        }
    }


    /**
     * Produces JSON such as {"fields":{"id": "42"},"hash": "ab"} from the fields, so onUserData
     * must set them before register runs.
     */
    private fun buildRegisterBody(): String = """{"fields":{"id": "${userId}"},"hash": "${userHash}"}"""

    private fun isPushAvailable(): Boolean {
        // 304 is the id of the feature flag that enables push registration
        return featureManager.isEnabled(304) && flavorProvider.isFinesLegacy
    }

    private fun register() {
        subscription = Chat
            .newSessionBuilder()
            .setContext(context)
            .setAccountName("example-account")
            .setLocation("mobile")
            .setPushSystem(Chat.PushSystem.FCM)
            .setPushToken(pushToken)
            .setVisitorFieldsJson(buildRegisterBody())
            .setLogger(null, Chat.SessionBuilder.LogVerbosity.VERBOSE)
    }

    private fun requestUserData(): Single<UserData> {
        // zip emits only after both sources succeed; an error from either one fails the whole
        // Single.
        return Single.zip(
            userController.getUser3(),
            getUserHashUseCase.execute()
        ) { user: User, hashResponse: UserHashResponse ->
            createUserData(user = user, hashResponse = hashResponse)
        }
    }

    private fun createUserData(user: User, hashResponse: UserHashResponse): UserData {
        return UserData(
            userId = user.id.toString(),
            userHash = hashResponse.hash,
            pushToken = preferencesManager.getString("gcm_register_token")
        )
    }

    /**
     * The fields are assigned before register because register and buildRegisterBody read them.
     */
    private fun onUserData(it: UserData) {
        userId = it.userId
        userHash = it.userHash
        pushToken = it.pushToken
        register()
    }

    private fun onError(it: Throwable) {
        it.ignoreThrowable()
    }

    private class UserData(
        val userId: String = "",
        val userHash: String = "",
        val pushToken: String = ""
    )

    companion object
}
