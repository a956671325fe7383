// Stand-in backend, the payment endpoints (payments, bank cards, auto-payment, receipts, pay by UIN): they work
// on StubStore. A payment stays unpaid until a test calls StubStore.markPaid; its status then reads as
// paid, and a card it was asked to save is listed among the user's cards. A fine is paid through the gateway
// (payment system) that it names, A3 when it names none.
package stubs.server

@Suppress("UNCHECKED_CAST")
object PaymentRoutes : StubRoutes {

    private val PAYMENT_TYPES = listOf("CARD", "GOOGLEPAY", "SBP")

    /** The SBP banks the app can hand a payment link to; the stand-in has no logos to serve at their addresses. */
    private fun sbpBanks(server: StubServer) = listOf("Sberbank" to "ru.sberbankmobile", "T-Bank" to "com.idamob.tinkoff.android")
        .map { (name, app) -> mapOf("bankName" to name, "packageName" to app, "logoURL" to server.paymentUrl + "logo/$app.png") }

    private fun StubStore.User.list(key: String): MutableList<MutableMap<String, Any?>> =
        extra.getOrPut(key) { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    private fun StubStore.User.map(key: String): MutableMap<String, Any?> =
        extra.getOrPut(key) { linkedMapOf<String, Any?>() } as MutableMap<String, Any?>

    private fun ids(text: String?): List<Long> = text.orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }

    private fun kind(type: String?): String = if (type == "tax") "tax" else "fine"

    /** The fines (or orders, which the app pays as fines) or taxes a payment is for; an unknown id is an error. */
    private fun items(call: Call, kind: String, ids: List<Long>): List<MutableMap<String, Any?>> = ids.map { id ->
        (if (kind == "tax") call.store.tax(id) else call.store.fine(id) ?: call.store.order(id)) ?: throw StubError(404, "no $kind $id")
    }

    private fun isPaid(kind: String, item: Map<String, Any?>): Boolean =
        (if (kind == "tax" || "fineStatus" !in item) item["status"] else item["fineStatus"]) == "paid"

    private fun amountOf(kind: String, item: Map<String, Any?>): Long =
        ((if (kind == "tax") item["amount"] else item["amountToPay"] ?: item["fineAmount"]) as? Long) ?: 0L

    private fun paymentInfo(call: Call, kind: String, ids: List<Long>): Reply {
        val user = call.requireUser()
        val items = items(call, kind, ids)
        if (items.isEmpty() || items.any { isPaid(kind, it) }) throw StubError(400, "nothing to pay")
        val sum = items.sumOf { amountOf(kind, it) }
        // The app applies a top-level amount to every item: several items get theirs in amountsInfo.
        val several = items.size > 1
        return Reply.ok(mapOf(
            "fio" to (items.firstNotNullOfOrNull { it["fullName"] } ?: user.extra["payerName"] ?: ""),
            "paymentSystem" to (items.firstNotNullOfOrNull { it["paymentSystem"] } ?: "A3"),
            "feeAmount" to 0L,
            "fineAmount" to sum,
            "amountToPay" to sum.takeUnless { several },
            "discountAmount" to null,
            "availablePaymentTypes" to PAYMENT_TYPES,
            "activePaymentTypes" to PAYMENT_TYPES,
            "cardAuthMethods" to listOf("PAN_ONLY", "CRYPTOGRAM_3DS"),
            "amountsInfo" to if (several) items.map { mapOf("id" to it["id"], "amountToPay" to amountOf(kind, it)) } else null,
        ))
    }

    /** A payment for the fines or taxes named in the form; the form is kept for its status and card. */
    private fun createPayment(call: Call, server: StubServer, sbp: Boolean): Reply {
        val user = call.requireUser()
        val kind = kind(call.form("type"))
        val ids = ids(call.form("fineIds") ?: call.form("fineId"))
        val items = items(call, kind, ids)
        if (items.isEmpty() || items.any { isPaid(kind, it) }) throw StubError(400, "nothing to pay")
        if (call.form("paymentType") == "GOOGLEPAY" && call.form("paymentToken").isNullOrEmpty()) throw StubError(400, "no wallet token")
        val amount = call.form("totalAmount")?.toLongOrNull() ?: items.sumOf { amountOf(kind, it) }
        val payment = call.store.createPayment(user, kind, ids, amount)
        user.map("paymentForms")[payment.id.toString()] = call.form()
        val system = call.form("paymentSystem") ?: "A3"
        return if (sbp) {
            Reply.ok(mapOf("paymentId" to payment.id, "transactionId" to payment.id.toString(),
                "paymentLink" to "https://qr.nspk.ru/${payment.id}", "paymentSystem" to system))
        } else {
            Reply.ok(mapOf("paymentId" to payment.id, "transactionId" to payment.id.toString(), "systemId" to system,
                "orderId" to payment.id.toString(), "gateURL" to server.paymentUrl + "pay/${payment.id}",
                "card" to (call.form("recurringTransactionId")?.let { cardOf(user, it)?.get("card") } ?: "")))
        }
    }

