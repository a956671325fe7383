// Stand-in backend's in-memory store (see StubServer): users, their profiles with cars and
// documents (kept as the JSON that GET profile lists back), and the fines, orders, taxes, offers, features
// and settings of seed.json, and the chat's files put on it. Payments it makes stay unpaid until a test calls markPaid.
package stubs.server

import java.io.File
import java.util.concurrent.atomic.AtomicLong

class StubStore(seed: Map<String, Any?>) {

    class User(val id: Long, val salt: String, val adid: String) {
        var msisdn: String = ""
        var appVersion: String? = null
        var email: String? = null
        val profiles = mutableListOf<MutableMap<String, Any?>>()
        val extra = mutableMapOf<String, Any?>()
    }

    class Payment(val id: Long, val userId: Long, val kind: String, val itemIds: List<Long>, val amount: Long) {
        var status: String = "unpaid"
        val isPaid: Boolean get() = status == "paid"
    }

    private val ids = AtomicLong((seed["firstId"] as? Long) ?: 1000L)
    private val users = LinkedHashMap<Long, User>()
    private val payments = LinkedHashMap<Long, Payment>()

    @Suppress("UNCHECKED_CAST")
    private fun list(key: String, seed: Map<String, Any?>): MutableList<MutableMap<String, Any?>> =
        ((seed[key] as? List<Map<String, Any?>>) ?: emptyList()).mapTo(ArrayList()) { LinkedHashMap(it) }

    val fines: MutableList<MutableMap<String, Any?>> = list("fines", seed)
    val orders: MutableList<MutableMap<String, Any?>> = list("orders", seed)
    val taxes: MutableList<MutableMap<String, Any?>> = list("taxes", seed)
    val offers: MutableList<MutableMap<String, Any?>> = list("offers", seed)
    val features: MutableList<MutableMap<String, Any?>> = list("features", seed)

    @Suppress("UNCHECKED_CAST")
    val settings: MutableMap<String, Any?> = LinkedHashMap((seed["settings"] as? Map<String, Any?>) ?: emptyMap())
    val offerTimeToShow: Long = (seed["offerTimeToShow"] as? Long) ?: 0L

    /** Files put on the server (the chat's), by address: their content type and bytes. */
    val files = mutableMapOf<String, Pair<String, ByteArray>>()

    fun newId(): Long = ids.incrementAndGet()

    @Synchronized
    fun createUser(adid: String): User =
        User(newId(), "salt-" + Integer.toHexString(adid.hashCode()), adid).also { users[it.id] = it }

    @Synchronized
    fun user(id: Long): User? = users[id]

    @Synchronized
    fun lastUser(): User? = users.values.lastOrNull()

    /** A new empty profile of the user: no documents, cars or organizations yet. */
    @Synchronized
    fun createProfile(user: User): MutableMap<String, Any?> = linkedMapOf<String, Any?>(
        "id" to newId(),
        "profileDocuments" to mutableListOf<Any?>(),
        "cars" to mutableListOf<Any?>(),
        "profileOrganizations" to mutableListOf<Any?>(),
    ).also { user.profiles += it }

    /** The profile with this id, of any user. */
    @Synchronized
    fun profile(id: Long): MutableMap<String, Any?>? = users.values.flatMap { it.profiles }.firstOrNull { it["id"] == id }

    @Suppress("UNCHECKED_CAST")
    private fun items(map: MutableMap<String, Any?>, key: String): MutableList<MutableMap<String, Any?>> =
        map.getOrPut(key) { mutableListOf<Any?>() } as MutableList<MutableMap<String, Any?>>

    private fun profileOrThrow(id: Long) = profile(id) ?: throw StubError(404, "no profile $id")

    /** A car added to a profile, as the profile lists it under "cars"; an empty plate field is absent (null). */
    @Synchronized
    fun addCar(profileId: Long, plateNumber: String, plateRegion: String, stsNumber: String? = null): MutableMap<String, Any?> {
        val id = newId()
        val car = linkedMapOf<String, Any?>(
            "id" to id, "profileId" to profileId, "customName" to "",
            "vehiclePlateNumber" to plateNumber.ifEmpty { null }, "vehiclePlateRegion" to plateRegion.ifEmpty { null },
            "sts" to stsNumber?.let { linkedMapOf<String, Any?>("id" to newId(), "carId" to id, "stsNumber" to it) },
        )
        items(profileOrThrow(profileId), "cars") += car
        return car
    }

    /** The car with this id, of any profile. */
    @Synchronized
    fun car(id: Long): MutableMap<String, Any?>? =
        users.values.flatMap { it.profiles }.flatMap { items(it, "cars") }.firstOrNull { it["id"] == id }

