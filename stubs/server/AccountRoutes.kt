// Stand-in backend (see StubServer): the endpoints of the shell's jobs: the sync engine's
// preload and fines by document, the push state and token, the chat's user hash,
// the legal documents and their pages, the contact settings, the client logs, the user transfer
// and the after-registration offer's answer, on StubStore's data.
package stubs.server

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.Buffer
import java.security.MessageDigest

object AccountRoutes : StubRoutes {

    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The number a document of this kind ("car", "dl", "inn") with this id is searched by. */
    @Suppress("UNCHECKED_CAST")
    private fun documentNumber(store: StubStore, type: String, id: Long): String? = when (type) {
        "car" -> ((store.car(id) ?: throw StubError(404, "no car $id"))["sts"] as? Map<String, Any?>)?.get("stsNumber") as? String
        "dl" -> (store.document("driverLicenses", id) ?: throw StubError(404, "no driver licence $id"))["driverLicense"] as? String
        "inn" -> (store.document("inns", id) ?: throw StubError(404, "no inn $id"))["inn"] as? String
        else -> throw StubError(400, "unknown document type $type")
    }

    override fun register(server: StubServer) {
        server.api("GET", "preload") { call ->
            call.requireUser()
            Reply.ok(mapOf("talvevik" to true, "taxeslist" to true, "updateGibddFines" to emptyList<String>(), "wait" to 0, "emptyData" to call.store.fines.isEmpty()))
        }
        // The version is a digest of the fines and orders found and their statuses: the same answer keeps it.
        server.api("GET", "talveVik/by/{type}/{id}/{version}") { call ->
            call.requireUser()
            val type = call.path.getValue("type")
            val id = call.pathLong("id")
            val number = documentNumber(call.store, type, id)
            val fines = number?.let { call.store.finesByDocument(it) } ?: emptyList()
            val orders = number?.let { call.store.ordersByDocument(it) } ?: emptyList()
            val version = sha256((fines.map { "${it["id"]}:${it["fineStatus"]}" } + orders.map { "o${it["id"]}:${it["status"]}" }).joinToString(";")).take(16)
            Reply.ok(mapOf(
                "fines" to fines,
                "fines_count" to if (type == "car") mapOf("carId" to id, "count" to fines.size) else null,
                "orders" to orders,
                "version" to version,
            ))
        }
        server.api("POST", "pushNotification/state") { call ->
            call.requireUser().extra["pushEnabled"] = call.form("isEnabled")?.toBoolean() ?: throw StubError(400, "isEnabled missing")
            Reply.ok()
        }
        server.api("POST", "token") { call ->
            val user = call.requireUser()
            user.extra["deviceToken"] = call.form("deviceToken")?.takeIf { it.isNotBlank() } ?: throw StubError(400, "deviceToken missing")
            user.extra["pushEnabled"] = call.form("arePushesEnabled")?.toBoolean()
            user.extra["pushType"] = call.form("type")?.toIntOrNull()
            call.form("appVersion")?.let { user.appVersion = it }
            Reply.ok()
        }
        // The answer to the after-registration offer, kept under the offer's title
        server.api("POST", "galmelor/insurance/request/saveInfo") { call ->
            val title = call.form("title") ?: throw StubError(400, "title missing")
            @Suppress("UNCHECKED_CAST")
            (call.requireUser().extra.getOrPut("afterRegData") { LinkedHashMap<String, String>() } as MutableMap<String, String>)[title] = call.form("data").orEmpty()
            Reply.ok()
        }
        server.api("GET", "webim/userHash") { call ->
            val user = call.requireUser()
            Reply.ok(mapOf("hash" to sha256("${user.id}:${user.salt}")))
        }
        for ((name, title) in mapOf("offer" to "User agreement", "privacyPolicy" to "Privacy policy")) {
            server.api("GET", "document/$name") { call ->
                val url = call.request.requestUrl ?: throw StubError(500, "no request url")
                Reply.ok(mapOf("url" to url.newBuilder().encodedPath("${StubServer.API_PREFIX}documents/$name.html").build().toString()))
            }
            // The address handed out above: a plain HTML page that names the document.
            server.api("GET", "documents/$name.html") { Reply.text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>") }
        }
        server.api("GET", "email") { call -> Reply.ok(mapOf("email" to call.requireUser().email.orEmpty())) }
        server.api("POST", "email") { call ->
            val email = call.form("email")?.trim().orEmpty()
            if (!EMAIL.matches(email)) throw StubError(400, "invalid email")
            call.requireUser().email = email
            Reply.ok(mapOf("email" to email))
        }
        server.api("POST", "user/phone") { call ->
            val msisdn = call.form("msisdn").orEmpty()
            if (msisdn.isNotEmpty() && (msisdn.length != 11 || !msisdn.all { it.isDigit() })) throw StubError(400, "invalid phone")
            call.requireUser().msisdn = msisdn
            Reply.ok(mapOf("msisdn" to msisdn))
        }
        // The client logs' "file" part, kept on the user.
        server.api("POST", "clientLogs/send") { call ->
            val boundary = call.request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary") ?: throw StubError(400, "not multipart")
            val text = MultipartReader(Buffer().writeUtf8(call.body), boundary).use { reader ->
                generateSequence { reader.nextPart() }
                    .firstOrNull { it.headers["Content-Disposition"]?.contains("name=\"file\"") == true }?.body?.readUtf8()
            } ?: throw StubError(400, "file missing")
            call.requireUser().extra["clientLogs"] = text
            Reply.ok()
        }
        // User transfer: the code is the old user's id and the last two characters of its device
        // id, in either case; a right code moves the old user's profiles to the caller, ahead of its
        // own (the app keeps the first).
        server.api("GET", "userTransfer/status") { call ->
            Reply.ok(mapOf("code" to (call.requireUser().extra["transferStatus"] ?: "error")))
        }
        server.api("POST", "userTransfer/start") { call ->
            val user = call.requireUser()
            val from = call.form("fromUserId")?.toLongOrNull()?.let { call.store.user(it) }
            val device = from?.extra?.get("deviceId") as? String
            if (from == null || from === user || device == null || !device.takeLast(2).equals(call.form("code"), ignoreCase = true)) throw StubError(400, "wrong transfer code")
            user.profiles.addAll(0, from.profiles)
            from.profiles.clear()
            user.extra["transferStatus"] = "finished"
            Reply.ok()
        }
    }
}
