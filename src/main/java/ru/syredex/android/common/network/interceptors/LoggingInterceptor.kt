/*
 * Records each HTTP exchange as a LogItem and stores it as JSON in the database. intercept fills
 * the item step by step: first the request path, query and printable body, then, after proceeding,
 * the response's content-type and date headers and its body, or the exception text if the call
 * throws. saveLog serializes the item with Moshi and waits on blockingAwait, so the calling
 * network thread is held until the database call completes. Tracking requests are never stored,
 * and photo requests are stored without their body.
 */
package ru.syredex.android.common.network.interceptors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import app.log.LogEntry
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import ru.syredex.android.common.database.Database

class LoggingInterceptor(
    private val database: Database,
    private val moshi: Moshi
) : Interceptor {

    companion object LogHelper {
        private val utf8Charset = Charset.forName("UTF-8")

        /**
         * Returns true if the body in question probably contains human readable text. Uses a small sample
         * of code points to detect unicode control characters commonly used in binary file signatures.
         */
        private fun isPrintable(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                // At most 64 bytes and 16 code points are sampled. A body that ends partway
                // through a multibyte character makes readUtf8CodePoint throw EOFException, which
                // counts as not printable. A NUL byte fails the check, while newline and tab pass.
                val byteCount = buffer.size.coerceAtMost(64)
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: EOFException) {
                false
            }
        }

        /**
         * Keeps only the encoded path and query and drops the scheme and host. Path /a/b with
         * query x=1 gives /a/b?x=1; without a query the result is just /a/b.
         */
        private fun urlToString(url: HttpUrl): String {
            val path = url.encodedPath
            val query = url.encodedQuery
            return if (query != null) {
                "$path?$query"
            } else path
        }
    }

    @JsonClass(generateAdapter = true)
    class LogItem {
        @Json(name = "request")
        var request: String = ""
        @Json(name = "headers")
        var headers: String = ""
        @Json(name = "parameters")
        var parameters: String = ""
        @Json(name = "response")
        var response: String = ""
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val logItem = LogItem()
        val request = chain.request()
        val requestBody = request.body
        logItem.request = urlToString(request.url)
        // Both checks are substring matches on the path-plus-query string, so a matching query can
        // trigger them too.
        val skipParameters = logItem.request.contains("insurance/policy/photo")
        val shouldSaveLog = !logItem.request.contains("userAction/tracking")
        val hasRequestBody = requestBody != null
        if (hasRequestBody && !skipParameters) {
            val requestBuffer = Buffer()
            requestBody!!.writeTo(requestBuffer)
            // The body was written into a separate buffer, so reading that buffer here does not
            // consume what is sent.
            if (isPrintable(requestBuffer)) {
                val contentType = requestBody.contentType()
                val charset = contentType?.charset(utf8Charset) ?: utf8Charset
                logItem.parameters = requestBuffer.readString(charset)
            }
        }
        try {
            val response = chain.proceed(request)
            val responseBody = response.body
            if (responseBody != null) {
                logItem.headers = response.headers.toMultimap().filterKeys {
                    it == "content-type" || it == "date"
                }.map { (header, value) -> "$header : ${value.joinToString()}" }.joinToString()
                val source = responseBody.source()
                // The whole body is pulled into the source's buffer and read from a clone, so the
                // response handed back still has its full body unread.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                // An unknown length is reported as -1 and is still read; only an explicit zero is
                // skipped.
                if (responseBody.contentLength() != 0L) {
                    val contentType = responseBody.contentType()
                    val charset = contentType?.charset(utf8Charset) ?: utf8Charset
                    logItem.response = buffer.clone().readString(charset)
                }
                // When the response has no body, nothing is stored for this call.
                if (shouldSaveLog) saveLog(logItem)
            }
            return response
        } catch (e: IOException) {
            if (shouldSaveLog) {
                logItem.response = "${e.javaClass.canonicalName} : ${e.message}"
                saveLog(logItem)
            }
            throw e
        }
    }

    private fun saveLog(logItem: LogItem) {
        database.logDao()
            .observeLogs(LogEntry(
                (System.currentTimeMillis() / 1000),
                moshi.adapter(LogItem::class.java).toJson(logItem))
            ).blockingAwait()
    }
}
