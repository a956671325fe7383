package app.network

import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.network.InternalServerException

/**
 * Turns an unsuccessful answer that carries the server's error JSON into InternalServerException,
 * so callers get the server's own message; other answers pass through unchanged.
 */
class WaitInterceptor(moshi: Moshi) : Interceptor {

    private val errorAdapter = moshi.adapter(Error::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val error = try {
            errorAdapter.fromJson(response.peekBody(MAX_ERROR_BYTES).string())
        } catch (e: Exception) {
            null
        } ?: return response
        response.close()
        throw InternalServerException(error)
    }

    private companion object {
        const val MAX_ERROR_BYTES = 64 * 1024L
    }
}
