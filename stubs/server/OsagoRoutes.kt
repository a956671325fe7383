// Stand-in endpoints of the OSAGO funnel for the stand-in server: a user's policy forms, one
// a car, kept in the user's store (User.extra), and what the insurers' side works out from them:
// KBM from the drivers' experience, a price a company, offers, the chosen offer, payment links
// and the policy status of a car whose chosen offer is unpaid, or issued once a test calls markOfferPaid, with the
// issued policy's preview and download;
// the car catalogue of the brand, model, year and engine power pickers; the form's saves (car,
// owner and policyholder, drivers) and the address and name hints of its fields.
package stubs.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object OsagoRoutes : StubRoutes {

    private const val BASE = "insurance/v2/mapi/"

    /** The insurers: id, code, label, base tariff in roubles, active. */
    private val companies = listOf(
        listOf(1L, "alfa", "Insurer A", 4800.0, true),
        listOf(2L, "beta", "Insurer B", 5200.0, true),
        listOf(3L, "gamma", "Insurer C", 5000.0, false),
    )

    /** The car catalogue of the pickers: brand id and name, then models with their years and engine powers. */
    private val catalogue = listOf(
        Triple(1L, "Lada", listOf(Triple(101L, "Vesta", 2015..2024), Triple(102L, "Granta", 2011..2024))),
        Triple(2L, "Kia", listOf(Triple(201L, "Rio", 2011..2023), Triple(202L, "Sportage", 2010..2024))),
        Triple(3L, "Toyota", listOf(Triple(301L, "Camry", 2006..2024), Triple(302L, "Corolla", 2007..2022))),
    )
    private val powers = mapOf(101L to listOf(106L, 122L), 102L to listOf(87L, 98L), 201L to listOf(100L, 123L),
        202L to listOf(150L, 184L), 301L to listOf(150L, 181L, 249L), 302L to listOf(122L, 132L))

    override fun register(server: StubServer) {
        server.api("GET", BASE + "car-catalog/mark/search") { call ->
            val query = call.query("query").orEmpty()
            Reply.ok(catalogue.filter { it.second.contains(query, ignoreCase = true) }.map { mapOf("id" to it.first, "name" to it.second) })
        }
        server.api("GET", BASE + "car-catalog/model/search/{id}") { call ->
            val brand = catalogue.firstOrNull { it.first == call.pathLong("id") } ?: throw StubError(404, "no brand")
            val query = call.query("query").orEmpty()
            Reply.ok(brand.third.filter { it.second.contains(query, ignoreCase = true) }.map { mapOf("id" to it.first, "name" to it.second) })
        }
        server.api("GET", BASE + "car-catalog/year/by-model/{id}") { call ->
            Reply.ok(model(call.pathLong("id")).third.toList().reversed())
        }
        server.api("GET", BASE + "car-catalog/power/{modelId}/{year}") { call ->
            val model = model(call.pathLong("modelId"))
            if (call.pathLong("year").toInt() !in model.third) throw StubError(404, "no such year for the model")
            // A modification's id tells its model: model id * 1000 + power.
            Reply.ok(mapOf("items" to powers.getValue(model.first).map { mapOf("id" to model.first * 1000 + it, "name" to it) }))
        }
        server.api("POST", BASE + "policy-form") { call ->
            val form = formFor(call, plateOf(call))
            // A car the user deleted is not created again: the app offers to restore it.
            if (form["deleted"] == true) Reply(400, mapOf("errorCode" to 20409, "errorDesc" to "the car was deleted")) else Reply.ok(form)
        }
        server.api("POST", BASE + "policy-form/car/restore") { call ->
            val plate = plateOf(call)
            Reply.ok((forms(call)[plate] ?: throw StubError(404, "no policy form for $plate")).apply { remove("deleted") })
        }
        server.api("GET", BASE + "policy-form/cars") { call ->
            Reply.ok(mapOf("items" to forms(call).values.filter { it["deleted"] != true }.map { form ->
                val car = car(form)
                val modification = car["carModification"] as Map<*, *>
                mapOf("id" to car["id"], "brand" to modification["brand"], "model" to modification["model"],
                    "modification" to modification["modification"], "vehiclePlate" to car["vehiclePlate"], "status" to form["status"])
            }))
        }
        server.api("DELETE", BASE + "policy-form/car/{carId}") { call ->
            // Kept, so that the car can be restored.
            formByCar(call)["deleted"] = true
            Reply.ok()
        }
        server.api("PATCH", BASE + "policy-form/by-car/{carId}") { call ->
            val form = formByCar(call)
            val start = (call.json() as? Map<*, *>)?.get("userStartDate") as? String ?: throw StubError(400, "no userStartDate")
            form["userStartDate"] = start
            setPeriod(form, DATE.parse(start)!!.time)
            Reply.ok(form)
        }
        server.api("POST", BASE + "policy-form/by-car/{carId}/update-start-date") { call ->
            val form = formByCar(call)
            // A start date that has passed moves to tomorrow.
            val start = (form["startDate"] as? String)?.let { DATE.parse(it)!!.time }
            if (start == null || start < daysFromToday(1)) setPeriod(form, daysFromToday(1))
            Reply.ok(form)
        }
        server.api("GET", BASE + "policy-form/{policyFormId}/get-kbm") { call ->
            val form = forms(call).values.firstOrNull { it["id"] == call.pathLong("policyFormId") }
                ?: throw StubError(404, "no policy form")
            Reply.ok(drivers(form).map { mapOf("driverId" to it["id"], "kbm" to kbm(it), "showKbmAlert" to false) })
        }
        server.api("GET", BASE + "partner/insurance-companies") { _ ->
            Reply.ok(companies.map { (id, code, label, _, active) ->
                mapOf("id" to id, "code" to code, "label" to label, "description" to label, "logo" to null,
                    "isActive" to active, "rating" to "A", "raRating" to "ruA", "payoutPercent" to 95.0, "cancelPayoutPercent" to 1.0)
            })
        }
        server.api("GET", BASE + "partner/car/{carId}/calculations") { call ->
            val form = formByCar(call)
            val calculations = activeCompanies().map { company ->
                mapOf("calculationId" to call.store.newId(), "insuranceCompanyId" to company[0],
                    "dateFrom" to form["startDate"], "dateTo" to form["endDate"], "price" to price(form, company))
            }
            form["calculations"] = calculations
            Reply.ok(mapOf("isCompleted" to true, "statusDetails" to emptyList<Any>(), "calculations" to calculations))
        }
        server.api("GET", BASE + "partner/car/{carId}/offers") { call ->
            val form = formByCar(call)
            @Suppress("UNCHECKED_CAST")
            val offers = form.getOrPut("offers") {
                activeCompanies().map { company ->
                    val offerId = call.store.newId()
                    mapOf("offerId" to offerId, "insuranceCompanyId" to company[0], "dateFrom" to form["startDate"],
                        "dateTo" to form["endDate"], "price" to price(form, company),
                        "draft" to url(call, "draft/$offerId.pdf"), "paymentUrl" to url(call, "policy/$offerId"))
                }
            } as List<Map<String, Any?>>
            Reply.ok(mapOf("isCompleted" to true,
                "statusDetails" to offers.map { mapOf("insuranceCompanyId" to it["insuranceCompanyId"], "status" to "confirmed") },
                "offers" to offers))
        }
        server.api("GET", BASE + "partner/offer/{offerId}/draftStatus") { call ->
            val offer = offer(call)
            Reply.ok(mapOf("status" to "ready", "draftUrl" to offer["draft"]))
        }
        server.api("GET", BASE + "partner/offer/{offerId}/payment_url") { call ->
            val offer = offer(call)
            Reply.ok(mapOf("paymentUrl" to offer["paymentUrl"]))
        }
        // The issued policy of a paid offer: series XXX, its number the offer's id in ten digits.
        PolicyPages.serve(server, "policy/{offerId}") { call ->
            val form = forms(call).values.firstOrNull { it["paidOfferId"] == call.pathLong("offerId") } ?: throw StubError(404, "no paid offer")
            val offer = offer(call)
            val model = car(form)["carModification"] as Map<*, *>
            listOf("OSAGO policy XXX %010d".format(offer["offerId"]), "Insurer: ${companies.first { it[0] == offer["insuranceCompanyId"] }[2]}",
                "Valid from ${offer["dateFrom"]} until ${offer["dateTo"]}",
                "Car: " + listOfNotNull(model["brand"], model["model"], car(form)["vehiclePlate"]).joinToString(" "))
        }
        server.api("POST", BASE + "communication/save-selected-offer/{policyFormId}") { call ->
            val form = forms(call).values.firstOrNull { it["id"] == call.pathLong("policyFormId") }
                ?: throw StubError(404, "no policy form")
            form["selectedCompanyId"] = (call.json() as? Map<*, *>)?.get("insuranceCompanyId")
            Reply.ok()
        }
        server.api("GET", BASE + "rsa/{vehiclePlate}/last-policy") { call ->
            val form = forms(call)[call.path.getValue("vehiclePlate")]
            val last = form?.get("lastPolicy") ?: return@api Reply(400, mapOf("errorCode" to 20003, "errorDesc" to "no policy found"))
            Reply.ok(last)
        }
        registerForm(server)
    }

    /** The form's saves (car, owner and policyholder, drivers) and the address and name hints of its fields. */
    private fun registerForm(server: StubServer) {
        server.api("POST", BASE + "policy-form/car/{carId}") { call ->
            val form = formByCar(call)
            val body = call.json() as? Map<*, *> ?: throw StubError(400, "no car")
            val modificationId = body["carModificationId"] as? Long
            val modelId = modificationId?.div(1000)
            val brand = catalogue.firstOrNull { b -> b.third.any { it.first == modelId } }
            if (modificationId != null && (brand == null || modificationId % 1000 !in powers.getValue(modelId!!)))
                throw StubError(400, "no such modification")
            val car = car(form)
            car["carModification"] = if (brand == null) linkedMapOf<String, Any?>() else linkedMapOf("id" to modificationId,
                "brand" to brand.second, "brandId" to brand.first, "model" to model(modelId!!).second, "modelId" to modelId,
                "modification" to "${modificationId % 1000} hp", "power" to modificationId % 1000)
            for (key in listOf("sts", "pts", "epts", "diagnosticCard", "vin", "noVin", "bodyNumber", "productionYear")) car[key] = body[key]
            form["docType"] = body["docType"]
            val document = listOf("sts", "pts", "epts").map { body[it] as? Map<*, *> }.firstOrNull { it?.get("number") != null }
            completeness(form)["isCarFilled"] = brand != null && body["productionYear"] != null && document?.get("date") != null &&
                (body["vin"] ?: body["bodyNumber"]) != null
            Reply.ok(form)
        }
        server.api("POST", BASE + "policy-form/car/{carId}/owner-policyholder") { call ->
            val form = formByCar(call)
            val body = call.json() as? Map<*, *> ?: throw StubError(400, "no owner")
            val owner = body["autoOwner"] as? Map<*, *> ?: throw StubError(400, "no autoOwner")
            val isOwnerPolicyholder = body["isOwnerPolicyholder"] == true
            form["autoOwner"] = owner
            form["policyholder"] = if (isOwnerPolicyholder) owner else body["policyholder"]
            form["isOwnerPolicyholder"] = isOwnerPolicyholder
            form["phone"] = body["phone"]
            form["email"] = body["email"]
            val filled = { person: Any? -> (person as? Map<*, *>)?.let { it["lastName"] != null && it["passportNumber"] != null } == true }
            completeness(form).putAll(mapOf("isAutoOwnerFilled" to filled(owner), "isPolicyholderFilled" to filled(form["policyholder"]),
                "isPhoneFilled" to (body["phone"] != null)))
            Reply.ok(form)
        }
        server.api("POST", BASE + "policy-form/car/{carId}/drivers") { call ->
            val form = formByCar(call)
            val body = call.json() as? Map<*, *> ?: throw StubError(400, "no drivers")
            val unlimited = body["isUnlimitedDrivers"] == true
            @Suppress("UNCHECKED_CAST")
            val drivers = (body["drivers"] as? List<Map<String, Any?>> ?: emptyList())
                .map { LinkedHashMap(it).apply { if (get("id") == null) put("id", call.store.newId()) } }
            form["isUnlimitedDrivers"] = unlimited
            form["drivers"] = if (unlimited) mutableListOf<Any?>() else drivers
            completeness(form)["isDriversFilled"] = unlimited || drivers.isNotEmpty()
            form.remove("offers")
            Reply.ok(form)
        }
        server.api("POST", BASE + "communication/return-message/{policyFormId}") { call ->
            val form = forms(call).values.firstOrNull { it["id"] == call.pathLong("policyFormId") } ?: throw StubError(404, "no policy form")
            form["returnMessage"] = true
            Reply.ok()
        }
        server.api("GET", BASE + "autocomplete/address") { call ->
            val query = call.query("query").orEmpty()
            Reply.ok(mapOf("options" to addresses.filter { it[0].contains(query, ignoreCase = true) }.map { (name, city, street, house, fias) ->
                mapOf("name" to name, "city" to city, "cityUuid" to "city-$city", "cityCode" to "77", "streetCode" to "st-$street",
                    "street" to street, "houseNumber" to house, "buildingNumber" to "", "flatNumber" to "", "dadata" to mapOf("data" to mapOf("fias_id" to fias)))
            }))
        }
        server.api("GET", BASE + "autocomplete/name") { call ->
            val type = call.query("type")
            val query = call.query("query").orEmpty()
            val field = when (type) { "surname" -> 0; "name" -> 1; "patronymic" -> 2; else -> throw StubError(400, "no such type") }
            Reply.ok(mapOf("options" to names.filter { it[field].startsWith(query, ignoreCase = true) }.map {
                mapOf("value" to it[field], "unrestricted_value" to it[field],
                    "data" to mapOf("surname" to it[0].takeIf { field == 0 }, "name" to it[1].takeIf { field == 1 },
                        "patronymic" to it[2].takeIf { field == 2 }, "gender" to it[3], "qc" to "0"))
            }))
        }
    }

    /** Only a test calls this: the user's offer is paid, and its car's status reads as the issued policy. */
    @Suppress("UNCHECKED_CAST")
    fun markOfferPaid(user: StubStore.User, offerId: Long) {
        val forms = (user.extra["policyForms"] as? Map<Any?, MutableMap<String, Any?>>).orEmpty().values
        val form = forms.firstOrNull { f -> (f["offers"] as? List<Map<String, Any?>>).orEmpty().any { it["offerId"] == offerId } }
            ?: throw StubError(404, "no offer $offerId")
        form["paidOfferId"] = offerId
    }

    /**
     * The policy status of a profile's car whose form has an insurer's offer chosen: unpaid, the offer's payment page its
     * action; once paid, the issued policy, whose preview and download the action's link names.
     */
    @Suppress("UNCHECKED_CAST")
    fun offerStatus(call: Call, car: Map<String, Any?>): Map<String, Any?>? {
        val plate = "${car["vehiclePlateNumber"]}${car["vehiclePlateRegion"]}"
        val form = forms(call)[plate]?.takeIf { it["deleted"] != true } ?: return null
        val offer = (form["offers"] as? List<Map<String, Any?>>)?.firstOrNull { it["insuranceCompanyId"] == form["selectedCompanyId"] } ?: return null
        val company = companies.first { it[0] == offer["insuranceCompanyId"] }
        if (offer["offerId"] == form["paidOfferId"]) return mapOf("carPlate" to plate, "status" to "galmelor_document_policy_received",
            "title" to "Policy valid until ${offer["dateTo"]}", "subtitle" to "${company[2]}: ${offer["price"]}", "image" to null,
            "action" to "brandapp://app/show_policy?url_preview=${url(call, "policy/${offer["offerId"]}/preview")}&url_download=${url(call, "policy/${offer["offerId"]}.pdf")}",
            "eventShow" to "policy_status_show", "eventClick" to "policy_status_click")
        return mapOf("carPlate" to plate, "status" to "galmelor_document_offer_unpaid", "title" to "OSAGO offer not paid",
            "subtitle" to "${company[2]}: ${offer["price"]}", "image" to null, "action" to offer["paymentUrl"],
            "eventShow" to "policy_status_show", "eventClick" to "policy_status_click")
    }

    @Suppress("UNCHECKED_CAST")
    private fun completeness(form: Map<String, Any?>) = form["formCompleteness"] as MutableMap<String, Any?>

    /** The address hints: full address, city, street, house, FIAS id. */
    private val addresses = listOf(
        listOf("г Москва, ул Тверская, д 1", "Москва", "Тверская", "1", "fias-0001"),
        listOf("г Москва, ул Тверская, д 7", "Москва", "Тверская", "7", "fias-0007"),
        listOf("г Казань, ул Баумана, д 3", "Казань", "Баумана", "3", "fias-0103"),
    )

    /** The name hints: surname, name, patronymic, gender. */
    private val names = listOf(
        listOf("Иванов", "Иван", "Иванович", "MALE"),
        listOf("Петрова", "Анна", "Петровна", "FEMALE"),
        listOf("Сидоров", "Павел", "Сергеевич", "MALE"),
    )

    private fun model(id: Long) = catalogue.flatMap { it.third }.firstOrNull { it.first == id } ?: throw StubError(404, "no model")

    /** The caller's policy forms by vehicle plate. */
    @Suppress("UNCHECKED_CAST")
    fun forms(call: Call): MutableMap<Any?, MutableMap<String, Any?>> =
        call.requireUser().extra.getOrPut("policyForms") { LinkedHashMap<Any?, MutableMap<String, Any?>>() } as MutableMap<Any?, MutableMap<String, Any?>>

    fun formByCar(call: Call): MutableMap<String, Any?> =
        forms(call).values.firstOrNull { car(it)["id"] == call.pathLong("carId") } ?: throw StubError(404, "no policy form for car")

    @Suppress("UNCHECKED_CAST")
    fun car(form: Map<String, Any?>): MutableMap<String, Any?> = form["car"] as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun drivers(form: Map<String, Any?>): List<Map<String, Any?>> = form["drivers"] as? List<Map<String, Any?>> ?: emptyList()

    private fun plateOf(call: Call): String =
        ((call.json() as? Map<*, *>)?.get("vehiclePlate") as? String)?.takeIf { it.isNotBlank() } ?: throw StubError(400, "no vehiclePlate")

    /** The user's form for this plate, a new empty one (a new car) when there is none. */
    private fun formFor(call: Call, plate: String): MutableMap<String, Any?> = forms(call).getOrPut(plate) {
        val user = call.requireUser()
        val empty = { linkedMapOf<String, Any?>("date" to null, "number" to null) }
        val address = { linkedMapOf<String, Any?>("address" to null, "fiasId" to null) }
        linkedMapOf<String, Any?>(
            "id" to call.store.newId(),
            "autoOwner" to linkedMapOf<String, Any?>("registrationAddress" to address()),
            "car" to linkedMapOf<String, Any?>("id" to call.store.newId(), "userId" to user.id, "vehiclePlate" to plate,
                "carModification" to linkedMapOf<String, Any?>(), "diagnosticCard" to empty(), "epts" to empty(),
                "pts" to empty(), "sts" to empty()),
            "drivers" to mutableListOf<Any?>(),
            "formCompleteness" to linkedMapOf("isAutoOwnerFilled" to false, "isCarFilled" to false,
                "isDriversFilled" to false, "isPolicyholderFilled" to false, "isPhoneFilled" to false),
            "policyholder" to linkedMapOf<String, Any?>("registrationAddress" to address()),
            "isUnlimitedDrivers" to false,
        ).also { setPeriod(it, daysFromToday(4)) }
    }

    /** A year's cover from the start date: 05.03.2027 to 04.03.2028. */
    private fun setPeriod(form: MutableMap<String, Any?>, startMillis: Long) {
        val end = Calendar.getInstance().apply { timeInMillis = startMillis; add(Calendar.YEAR, 1); add(Calendar.DAY_OF_YEAR, -1) }
        form["startDate"] = DATE.format(startMillis)
        form["endDate"] = DATE.format(end.time)
        form.remove("offers")
    }

    /** KBM of a driver: 1 for a new driver, 0.05 less for each full year since the licence, at least 0.5. */
    private fun kbm(driver: Map<String, Any?>): String {
        val since = (driver["experienceStartDate"] as? String)?.let { runCatching { DATE.parse(it) }.getOrNull() }
            ?: (driver["experienceStartYear"] as? Long)?.let { DATE.parse("$it-01-01") }
            ?: return "1"
        val years = ((System.currentTimeMillis() - since.time) / (365.25 * 24 * 3600 * 1000)).toInt().coerceAtLeast(0)
        return "%.2f".format(Locale.ROOT, maxOf(0.5, 1.0 - 0.05 * years))
    }

    /** Base tariff times the engine power factor and the lowest KBM of the drivers (1 for unlimited drivers). */
    private fun price(form: Map<String, Any?>, company: List<Any>): Double {
        val power = ((car(form)["carModification"] as Map<*, *>)["power"] as? Long) ?: 0L
        val powerFactor = when {
            power <= 70 -> 0.8
            power <= 100 -> 1.1
            power <= 150 -> 1.4
            else -> 1.6
        }
        val kbm = if (form["isUnlimitedDrivers"] == true) 1.0 else drivers(form).minOfOrNull { kbm(it).toDouble() } ?: 1.0
        return Math.round((company[3] as Double) * powerFactor * kbm * 100) / 100.0
    }

    /** An address on the payment host of this server. */
    fun url(call: Call, path: String): String = call.request.requestUrl!!.resolve(StubServer.PAYMENT_PREFIX + path).toString()

    private fun activeCompanies() = companies.filter { it[4] == true }

    @Suppress("UNCHECKED_CAST")
    private fun offer(call: Call): Map<String, Any?> = forms(call).values
        .flatMap { it["offers"] as? List<Map<String, Any?>> ?: emptyList() }
        .firstOrNull { it["offerId"] == call.pathLong("offerId") } ?: throw StubError(404, "no offer")

    private fun daysFromToday(days: Int): Long =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis

    private val DATE get() = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
}
