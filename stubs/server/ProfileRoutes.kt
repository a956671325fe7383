// Stand-in backend (see StubServer): the endpoints of the profile and document jobs (and the
// car that the insurance flavour's registration adds):
// cars with their STS, PTS, diagnostic card, owner and OSAGO policy (and its preview and PDF on the payment host); driver licences, INNs,
// passports and SNILS of the profile documents; organisations; the car catalogue and address
// search. Every change is made on the user's profile in the store, so GET profile returns it.
package stubs.server

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object ProfileRoutes : StubRoutes {

    private val STS_NUMBER = Regex("^\\d{2}[\\dА-ЯA-Z]{2}\\d{6}$")
    private val DL_NUMBER = Regex("^\\d{2}[\\dА-ЯA-Z]{2}\\d{6}$")
    private val PTS_NUMBER = Regex("^\\d{2}[\\dА-ЯA-Z]{2}\\d{6}$")
    private val INN_NUMBER = Regex("^\\d{12}$")
    private val SNILS_NUMBER = Regex("^\\d{11}$")
    private val PASSPORT_NUMBER = Regex("^\\d{10}$")
    private val POLICY_NUMBER = Regex("^\\d{10}$")

    /** The car catalogue: brand, then its models. */
    private val CATALOGUE = linkedMapOf(
        1L to ("Lada" to listOf(11L to "Vesta", 12L to "Granta")),
        2L to ("Kia" to listOf(21L to "Rio", 22L to "Sportage")),
        3L to ("Toyota" to listOf(31L to "Camry", 32L to "Corolla")),
    )

    private val ADDRESSES = listOf(
        "Moscow, Tverskaya St. 1", "Moscow, Arbat St. 5", "Moscow, Leninsky Ave. 10",
        "Saint Petersburg, Nevsky Ave. 28", "Kazan, Bauman St. 3",
    )

    private val ORGANIZATIONS = listOf(
        mapOf("name" to "Romashka LLC", "inn" to "7701234567", "kpp" to "770101001", "address" to "Moscow, Tverskaya St. 1", "urType" to 1L),
        mapOf("name" to "Vasilek JSC", "inn" to "7809876543", "kpp" to "780901001", "address" to "Saint Petersburg, Nevsky Ave. 28", "urType" to 1L),
        mapOf("name" to "Ivanov Ivan Ivanovich, sole trader", "inn" to "500100732259", "kpp" to "", "address" to "Kazan, Bauman St. 3", "urType" to 4L),
    )

    override fun register(server: StubServer) {
        // Cars.
        server.api("POST", "profile/{profileId}/car") { call ->
            val sts = call.form("stsNumber")?.takeIf { it.isNotBlank() }
            if (sts != null) checkNumber(sts, STS_NUMBER, "sts")
            val car = addCar(call)
            if (sts != null) car["sts"] = newSts(call, car, sts, call.form("organizationId")?.toLongOrNull())
            Reply.ok(mapOf("car" to car))
        }
        // The insurance flavour's registration pager adds a car by its plate alone (RegistrationPresenter, checkSts): it
        // comes back without an STS, which the app then asks for.
        server.api("POST", "galmelor/insurance/request/app/profile/{profileId}/car") { call -> Reply.ok(mapOf("car" to addCar(call))) }
        server.api("PATCH", "profile/car/{transportId}") { call ->
            val car = call.car(call.pathLong("transportId"))
            car["vehiclePlateNumber"] = call.requireForm("vehiclePlateNumber").uppercase()
            car["vehiclePlateRegion"] = call.requireForm("vehiclePlateRegion")
            call.form("customName")?.let { car["customName"] = it }
            Reply.ok(mapOf("car" to car))
        }
        server.api("DELETE", "profile/car/{transportId}") { call ->
            val id = call.pathLong("transportId")
            val car = call.car(id)
            call.profiles().forEach { it.list("cars").remove(car) }
            Reply.ok()
        }

        // STS and the car's owner.
        server.api("POST", "profile/car/{transportId}/sts") { call ->
            val car = call.car(call.pathLong("transportId"))
            val number = call.requireForm("stsNumber")
            checkNumber(number, STS_NUMBER, "sts")
            val sts = newSts(call, car, number, null)
            updateSts(call, sts)
            car["sts"] = sts
            Reply.ok(mapOf("sts" to sts))
        }
        server.api("PATCH", "profile/car/sts/{id}") { call ->
            val id = call.pathLong("id")
            val car = call.cars().firstOrNull { (it["sts"] as? Map<*, *>)?.get("id") == id } ?: throw StubError(404, "no sts $id")
            @Suppress("UNCHECKED_CAST") val sts = car["sts"] as MutableMap<String, Any?>
            call.form("stsNumber")?.let { checkNumber(it, STS_NUMBER, "sts"); sts["stsNumber"] = it }
            updateSts(call, sts)
            Reply.ok(mapOf("sts" to sts))
        }
        server.api("POST", "profile/car/{transportId}/owner") { call ->
            val car = call.car(call.pathLong("transportId"))
            val owner = linkedMapOf<String, Any?>("id" to call.store.newId(), "carId" to car["id"])
            owner.putAll(call.fields("surname", "name", "patronymic", "registrationAddress"))
            car["carOwner"] = owner
            Reply.ok(mapOf("carOwner" to owner))
        }
        server.api("PATCH", "profile/car/owner/{id}") { call ->
            val id = call.pathLong("id")
            val car = call.cars().firstOrNull { (it["carOwner"] as? Map<*, *>)?.get("id") == id } ?: throw StubError(404, "no owner $id")
            @Suppress("UNCHECKED_CAST") val owner = car["carOwner"] as MutableMap<String, Any?>
            owner.putAll(call.fields("surname", "name", "patronymic", "registrationAddress"))
            Reply.ok(mapOf("carOwner" to owner))
        }
        server.api("GET", "car/brands") { _ ->
            Reply.ok(mapOf("brands" to CATALOGUE.map { (id, brand) -> mapOf("id" to id, "name" to brand.first) }))
        }
        server.api("GET", "car/models") { call ->
            val brand = CATALOGUE[call.query("brand_id")?.toLongOrNull()] ?: throw StubError(404, "no brand")
            Reply.ok(mapOf("models" to brand.second.map { (id, name) -> mapOf("id" to id, "name" to name) }))
        }
        server.api("GET", "profile/autocomplete/address") { call ->
            val query = call.query("query").orEmpty().trim()
            Reply.ok(mapOf("options" to ADDRESSES.filter { query.isNotEmpty() && it.contains(query, ignoreCase = true) }))
        }

        // PTS and diagnostic card.
        server.api("POST", "profile/car/{transportId}/pts") { call ->
            val car = call.car(call.pathLong("transportId"))
            val pts = linkedMapOf<String, Any?>("id" to call.store.newId(), "carId" to car["id"])
            putPts(call, pts)
            car["pts"] = pts
            Reply.ok(mapOf("pts" to pts))
        }
        server.api("PATCH", "profile/car/pts/{id}") { call ->
            val id = call.pathLong("id")
            val car = call.cars().firstOrNull { (it["pts"] as? Map<*, *>)?.get("id") == id } ?: throw StubError(404, "no pts $id")
            @Suppress("UNCHECKED_CAST") val pts = car["pts"] as MutableMap<String, Any?>
            putPts(call, pts)
            Reply.ok(mapOf("pts" to pts))
        }
        server.api("POST", "profile/car/{transportId}/diagnosticCard") { call ->
            val car = call.car(call.pathLong("transportId"))
            val dc = linkedMapOf<String, Any?>("id" to call.store.newId(), "carId" to car["id"])
            putDc(call, dc)
            car["diagnosticCard"] = dc
            Reply.ok(mapOf("diagnosticCard" to dc))
        }
        server.api("PUT", "profile/car/diagnosticCard/{id}") { call ->
            val id = call.pathLong("id")
            val car = call.cars().firstOrNull { (it["diagnosticCard"] as? Map<*, *>)?.get("id") == id } ?: throw StubError(404, "no card $id")
            @Suppress("UNCHECKED_CAST") val dc = car["diagnosticCard"] as MutableMap<String, Any?>
            putDc(call, dc)
            Reply.ok(mapOf("diagnosticCard" to dc))
        }

        // OSAGO policy of a car and its photos.
        server.api("POST", "profile/car/{transportId}/policy") { call ->
            val car = call.car(call.pathLong("transportId"))
            val policy = linkedMapOf<String, Any?>("id" to call.store.newId(), "carId" to car["id"], "imageUrl" to mutableListOf<Any?>())
            putPolicy(call, policy)
            car["insurancePolicy"] = policy
            Reply.ok(mapOf("policy" to policy))
        }
        server.api("PUT", "profile/car/policy/{id}") { call ->
            val policy = call.policy(call.pathLong("id"))
            putPolicy(call, policy)
            Reply.ok(mapOf("policy" to policy))
        }
        server.api("DELETE", "profile/car/policy/{id}") { call ->
            val id = call.pathLong("id")
            call.cars().filter { (it["insurancePolicy"] as? Map<*, *>)?.get("id") == id }.forEach { it["insurancePolicy"] = null }
            Reply.ok()
        }
        server.api("POST", "insurance/policy/photo") { call ->
            val body = call.rawBody()
            val policyId = Regex("name=\"policyId\"\\s*\\r?\\n(?:[^\\r\\n]*\\r?\\n)*?\\r?\\n(\\d+)").find(body)?.groupValues?.get(1)?.toLong()
                ?: call.query("id")?.toLongOrNull() ?: throw StubError(400, "id missing")
            val fileName = Regex("filename=\"([^\"]+)\"").find(body)?.groupValues?.get(1) ?: "photo.jpg"
            val policy = call.policy(policyId)
            val imageId = call.store.newId()
            policy.list("imageUrl") += linkedMapOf<String, Any?>("id" to imageId, "imageUrl" to "https://stub.local/policy/$policyId/$imageId/$fileName")
            Reply.ok(mapOf("policy" to policy))
        }
        server.api("DELETE", "insurance/policy/photo") { call ->
            val imageId = call.query("id")?.toLongOrNull() ?: throw StubError(400, "id missing")
            val policy = call.cars().mapNotNull { it["insurancePolicy"] as? MutableMap<String, Any?> }
                .firstOrNull { p -> p.list("imageUrl").any { it["id"] == imageId } } ?: throw StubError(404, "no photo $imageId")
            policy.list("imageUrl").removeAll { it["id"] == imageId }
            Reply.ok(mapOf("policy" to policy))
        }
        server.api("GET", "insurance/galmelor/link") { _ -> Reply.ok(mapOf("url" to "https://stub.local/osago")) }
        server.api("GET", "insurance/v2/mapi/document-banner/car-plates-policies-statuses") { call ->
            Reply.ok(mapOf("items" to call.cars().filter { it["vehiclePlateNumber"] != null }.map { OsagoRoutes.offerStatus(call, it) ?: policyStatus(call, it) }))
        }
        PolicyPages.serve(server, "linked-policy/{id}") { call ->
            val policy = call.policy(call.pathLong("id"))
            val car = call.car(policy["carId"] as Long)
            listOf("OSAGO policy ${policy["series"]} ${policy["number"]}", policy["companyName"]?.let { "Insurer: $it" },
                (policy["begDate"]?.let { "Valid from ${it.toString().substringBefore(' ')} until " } ?: "Valid until ") + policy["endDate"].toString().substringBefore(' '),
                "Car: ${car["vehiclePlateNumber"]}${car["vehiclePlateRegion"]}")
        }

        // Profile documents: driver licence, INN, passport, SNILS.
        server.api("POST", "profile/{id}/document") { call ->
            val profile = call.profile(call.pathLong("id"))
            val documents = profile.list("profileDocuments")
            val document = documents.firstOrNull() ?: linkedMapOf<String, Any?>(
                "id" to call.store.newId(), "profileId" to profile["id"],
                "driverLicenses" to mutableListOf<Any?>(), "inns" to mutableListOf<Any?>(),
                "passports" to mutableListOf<Any?>(), "snilss" to mutableListOf<Any?>(),
            ).also { documents += it }
            Reply.ok(mapOf("profileDocument" to document))
        }
        server.api("POST", "profile/document/{documentId}/driverLicense") { call ->
            val document = call.document(call.pathLong("documentId"))
            val number = call.requireForm("driverLicense")
            checkNumber(number, DL_NUMBER, "driver licence")
            val dl = linkedMapOf<String, Any?>("id" to call.store.newId(), "profileDocumentId" to document["id"], "driverLicense" to number,
                "issueDate" to "", "experienceStartDate" to "", "name" to "", "surname" to "", "patronymic" to "")
            document.list("driverLicenses") += dl
            Reply.ok(mapOf("driverLicense" to dl))
        }
        server.api("PUT", "profile/document/driverLicense/{id}") { call ->
            val dl = call.documentItem("driverLicenses", call.pathLong("id"))
            call.form("driverLicense")?.let { checkNumber(it, DL_NUMBER, "driver licence") }
            dl.putAll(call.fields("driverLicense", "name", "surname", "patronymic") + call.days("issueDate", "experienceStartDate"))
            Reply.ok(mapOf("driverLicense" to dl))
        }
        server.api("DELETE", "profile/document/driverLicense/{id}") { call -> call.removeDocumentItem("driverLicenses", call.pathLong("id")); Reply.ok() }
        server.api("PUT", "profile/document/inn/{innId}") { call ->
            val inn = call.documentItem("inns", call.pathLong("innId"))
            call.form("inn")?.let { checkNumber(it, INN_NUMBER, "inn") }
            inn.putAll(call.fields("inn", "name", "surname", "patronymic"))
            Reply.ok(mapOf("inn" to inn))
        }
        server.api("DELETE", "profile/document/inn/{innId}") { call -> call.removeDocumentItem("inns", call.pathLong("innId")); Reply.ok() }
        server.api("PUT", "profile/document/passport/{passportId}") { call ->
            val passport = call.documentItem("passports", call.pathLong("passportId"))
            call.form("number")?.let { checkNumber(it, PASSPORT_NUMBER, "passport"); passport["number"] = it }
            passport.putAll(call.fields("surname", "name", "patronymic"))
            call.form("birthday")?.let { passport["birthday"] = parseDay(it) }
            Reply.ok(mapOf("passport" to passport))
        }
        server.api("DELETE", "profile/document/passport/{passportId}") { call -> call.removeDocumentItem("passports", call.pathLong("passportId")); Reply.ok() }
        server.api("PUT", "profile/document/snils/{snilsId}") { call ->
            val snils = call.documentItem("snilss", call.pathLong("snilsId"))
            call.form("snils")?.let { checkNumber(it, SNILS_NUMBER, "snils") }
            snils.putAll(call.fields("snils", "surname", "name", "patronymic"))
            Reply.ok(mapOf("snils" to snils))
        }
        server.api("DELETE", "profile/document/snils/{snilsId}") { call -> call.removeDocumentItem("snilss", call.pathLong("snilsId")); Reply.ok() }

        // Organisations.
        server.api("GET", "organization/search") { call ->
            val q = call.query("q").orEmpty().trim()
            val found = ORGANIZATIONS.filter { q.isNotEmpty() && ((it["inn"] as String).startsWith(q) || (it["name"] as String).contains(q, ignoreCase = true)) }
            Reply.ok(mapOf("organizations" to found.mapIndexed { i, o -> LinkedHashMap<String, Any?>(o).apply { put("id", i + 1L); put("profileId", 0L) } }))
        }
        server.api("POST", "profile/{id}/organization") { call ->
            val profile = call.profile(call.pathLong("id"))
            val inn = call.requireForm("inn")
            if (!Regex("^\\d{10}$|^\\d{12}$").matches(inn)) throw StubError(400, "invalid inn")
            val organization = linkedMapOf<String, Any?>("id" to call.store.newId(), "profileId" to profile["id"])
            organization.putAll(call.fields("name", "inn", "kpp", "address"))
            organization["urType"] = call.form("urType")?.toLongOrNull() ?: 0L
            profile.list("profileOrganizations") += organization
            Reply.ok(mapOf("profileOrganization" to organization))
        }
        server.api("DELETE", "profile/organization/{id}") { call ->
            val id = call.pathLong("id")
            call.profiles().forEach { p -> p.list("profileOrganizations").removeAll { it["id"] == id } }
            call.cars().mapNotNull { it["sts"] as? MutableMap<String, Any?> }.filter { it["organizationId"] == id }.forEach { it["organizationId"] = null }
            Reply.ok()
        }
        server.api("GET", "organization/by/car") { call ->
            val car = call.car(call.query("carId")?.toLongOrNull() ?: throw StubError(400, "carId missing"))
            val organizationId = (car["sts"] as? Map<*, *>)?.get("organizationId")
            val organization = call.profiles().flatMap { it.list("profileOrganizations") }.firstOrNull { it["id"] == organizationId }
            Reply.ok(mapOf("image" to null, "title" to organization?.get("name"), "subtitle" to organization?.get("inn"), "organization" to organization))
        }
    }

    private fun checkNumber(number: String, pattern: Regex, what: String) {
        if (!pattern.matches(number.replace(" ", "").uppercase())) throw StubError(400, "invalid $what number")
    }

    /** A new car of the path's profile, by the two plate fields of the form. */
    private fun addCar(call: Call): MutableMap<String, Any?> {
        val profile = call.profile(call.pathLong("profileId"))
        val car = linkedMapOf<String, Any?>(
            "id" to call.store.newId(), "profileId" to profile["id"], "customName" to "",
            "vehiclePlateNumber" to call.requireForm("vehiclePlateNumber").uppercase(),
            "vehiclePlateRegion" to call.requireForm("vehiclePlateRegion"),
            "sts" to null, "pts" to null, "diagnosticCard" to null, "insurancePolicy" to null, "carOwner" to null,
        )
        profile.list("cars") += car
        return car
    }

    private fun newSts(call: Call, car: Map<String, Any?>, number: String, organizationId: Long?) = linkedMapOf<String, Any?>(
        "id" to call.store.newId(), "carId" to car["id"], "stsNumber" to number.replace(" ", "").uppercase(),
        "issueDate" to "", "markName" to "", "modelName" to "", "productionYear" to null, "enginePower" to null,
        "vin" to "", "bodyNumber" to "", "is127Error" to false, "organizationId" to organizationId,
    )

    /** The STS fields the form carries; a brand and model id are turned into their names. */
    private fun updateSts(call: Call, sts: MutableMap<String, Any?>) {
        sts.putAll(call.fields("vin", "bodyNumber") + call.days("issueDate"))
        call.form("enginePower")?.toDoubleOrNull()?.let { sts["enginePower"] = it }
        call.form("organizationId")?.let { sts["organizationId"] = it.toLongOrNull()?.takeIf { id -> id > 0 } }
        val brand = CATALOGUE[call.form("markId")?.toLongOrNull()]
        if (brand != null) {
            sts["markName"] = brand.first
            sts["modelName"] = brand.second.firstOrNull { it.first == call.form("modelId")?.toLongOrNull() }?.second.orEmpty()
        }
    }

    private fun putPts(call: Call, pts: MutableMap<String, Any?>) {
        call.form("ptsNumber")?.let { checkNumber(it, PTS_NUMBER, "pts"); pts["ptsNumber"] = it }
        pts.putAll(call.fields("engineModel", "engineNumber", "color") + call.days("issueDate"))
        for (key in listOf("engineVolume", "grossWeight", "unladenWeight")) call.form(key)?.toDoubleOrNull()?.let { pts[key] = it }
    }

    private fun putDc(call: Call, dc: MutableMap<String, Any?>) {
        val number = call.requireForm("cardNumber")
        if (number.length != 15 && number.length != 21) throw StubError(400, "invalid diagnostic card number")
        dc["cardNumber"] = number
        dc["issueDate"] = TaxesRoutes.isoDay(call.form("issueDate").orEmpty())
    }

    /** A linked policy is checked at once: valid for a year from now; its dates carry the time, as the app reads them. */
    private fun putPolicy(call: Call, policy: MutableMap<String, Any?>) {
        val number = call.requireForm("number")
        if (!POLICY_NUMBER.matches(number)) throw StubError(400, "invalid policy number")
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        policy["series"] = call.requireForm("series")
        policy["number"] = number
        policy["status"] = 1L
        policy["begDate"] = time.format(now)
        policy["endDate"] = time.format(now + 365L * 24 * 3600 * 1000)
        policy["companyName"] = "Stand-in Insurance"
        policy["companyLogoUrl"] = ""
    }

    /**
     * The banner status of a car: buy a policy when it has none, its link the OSAGO form of the car's plate; else the
     * policy is received, its link the policy's preview and download, made from what the user entered.
     */
    private fun policyStatus(call: Call, car: Map<String, Any?>): Map<String, Any?> {
        val policy = car["insurancePolicy"] as? Map<*, *>
        val plate = "${car["vehiclePlateNumber"]}${car["vehiclePlateRegion"]}"
        return mapOf(
            "carPlate" to plate,
            "status" to if (policy == null) "galmelor_document_buy_policy" else "galmelor_document_policy_received",
            "title" to if (policy == null) "Buy an OSAGO policy" else "Policy valid until ${policy["endDate"].toString().substringBefore(' ')}",
            "subtitle" to policy?.let { "${it["series"]} ${it["number"]}" },
            "image" to null, "action" to if (policy == null) "brandapp://app/funnel?vp=${URLEncoder.encode(plate, "UTF-8")}&skipLanding=1"
                else OsagoRoutes.url(call, "linked-policy/${policy["id"]}").let { "brandapp://app/show_policy?url_preview=$it/preview&url_download=$it.pdf" },
            "eventShow" to "policy_status_show", "eventClick" to "policy_status_click",
        )
    }

    private fun parseDay(text: String): Long = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        .apply { timeZone = TimeZone.getDefault() }.parse(text)?.time ?: throw StubError(400, "invalid date")

    @Suppress("UNCHECKED_CAST")
    private fun MutableMap<String, Any?>.list(key: String): MutableList<MutableMap<String, Any?>> =
        getOrPut(key) { mutableListOf<Any?>() } as MutableList<MutableMap<String, Any?>>

    /** The request's body as text; Call keeps it private, and multipart bodies are not parsed by it. */
    private fun Call.rawBody(): String = Call::class.java.getDeclaredField("body").apply { isAccessible = true }.get(this) as String

    private fun Call.requireForm(name: String): String = form(name)?.takeIf { it.isNotBlank() } ?: throw StubError(400, "$name missing")

    /** The form fields among these names that the request carries. */
    private fun Call.fields(vararg names: String): Map<String, Any?> = names.mapNotNull { n -> form(n)?.let { n to it } }.toMap()

    /** The date fields among these names that the request carries, in the form the app reads. */
    private fun Call.days(vararg names: String): Map<String, Any?> = names.mapNotNull { n -> form(n)?.let { n to TaxesRoutes.isoDay(it) } }.toMap()

    private fun Call.profiles(): List<MutableMap<String, Any?>> = requireUser().profiles

    private fun Call.profile(id: Long): MutableMap<String, Any?> = profiles().firstOrNull { it["id"] == id } ?: throw StubError(404, "no profile $id")

    private fun Call.cars(): List<MutableMap<String, Any?>> = profiles().flatMap { it.list("cars") }

    private fun Call.car(id: Long): MutableMap<String, Any?> = cars().firstOrNull { it["id"] == id } ?: throw StubError(404, "no car $id")

    @Suppress("UNCHECKED_CAST")
    private fun Call.policy(id: Long): MutableMap<String, Any?> =
        cars().mapNotNull { it["insurancePolicy"] as? MutableMap<String, Any?> }.firstOrNull { it["id"] == id } ?: throw StubError(404, "no policy $id")

    private fun Call.document(id: Long): MutableMap<String, Any?> =
        profiles().flatMap { it.list("profileDocuments") }.firstOrNull { it["id"] == id } ?: throw StubError(404, "no document $id")

    private fun Call.documentItem(list: String, id: Long): MutableMap<String, Any?> =
        profiles().flatMap { it.list("profileDocuments") }.flatMap { it.list(list) }.firstOrNull { it["id"] == id } ?: throw StubError(404, "no document $id")

    private fun Call.removeDocumentItem(list: String, id: Long) {
        documentItem(list, id)
        profiles().flatMap { it.list("profileDocuments") }.forEach { d -> d.list(list).removeAll { it["id"] == id } }
    }
}
