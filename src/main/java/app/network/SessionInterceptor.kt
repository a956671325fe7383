package app.network

import app.settings3.UserRepository
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the session of the stored user, the device id and the advertising id to every request. */
class SessionInterceptor(
    private val userRepository: UserRepository,
    private val deviceId: String,
) : Interceptor {

    @Volatile
    private var googleAdId: String = ""

    fun setGoogleAdId(adId: String) {
        googleAdId = adId
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val user = userRepository.getUser().onErrorReturn { app.models.User() }.blockingGet()
        val request = chain.request().newBuilder()
            .header("deviceId", deviceId)
            .header("adId", googleAdId)
        if (user.isValid()) {
            request.header("userId", user.id.toString()).header("salt", user.salt.orEmpty())
        }
        return chain.proceed(request.build())
    }
}