    private fun cardOf(user: StubStore.User, transactionId: String) =
        user.list("cards").firstOrNull { it["transaction_id"] == transactionId }

    private fun payment(call: Call, id: Long?): StubStore.Payment {
        val payment = id?.let { call.store.payment(it) } ?: throw StubError(404, "no payment $id")
        if (payment.userId != call.requireUser().id) throw StubError(404, "no payment $id")
        return payment
    }

    /** A paid payment whose form asked to save the card adds it to the user's cards, once. */
    private fun saveCard(user: StubStore.User, payment: StubStore.Payment) {
        val form = user.map("paymentForms")[payment.id.toString()] as? Map<String, String> ?: return
        if (form["saveCard"] != "1" || cardOf(user, payment.id.toString()) != null) return
        user.list("cards") += linkedMapOf("transaction_id" to payment.id.toString(), "card" to "**** **** **** ${1000 + payment.id % 9000}",
            "payment_system" to (form["paymentSystem"] ?: "A3"), "bank_name" to "")
    }

    private fun status(call: Call): Reply {
        val user = call.requireUser()
        val payment = payment(call, call.query("paymentId")?.toLongOrNull())
        return when {
            payment.isPaid -> {
                saveCard(user, payment)
                Reply.ok(mapOf("paymentStatus" to 0, "status" to payment.status))
            }
            payment.status == "canceled" -> Reply.ok(mapOf("paymentStatus" to -1, "status" to payment.status,
                "error" to mapOf("errorCode" to 1, "errorDesc" to "The payment was canceled")))
            else -> {
                val retry = (call.query("retry")?.toIntOrNull() ?: 0) + 1
                Reply.ok(mapOf("paymentStatus" to 1, "status" to payment.status,
                    "wait" to mapOf("timeout" to 3, "params" to mapOf("retry" to retry))))
            }
        }
    }

    private fun finish(call: Call): Reply {
        val payment = payment(call, call.form("paymentId")?.toLongOrNull())
        call.requireUser().map("finished")[payment.id.toString()] = call.form("status")
        return Reply.ok()
    }

    private fun cancel(call: Call): Reply {
        val payment = payment(call, call.form("paymentId")?.toLongOrNull())
        if (!payment.isPaid) payment.status = "canceled"
        return Reply.ok()
    }

    /** The user's car whose STS number this is, as an auto-payment names it. */
    private fun stsInfo(user: StubStore.User, stsNumber: String): Map<String, Any?> {
        val cars = user.profiles.flatMap { (it["cars"] as? List<Map<String, Any?>>).orEmpty() }
        val car = cars.firstOrNull { (it["sts"] as? Map<String, Any?>)?.get("stsNumber") == stsNumber }
            ?: throw StubError(404, "no car with STS $stsNumber")
        return linkedMapOf("id" to car["id"], "stsNumber" to stsNumber, "vehiclePlateNumber" to car["vehiclePlateNumber"],
            "vehiclePlateRegion" to car["vehiclePlateRegion"], "vehicleModel" to car["vehicleModel"])
    }

    private fun autoPayment(call: Call): MutableMap<String, Any?> {
        val id = call.pathLong("id")
        return call.requireUser().list("autoPayments").firstOrNull { it["id"] == id } ?: throw StubError(404, "no auto-payment $id")
    }

    /**
     * The user's profile that holds the car the fine names (its STS or plate), with that car alone: the app hands on
     * the first car of it that it has stored. None when no car of the user is named.
     */
    @Suppress("UNCHECKED_CAST")
    private fun profileOfCar(user: StubStore.User, fine: Map<String, Any?>?): Map<String, Any?>? {
        fun named(car: Map<String, Any?>) = fine?.get("stsNumber") != null && (car["sts"] as? Map<String, Any?>)?.get("stsNumber") == fine["stsNumber"] ||
            fine?.get("vehiclePlate") != null && "${car["vehiclePlateNumber"]}${car["vehiclePlateRegion"]}" == fine["vehiclePlate"]
        return user.profiles.firstNotNullOfOrNull { profile ->
            (profile["cars"] as? List<Map<String, Any?>>).orEmpty().filter(::named).takeIf { it.isNotEmpty() }
                ?.let { cars -> LinkedHashMap(profile).apply { put("cars", cars); put("profileDocuments", emptyList<Any?>()) } }
        }
    }

