// Stand-in backend (see StubServer): the endpoints of the taxes jobs. A user's profile
// document (ProfileRoutes creates it) holds the INNs, passports and SNILS numbers added to it; the
// taxes listed for the user are the store's taxes whose document number is one of them. Taxes can be marked as paid or
// deleted by the user, and a closed feature (a taxes banner) is remembered for the user. Beside the
// seed file's INN tax, the store gets a tax found by a passport and one found by a SNILS number.
package stubs.server

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TaxesRoutes : StubRoutes {

    @Suppress("UNCHECKED_CAST")
    private fun MutableMap<String, Any?>.list(key: String): MutableList<MutableMap<String, Any?>> =
        getOrPut(key) { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    /** The calling user's profile document with this id. */
    private fun profileDocument(call: Call, id: Long): MutableMap<String, Any?> =
        call.requireUser().profiles.flatMap { it.list("profileDocuments") }.firstOrNull { it["id"] == id }
            ?: throw StubError(404, "no profile document $id")

    /** Numbers of the INNs, passports and SNILS in the user's profile documents. */
    private fun documentNumbers(user: StubStore.User): Set<String> = user.profiles
        .flatMap { it.list("profileDocuments") }
        .flatMap { doc -> doc.list("inns").map { it["inn"] } + doc.list("passports").map { it["number"] } + doc.list("snilss").map { it["snils"] } }
        .filterIsInstance<String>()
        .toSet()

    private fun digits(value: String?) = value.orEmpty().filter { it.isDigit() }

    /** A tax as the app reads it: its id travels as a string (the app's Tax reads it @StringToLong). */
    private fun wire(tax: Map<String, Any?>): Map<String, Any?> = LinkedHashMap(tax).apply { this["id"] = tax["id"].toString() }

    /** A day as the app sends it (dd.MM.yyyy) in the form the app reads (yyyy-MM-dd); an empty one stays empty. */
    fun isoDay(text: String): String = if (text.isEmpty()) "" else SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(text, ParsePosition(0)) ?: throw StubError(400, "invalid date"))

    private fun taxOf(call: Call, id: Long?): MutableMap<String, Any?> =
        id?.let { call.store.tax(it) } ?: throw StubError(404, "no tax $id")

    /** Taxes found by a passport and by a SNILS number, beside the seed file's INN tax. */
    private val taxes = listOf(
        linkedMapOf<String, Any?>(
            "id" to 721L, "status" to "notpaid", "ordinanceNumber" to "18210000000000000721", "type" to 3L,
            "typeText" to "Land tax", "fullName" to "Petrov Petr Petrovich", "foundByType" to 0L,
            "document" to mapOf("type" to "passport", "number" to "4510123456"), "amount" to 45000L, "taxYear" to "2025",
            "isPartialPaymentAvailable" to true, "minPartialPaymentAmount" to 10000L,
        ),
        linkedMapOf<String, Any?>(
            "id" to 731L, "status" to "notpaid", "ordinanceNumber" to "18210000000000000731", "type" to 1L,
            "typeText" to "Transport tax", "fullName" to "Sidorov Sidor Sidorovich", "foundByType" to 0L,
            "document" to mapOf("type" to "snils", "number" to "11223344595"), "amount" to 76000L, "taxYear" to "2025",
        ),
    )

    override fun register(server: StubServer) {
        taxes.filter { server.store.tax(it["id"] as Long) == null }.forEach { server.store.taxes += LinkedHashMap(it) }
        server.api("POST", "profile/document/{documentId}/inn") { call ->
            val doc = profileDocument(call, call.pathLong("documentId"))
            val number = digits(call.form("inn"))
            if (number.length != 12) throw StubError(400, "invalid INN")
            val inn = linkedMapOf<String, Any?>(
                "id" to call.store.newId(), "profileDocumentId" to doc["id"], "inn" to number,
                "name" to call.form("name"), "surname" to call.form("surname"), "patronymic" to call.form("patronymic"),
            )
            doc.list("inns") += inn
            Reply.ok(mapOf("inn" to inn))
        }
        server.api("POST", "profile/document/{documentId}/passport") { call ->
            val doc = profileDocument(call, call.pathLong("documentId"))
            val number = digits(call.form("number"))
            if (number.length != 10) throw StubError(400, "invalid passport number")
            val birthday = call.form("birthday")?.takeIf { it.isNotEmpty() }?.let(::isoDay) ?: throw StubError(400, "birthday missing")
            val passport = linkedMapOf<String, Any?>(
                "id" to call.store.newId(), "profileDocumentId" to doc["id"],
                "surname" to (call.form("surname") ?: ""), "name" to (call.form("name") ?: ""),
                "patronymic" to (call.form("patronymic") ?: ""),
                "birthday" to birthday, "number" to number,
            )
            doc.list("passports") += passport
            Reply.ok(mapOf("passport" to passport))
        }
        server.api("POST", "profile/document/{documentId}/snils") { call ->
            val doc = profileDocument(call, call.pathLong("documentId"))
            val number = digits(call.form("snils"))
            if (number.length != 11) throw StubError(400, "invalid SNILS")
            val snils = linkedMapOf<String, Any?>(
                "id" to call.store.newId(), "profileDocumentId" to doc["id"], "snils" to number,
                "surname" to call.form("surname"), "name" to call.form("name"), "patronymic" to call.form("patronymic"),
            )
            doc.list("snilss") += snils
            Reply.ok(mapOf("snils" to snils))
        }
        // The taxes of the user's documents, except those the user deleted.
        server.api("GET", "tax/taxesList") { call ->
            val user = call.requireUser()
            val numbers = documentNumbers(user)
            @Suppress("UNCHECKED_CAST")
            val deleted = user.extra.getOrPut("deletedTaxes") { mutableSetOf<Long>() } as MutableSet<Long>
            val taxes = numbers.flatMap { call.store.taxesByDocument(it) }.filter { it["id"] !in deleted }
            Reply.ok(mapOf("taxes" to taxes.map { wire(it) }))
        }
        server.api("GET", "tax") { call -> Reply.ok(mapOf("tax" to wire(taxOf(call, call.query("taxId")?.toLongOrNull())))) }
        server.api("POST", "tax/forcePaid") { call ->
            val tax = taxOf(call, call.form("taxId")?.toLongOrNull())
            synchronized(call.store) {
                tax["status"] = "paid"
                @Suppress("UNCHECKED_CAST")
                val progress = (tax["progress"] as? List<Any?>).orEmpty().toMutableList()
                progress += linkedMapOf<String, Any?>(
                    "state" to "paid_force", "stateText" to "Marked as paid",
                    "date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()), "amount" to tax["amount"],
                )
                tax["progress"] = progress
            }
            Reply.ok()
        }
        server.api("POST", "tax/forceDeleted") { call ->
            val tax = taxOf(call, call.form("taxId")?.toLongOrNull())
            @Suppress("UNCHECKED_CAST")
            (call.requireUser().extra.getOrPut("deletedTaxes") { mutableSetOf<Long>() } as MutableSet<Long>) += tax["id"] as Long
            Reply.ok()
        }
        server.api("POST", "feature/close") { call ->
            val id = call.form("id")?.toIntOrNull() ?: throw StubError(400, "id missing")
            @Suppress("UNCHECKED_CAST")
            (call.requireUser().extra.getOrPut("closedFeatures") { mutableSetOf<Int>() } as MutableSet<Int>) += id
            Reply.ok()
        }
        // Hidden INNs: INNs known to belong to the user (user.extra["hiddenInns"]) that are not added.
        server.api("GET", "hasHiddenInnsWithUnpaidTaxes") { call ->
            val user = call.requireUser()
            @Suppress("UNCHECKED_CAST")
            val hidden = (user.extra["hiddenInns"] as? Collection<String>).orEmpty() - documentNumbers(user)
            val result = hidden.any { inn -> call.store.taxesByDocument(inn).any { it["status"] == "notpaid" } }
            Reply.ok(mapOf("result" to result))
        }
        server.api("GET", "hiddenInnsContent") { _ ->
            Reply.ok(mapOf(
                "title" to "Taxes found for you",
                "subtitle" to "Enter your INN to see them",
                "image" to null,
                "buttonCaption" to "Show taxes",
            ))
        }
    }
}
