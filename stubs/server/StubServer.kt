// Stand-in for the app's backend (the API host and the payment host), which cannot be had: an
// okhttp MockWebServer whose Dispatcher answers from StubStore, an in-memory store seeded from
// stubs/server/seed.json. The endpoints of each subject (fines, taxes, payments, profile, OSAGO, feed ...)
// are registered in a file of their own (an object implementing StubRoutes); StartRoutes holds the
// endpoints of the start.
package stubs.server

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.URLDecoder

/** One subject's endpoints, which the server registers when it is made. */
interface StubRoutes {
    fun register(server: StubServer)
}

/** One request as a handler sees it. */
class Call(
    val request: RecordedRequest,
    val path: Map<String, String>,
    val store: StubStore,
    val body: String,
) {
    private val formFields: Map<String, List<String>> by lazy {
        if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) decodeForm(body) else emptyMap()
    }

    val method: String get() = request.method ?: "GET"

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
    fun form(name: String): String? = formFields[name]?.lastOrNull()
    fun formList(name: String): List<String> = formFields[name] ?: emptyList()
    fun form(): Map<String, String> = formFields.mapValues { it.value.last() }
    fun pathLong(name: String): Long = path.getValue(name).toLong()

    /** The JSON body of a @Body call, as maps, lists, strings, numbers and booleans. */
    fun json(): Any? = if (body.isBlank()) null else StubJson.parse(body)

    /**
     * The caller: the user named by a "userId" or "X-User-Id" header or a userId query parameter,
     * else the user registered last (the app's session headers are not known from its code).
     */
    fun user(): StubStore.User? {
        val id = (request.getHeader("X-User-Id") ?: request.getHeader("userId") ?: query("userId"))?.toLongOrNull()
        return if (id != null) store.user(id) else store.lastUser()
    }

    fun requireUser(): StubStore.User = user() ?: throw StubError(401, "no user")

    companion object {
        fun decodeForm(body: String): Map<String, List<String>> = body.split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .groupBy({ URLDecoder.decode(it.first, "UTF-8") }, { URLDecoder.decode(it.second, "UTF-8") })
    }
}

/** An answer: a status and a JSON value (maps and lists), or no body; or bytes of their own type (a file, a page, a PDF). */
class Reply(val status: Int, val json: Any?, val bytes: ByteArray? = null, val type: String = "application/json; charset=utf-8") {
    companion object {
        fun ok(json: Any? = emptyMap<String, Any?>()) = Reply(200, json)
        fun text(type: String, text: String) = Reply(200, null, text.toByteArray(), type)
        fun error(status: Int, message: String) = Reply(status, mapOf("errorCode" to status, "errorDesc" to message))
    }
}

/** Thrown by a handler or the store to answer with an error status. */
class StubError(val status: Int, message: String) : RuntimeException(message)

/** JSON reading and writing with plain Moshi: numbers that are whole come back as Long. */
object StubJson {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = whole(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.serializeNulls().toJson(value)

    @Suppress("UNCHECKED_CAST")
    fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k as String] = whole(v) } }
        is List<*> -> value.mapTo(ArrayList()) { whole(it) }
        else -> value
    }
}

class StubServer(val store: StubStore = StubStore.seeded()) {

    private class Route(val method: String, val prefix: String, val pattern: String, val handler: (Call) -> Reply) {
        val segments = pattern.split('/')

        fun match(method: String, path: String): Map<String, String>? {
            if (method != this.method || !path.startsWith(prefix)) return null
            val parts = path.removePrefix(prefix).split('/')
            if (parts.size != segments.size) return null
            val params = HashMap<String, String>()
            for (i in parts.indices) {
                val s = segments[i]
                // A parameter may end in fixed text ("{id}.pdf").
                val suffix = s.substringAfter('}')
                if (s.startsWith("{") && parts[i].endsWith(suffix)) params[s.substring(1, s.indexOf('}'))] = URLDecoder.decode(parts[i].removeSuffix(suffix), "UTF-8")
                else if (s != parts[i]) return null
            }
            return params
        }
    }

    private val routes = mutableListOf<Route>()
    private val server = MockWebServer()

    init {
        listOf(StartRoutes, AnalyticsRoutes, AccountRoutes, FinesRoutes, TaxesRoutes, PaymentRoutes, ProfileRoutes, OsagoRoutes, FeedRoutes, ChatRoutes)
            .forEach { it.register(this) }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
    }

    /** An endpoint of ApiService or AutoPaymentApi, path as in their annotations ("profile/{profileId}/car"). */
    fun api(method: String, path: String, handler: (Call) -> Reply) = add(Route(method, API_PREFIX, path, handler))

    /** An endpoint of the payment host. */
    fun payment(method: String, path: String, handler: (Call) -> Reply) = add(Route(method, PAYMENT_PREFIX, path, handler))

    // Two route files may serve the same endpoint: the first registered answers (in the order of init).
    private fun add(route: Route) {
        if (routes.none { it.method == route.method && it.prefix == route.prefix && it.pattern == route.pattern }) routes += route
    }

    fun start(): StubServer = apply { server.start() }

    fun shutdown() = server.shutdown()

    /** The base URL that stands for AppModule's API_HOST. */
    val apiUrl: String get() = server.url(API_PREFIX).toString()

    /** The base URL that stands for AppModule's PAYMENT_HOST. */
    val paymentUrl: String get() = server.url(PAYMENT_PREFIX).toString()

    /** Points the app at this server: the settings that AppModule reads. */
    fun useAsHosts(): StubServer = apply {
        System.setProperty("api.host", apiUrl)
        System.setProperty("payment.host", paymentUrl)
    }

    private val lateAnswers = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** A test's own call: the answers of this endpoint ("profile") are made at once and reach the app millis later, as over a slow network. */
    fun answerLate(path: String, millis: Long) = apply { lateAnswers[API_PREFIX + path] = millis }

    /** The requests answered so far, oldest first. */
    fun takeRequest(): RecordedRequest = server.takeRequest()

    // One request at a time: the routes read and change the store's plain maps and lists.
    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        val method = request.method ?: "GET"
        val body = request.body.clone().readUtf8()
        // The device each user calls from (the user transfer's code ends with it).
        request.getHeader("deviceId")?.let { id -> request.getHeader("userId")?.toLongOrNull()?.let(store::user)?.extra?.set("deviceId", id) }
        val reply = try {
            val found = routes.firstNotNullOfOrNull { r -> r.match(method, path)?.let { r to it } }
            if (found == null) Reply.error(404, "no stand-in for $method $path")
            else found.first.handler(Call(request, found.second, store, body))
        } catch (e: StubError) {
            Reply.error(e.status, e.message ?: "")
        }
        return MockResponse().setResponseCode(reply.status)
            .setHeader("Content-Type", reply.type)
            .setBody(if (reply.json == null) "" else StubJson.write(reply.json))
            .apply { reply.bytes?.let { setBody(Buffer().write(it)) } }
            .setBodyDelay(lateAnswers[path] ?: 0L, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    companion object {
        const val API_PREFIX = "/105/api/"
        const val PAYMENT_PREFIX = "/payment/"
    }
}