    @Synchronized
    fun removeCar(id: Long) {
        users.values.flatMap { it.profiles }.forEach { p -> items(p, "cars").removeAll { it["id"] == id } }
    }

    /** The holder of a profile's documents (driver licences, INNs, passports, SNILS). */
    @Synchronized
    fun addDocumentHolder(profileId: Long): MutableMap<String, Any?> = linkedMapOf<String, Any?>(
        "id" to newId(), "profileId" to profileId,
        "driverLicenses" to mutableListOf<Any?>(), "inns" to mutableListOf<Any?>(),
        "passports" to mutableListOf<Any?>(), "snilss" to mutableListOf<Any?>(),
    ).also { items(profileOrThrow(profileId), "profileDocuments") += it }

    private fun holders() = users.values.flatMap { it.profiles }.flatMap { items(it, "profileDocuments") }

    /**
     * A document stored in a holder under kind ("driverLicenses", "inns", "passports", "snilss"),
     * with the fields given, its own id and the holder's id.
     */
    @Synchronized
    fun addDocument(holderId: Long, kind: String, fields: Map<String, Any?>): MutableMap<String, Any?> {
        val holder = holders().firstOrNull { it["id"] == holderId } ?: throw StubError(404, "no document holder $holderId")
        return linkedMapOf<String, Any?>("id" to newId(), "profileDocumentId" to holderId).apply { putAll(fields) }
            .also { items(holder, kind) += it }
    }

    @Synchronized
    fun document(kind: String, id: Long): MutableMap<String, Any?>? = holders().flatMap { items(it, kind) }.firstOrNull { it["id"] == id }

    @Synchronized
    fun removeDocument(kind: String, id: Long) {
        holders().forEach { h -> items(h, kind).removeAll { it["id"] == id } }
    }

    /** Fines whose STS, driver licence or INN number is the one asked for. */
    @Synchronized
    fun finesByDocument(number: String): List<MutableMap<String, Any?>> =
        fines.filter { f -> listOf("stsNumber", "driverLicense", "innNumber").any { f[it] == number } }

    @Synchronized
    fun fine(id: Long): MutableMap<String, Any?>? = fines.firstOrNull { it["id"] == id }

    /** The user closes a fine as paid elsewhere: it stays listed, with the status "closed". */
    @Synchronized
    fun closeFine(id: Long) {
        val fine = fine(id) ?: throw StubError(404, "no fine $id")
        fine["fineStatus"] = "closed"
        fine["closed_by_user"] = true
    }

    /** Orders whose STS, driver licence or INN number is the one asked for. */
    @Synchronized
    fun ordersByDocument(number: String): List<MutableMap<String, Any?>> =
        orders.filter { o -> listOf("stsNumber", "driverLicense", "innNumber").any { o[it] == number } }

    @Synchronized
    fun order(id: Long): MutableMap<String, Any?>? = orders.firstOrNull { it["id"] == id }

    /** The user closes an order as paid elsewhere: it stays listed, with the status "closed". */
    @Synchronized
    fun closeOrder(id: Long) {
        val order = order(id) ?: throw StubError(404, "no order $id")
        order["status"] = "closed"
        order["closedByUser"] = true
    }

    /** Taxes found by the number of the document (INN, passport, SNILS) they were asked for. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun taxesByDocument(number: String): List<MutableMap<String, Any?>> =
        taxes.filter { (it["document"] as? Map<String, Any?>)?.get("number") == number }

    @Synchronized
    fun tax(id: Long): MutableMap<String, Any?>? = taxes.firstOrNull { it["id"] == id }

    @Synchronized
    fun createPayment(user: User, kind: String, itemIds: List<Long>, amount: Long): Payment =
        Payment(newId(), user.id, kind, itemIds, amount).also { payments[it.id] = it }

    @Synchronized
    fun payment(id: Long): Payment? = payments[id]

    /**
     * Only a test calls this: the payment is paid, and its fines, orders or taxes get the status "paid".
     */
    @Synchronized
    fun markPaid(paymentId: Long) {
        val payment = payments[paymentId] ?: throw StubError(404, "no payment $paymentId")
        payment.status = "paid"
        val items = if (payment.kind == "tax") taxes else fines + orders
        items.filter { it["id"] in payment.itemIds }.forEach { it[if ("fineStatus" in it) "fineStatus" else "status"] = "paid" }
    }

    companion object {
        /** The seed file: -Dstub.seed=PATH, else stubs/server/seed.json under the project root. */
        fun seedFile(): File = File(System.getProperty("stub.seed") ?: "stubs/server/seed.json")

        @Suppress("UNCHECKED_CAST")
        fun seeded(file: File = seedFile()): StubStore = StubStore(StubJson.parse(file.readText()) as Map<String, Any?>)
    }
}
