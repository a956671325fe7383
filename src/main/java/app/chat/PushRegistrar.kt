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
import so.j_2
import v8.q_2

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

    /**
     * Set only by register(), so it stays null while push is unavailable or no user data has
     * arrived.
     */
    var subscription: j_2.c_2? = null
        private set

    /**
     * Nothing is requested unless the feature flag and the flavor both allow push.
     */
    init {
        if (isPushAvailable()) {
            requestUserData()
                .A(v9.a_2.c())
                .i(this@PushRegistrar::onUserData)
                .h(this@PushRegistrar::onError)
                .v(UserData())
                .x()
        }
    }


    /**
     * Example: userId "42" and userHash "abc" give {"fields":{"id": "42"},"hash": "abc"}.
     */
    private fun buildRegisterBody(): String = """{"fields":{"id": "${userId}"},"hash": "${userHash}"}"""

    private fun isPushAvailable(): Boolean {
        // 304 is the id of the feature flag that enables push registration
        return featureManager.isEnabled(304) && flavorProvider.isFinesLegacy
    }

    private fun register() {
        subscription = j_2
            .a()
            .c(context)
            .b("example-account")
            .e("mobile")
            .g(j_2.b_2.FCM)
            .h(pushToken)
            .i(buildRegisterBody())
            .f(null, j_2.c_2.a_2.VERBOSE)
    }

    /**
     * Pairs the current user with its hash through createUserData.
     */
    private fun requestUserData(): q_2<UserData> {
        return q_2.J(
            userController.getUser3(),
            getUserHashUseCase.getUserHash()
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
     * Fields must be copied before register(), which reads them through buildRegisterBody and
     * pushToken.
     */
    private fun onUserData(it: UserData) {
        userId = it.userId
        userHash = it.userHash
        pushToken = it.pushToken
        register()
    }

    private fun onError(it: Throwable) {
        // Failures are dropped, so registration is simply skipped for this instance.
        it.ignoreThrowable()
    }

    private class UserData(
        val userId: String = "",
        val userHash: String = "",
        val pushToken: String = ""
    )

    companion object
}