    override fun register(server: StubServer) {
        // Pay by UIN: the fine or tax whose ordinance number is the UIN; none found answers empty.
        server.api("GET", "fine/uinInfo") { call ->
            val uin = call.query("uin")
            val fine = call.store.fines.firstOrNull { it["ordinanceNumber"] == uin }
            Reply.ok(mapOf("fine" to fine, "order" to null, "profile" to profileOfCar(call.requireUser(), fine)))
        }
        server.api("GET", "tax/uinInfo") { call ->
            val user = call.requireUser()
            val uin = call.query("uin")
            Reply.ok(mapOf("tax" to call.store.taxes.firstOrNull { it["ordinanceNumber"] == uin },
                "profile" to (user.profiles.firstOrNull() ?: call.store.createProfile(user))))
        }
        server.api("POST", "uin/fail") { call ->
            call.requireUser().list("uinFailures") += linkedMapOf("rawData" to call.form("rawData"))
            Reply.ok()
        }

        // Checkout.
        server.api("GET", "payment/info") { call -> paymentInfo(call, kind(call.query("type")), ids(call.query("fineId"))) }
        server.api("GET", "multipayment/info") { call -> paymentInfo(call, kind(call.query("type")), ids(call.query("fineIds"))) }
        server.api("GET", "payment/types") { Reply.ok(mapOf("availablePaymentTypes" to PAYMENT_TYPES, "activePaymentTypes" to PAYMENT_TYPES)) }
        server.api("POST", "payment") { call -> createPayment(call, server, sbp = false) }
        server.api("POST", "multipayment") { call -> createPayment(call, server, sbp = false) }
        server.api("POST", "payment/sbp") { call -> createPayment(call, server, sbp = true) }
        server.api("GET", "payment/sbp/banks") { Reply.ok(mapOf("banks" to sbpBanks(server))) }
        server.api("GET", "payment/status") { call -> status(call) }
        server.api("POST", "payment/finish") { call -> finish(call) }
        server.api("POST", "multipayment/finish") { call -> finish(call) }
        server.api("POST", "payment/cancel") { call -> cancel(call) }
        server.api("POST", "multipayment/cancel") { call -> cancel(call) }
        server.api("GET", "payment/callToAction") { call ->
            Reply.ok(mapOf("items" to ((call.store.settings["callToAction"] as? List<Any?>) ?: emptyList<Any?>())))
        }

        // Saved bank cards and auto-payment: AutoPaymentApi, which the app builds on the payment host.
        server.payment("GET", "recurring/info") { call ->
            val system = call.query("paymentSystem")
            Reply.ok(mapOf("cards" to call.requireUser().list("cards").filter { system == null || it["payment_system"] == system }))
        }
        server.payment("DELETE", "recurring/card") { call ->
            val user = call.requireUser()
            val card = cardOf(user, call.query("transactionId").orEmpty()) ?: throw StubError(404, "no card")
            user.list("cards").remove(card)
            Reply.ok()
        }

        server.payment("GET", "autopayment/configurations") { call -> Reply.ok(mapOf("configurations" to call.requireUser().list("autoPayments"))) }
        server.payment("POST", "autopayment/configurations") { call ->
            val user = call.requireUser()
            val sts = stsInfo(user, call.form("stsNumber").orEmpty())
            val config = linkedMapOf<String, Any?>("id" to call.store.newId(), "status" to "active", "sts" to sts,
                "conditions" to linkedMapOf("FINE_AMOUNT" to (call.form("FINE_AMOUNT") ?: "TO_500")),
                "card" to user.list("cards").lastOrNull()?.get("card"))
            user.list("autoPayments") += config
            Reply.ok(mapOf("id" to config["id"]))
        }
        server.payment("POST", "autopayment/configurations/{id}") { call ->
            val config = autoPayment(call)
            call.form("FINE_AMOUNT")?.let { (config["conditions"] as MutableMap<String, Any?>)["FINE_AMOUNT"] = it }
            Reply.ok()
        }
        server.payment("POST", "autopayment/configurations/{id}/enable") { call -> autoPayment(call)["status"] = "active"; Reply.ok() }
        server.payment("POST", "autopayment/configurations/{id}/disable") { call -> autoPayment(call)["status"] = "inactive"; Reply.ok() }

        // Receipts: the payment order of a paid fine or tax is generated on request.
        server.api("GET", "payment/paymentOrderFileStatus") { call ->
            val key = kind(call.query("type")) + ":" + call.query("fineId")
            Reply.ok(mapOf("ppStatus" to if (call.requireUser().map("receipts")[key] == true) 1 else 0))
        }
        server.api("GET", "payment/paymentOrderFile") { call ->
            val kind = kind(call.query("type"))
            val id = call.query("fineId")?.toLongOrNull()
            val item = items(call, kind, listOfNotNull(id)).firstOrNull() ?: throw StubError(404, "no $kind")
            if (!isPaid(kind, item)) throw StubError(400, "the $kind is not paid")
            call.requireUser().map("receipts")["$kind:$id"] = true
            Reply.ok()
        }
    }
}
