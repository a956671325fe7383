/*
 * Creates the interceptor only through Builder, because the constructor is private; Builder starts
 * at BASIC level with a 4 KiB cap. intercept times each call and writes every line with Log.i
 * under one tag.
 */
package logging

import android.util.Log
import net.alvanex.LogLevel
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request and its response at the level set, with at most bodyLimit KiB of a body. */
class HttpLogInterceptor private constructor(
    private val level: LogLevel,
    private val bodyLimit: Int,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // NONE skips logging and timing and passes the request straight on.
        if (level == LogLevel.NONE) return chain.proceed(request)
        Log.i(TAG, "--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Integer division truncates, so 2,700,000 ns elapsed is logged as 2ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.i(TAG, "<-- ${response.code} ${request.url} (${tookMs}ms)")
        // peekBody copies up to the cap without consuming the body, so the caller can still read
        // it. The default 4 gives 4 * 1024L = 4096 bytes, computed as a Long.
        if (level == LogLevel.BODY) Log.i(TAG, response.peekBody(bodyLimit * 1024L).string())
        return response
    }

    class Builder {
        private var level = LogLevel.BASIC
        private var bodyLimit = 4

        fun level(level: LogLevel) = apply { this.level = level }

        fun bodyLimit(kib: Int) = apply { bodyLimit = kib }

        fun build() = HttpLogInterceptor(level, bodyLimit)
    }

    private companion object {
        const val TAG = "HttpLog"
    }
}
