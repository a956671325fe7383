// Stand-in endpoints of the feed, engagement and insurance home for the stand-in server:
// the communal waitlist, popup surveys, offers, stories, the feed's widget list and the OSAGO
// reminders per car. What the app sends is kept on the calling user (StubStore.User.extra).
package stubs.server

object FeedRoutes : StubRoutes {

    @Suppress("UNCHECKED_CAST")
    fun records(user: StubStore.User, key: String): MutableList<Any?> =
        user.extra.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Any?>

    @Suppress("UNCHECKED_CAST")
    fun plates(user: StubStore.User, key: String): MutableList<String> =
        user.extra.getOrPut(key) { mutableListOf<String>() } as MutableList<String>

    private fun text(text: String, color: String = "#FFFFFF") = mapOf("text" to text, "color" to color)

    /** The server's fullscreen stories, by the screen that shows them. */
    val stories: MutableMap<String, MutableList<Map<String, Any?>>> = mutableMapOf(
        "feed" to mutableListOf(
            mapOf("storyName" to text("Fines"), "title" to text("Pay fines with a discount"), "text" to text("Half the amount in 20 days"),
                "imageCenter" to null, "closeColor" to "#FFFFFF", "eventScreenShown" to "story_fines_shown",
                "button" to mapOf("caption" to text("Get receipts"), "color" to "#2E7D32", "action" to "app/add_email_pay?source=story",
                    "eventButtonClicked" to "story_fines_click")),
            mapOf("storyName" to text("Taxes"), "title" to text("Taxes by INN"), "text" to text("Add an INN to see them"),
                "imageCenter" to null, "closeColor" to "#FFFFFF", "eventScreenShown" to "story_taxes_shown", "button" to null),
        ),
    )

    /** What the e-mail prompt says, by the source that asks for it. */
    val pullEmail: MutableMap<String, Map<String, Any?>> = mutableMapOf(
        "story" to mapOf("title" to "Receipts by e-mail", "subtitle" to "Leave your e-mail", "imageUrl" to ""),
    )

    /** The server's survey popups, by the screen that shows them. */
    val surveys: MutableMap<String, Map<String, Any?>> = mutableMapOf(
        "talvevik" to mapOf("id" to 31L, "title" to "How do you pay your fines?", "titleColor" to "#212121", "items" to listOf(
            mapOf("type" to "radioBlock", "id" to 1L, "position" to 1L, "question" to "Which way is handier?", "options" to listOf(
                mapOf("id" to 11L, "position" to 1L, "option" to "By card"), mapOf("id" to 12L, "position" to 2L, "option" to "By SBP"))),
            mapOf("type" to "buttonBlock", "id" to 2L, "position" to 2L, "items" to listOf(
                mapOf("id" to 21L, "position" to 1L, "text" to "Send", "backgroundColor" to "#2E7D32", "textColor" to "#FFFFFF", "event" to "survey_send", "action" to "syredex://popup/survey_send"))),
        )),
    )

    /** The server's screen and document popups, by the screen that asks for them; none unless a test adds one. */
    val popups: MutableMap<String, MutableList<Map<String, Any?>>> = mutableMapOf()

    override fun register(server: StubServer) {
        server.api("GET", "popUps") { call ->
            call.requireUser()
            Reply.ok(mapOf("popups" to popups[call.query("appScreen").orEmpty()].orEmpty()))
        }
        server.api("GET", "fullscreenStories") { call ->
            val source = call.query("source").orEmpty()
            val list = stories[source] ?: throw StubError(404, "no stories for $source")
            Reply.ok(mapOf("fullscreenStories" to list, "progressColor" to "#80FFFFFF", "progressSelectedColor" to "#FFFFFF",
                "backgroundColor" to "#1A237E", "eventAllStoriesWasShown" to "stories_${source}_all_shown"))
        }
        server.api("GET", "pullEmail") { call ->
            val source = call.query("source").orEmpty()
            Reply.ok(mapOf("content" to (pullEmail[source] ?: throw StubError(404, "no content for $source"))))
        }
        // The feed. One banner a current offer, then one card loader a fine left to pay, whose
        // card the app fetches by its url.
        val feed = { call: Call ->
            call.requireUser()
            val banners = call.store.offers.map { offer ->
                val data = offer["data"] as? Map<*, *>
                mapOf("type" to "bannerItem", "title" to (data?.get("title") ?: ""), "action" to "app/offer?id=${offer["id"]}",
                    "event" to "banner_offer_${offer["id"]}")
            }
            val cards = call.store.fines.filter { it["fineStatus"] == "notpaid" }
                .map { mapOf("type" to "cardItemLoader", "url" to "widget/fine/${it["id"]}") }
            Reply.ok(listOf(mapOf("type" to "bannerBlock", "items" to banners)) + cards)
        }
        server.api("GET", "widgetList", feed)
        // The insurance flavour's feed: first, for a user with cars, the OSAGO reminders widget,
        // one plate a car that is not removed and whose reminders are on, with its policy unless
        // the user said it is not theirs; then the feed above.
        server.api("GET", "galmelor/insurance/request/app/mainwidgets") { call ->
            val user = call.requireUser()
            val hidden = plates(user, "remindersOff") + plates(user, "removedVehicles")
            val cars = user.profiles.flatMap { it["cars"] as List<*> }.filterIsInstance<Map<*, *>>()
            val plates = cars
                .filter { it["vehiclePlateNumber"] != null && "${it["vehiclePlateNumber"]}${it["vehiclePlateRegion"]}" !in hidden }
                .map { car ->
                    val policy = (car["insurancePolicy"] as? Map<*, *>)?.let { "${it["series"]} ${it["number"]}" }
                        ?.takeUnless { it in records(user, "invalidatedPolicies") }
                    mapOf("number" to text("${car["vehiclePlateNumber"]}", "#212121"), "region" to text("${car["vehiclePlateRegion"]}", "#212121"),
                        "backgroundColor" to "#ECEFF1", "selectedBackgroundColor" to "#1565C0", "selectedTextColor" to "#FFFFFF",
                        "action" to null, "eventPlateClicked" to "galmelor_plate_click", "content" to mapOf(
                            "policyNumber" to text(policy ?: "No OSAGO policy found", "#212121"), "policyNumberComment" to policy?.let { text(it, "#757575") },
                            "showPolicyInfoIcon" to (policy != null), "eventPolicyInfoClicked" to "galmelor_policy_info_click"))
                }
            val widget = mapOf("type" to "calnoRa", "title" to text("OSAGO reminders", "#212121"), "plates" to plates,
                "backgroundColor" to "#FFFFFF", "showCloseWidgetIcon" to true, "eventCloseWidgetClicked" to "galmelor_widget_close",
                "eventWidgetShown" to "galmelor_widget_shown")
            Reply.ok(listOf(widget).filter { cars.isNotEmpty() } + feed(call).json as List<*>)
        }
        server.api("GET", "widget/fine/{id}") { call ->
            val fine = call.store.fines.firstOrNull { it["id"] == call.pathLong("id") } ?: throw StubError(404, "no fine")
            val amount = (fine["amountToPay"] as Long) / 100
            Reply.ok(mapOf("type" to "cardItem", "title" to fine["offenceShortDescription"], "uinText" to fine["ordinanceNumber"],
                "date" to fine["offenceDateTime"], "amount" to "$amount ₽", "buttonText" to "Pay",
                "buttonAction" to "app/fine?id=${fine["id"]}", "action" to "app/fine?id=${fine["id"]}", "event" to "card_fine"))
        }

        // The screen's survey, until the user has answered it; then the answers, kept with
        // the popup's id.
        server.api("GET", "customPopup") { call ->
            val survey = surveys[call.query("appScreen").orEmpty()]
            val answered = records(call.requireUser(), "surveys").any { (it as Map<*, *>)["id"] == survey?.get("id") }
            Reply.ok(mapOf("customPopup" to survey?.takeUnless { answered }))
        }
        server.api("POST", "customPopup") { call ->
            val survey = call.json() as? Map<*, *> ?: throw StubError(400, "survey missing")
            if (survey["id"] == null) throw StubError(400, "survey id missing")
            records(call.requireUser(), "surveys") += survey
            Reply.ok()
        }

        // An offer the user has seen.
        server.api("POST", "offer/userViewed") { call ->
            val id = call.form("offerId")?.toLongOrNull() ?: throw StubError(400, "offerId missing")
            records(call.requireUser(), "viewedOffers") += id
            Reply.ok()
        }

        // An OSAGO policy the user adds to a car of the profile, or removes; the policy
        // statuses of the cars follow it.
        server.api("POST", "insurance/v2/mapi/rsa/add-policy") { call ->
            val body = call.json() as? Map<*, *> ?: throw StubError(400, "policy missing")
            val plate = body["vehiclePlate"] as? String ?: throw StubError(400, "vehiclePlate missing")
            val car = call.requireUser().profiles.flatMap { (it["cars"] as List<*>).filterIsInstance<MutableMap<String, Any?>>() }
                .firstOrNull { "${it["vehiclePlateNumber"]}${it["vehiclePlateRegion"]}" == plate } ?: throw StubError(404, "no car $plate")
            car["insurancePolicy"] = linkedMapOf("id" to call.store.newId(), "carId" to car["id"], "series" to body["series"],
                "number" to body["number"], "endDate" to body["expirationDate"], "imageUrl" to mutableListOf<Any?>())
            Reply.ok()
        }
        server.api("POST", "insurance/v2/mapi/rsa/remove-policy") { call ->
            val body = call.json() as? Map<*, *> ?: throw StubError(400, "policy missing")
            val car = call.requireUser().profiles.flatMap { (it["cars"] as List<*>).filterIsInstance<MutableMap<String, Any?>>() }
                .firstOrNull { (it["insurancePolicy"] as? Map<*, *>)?.let { p -> p["series"] == body["series"] && p["number"] == body["number"] } == true }
                ?: throw StubError(404, "no such policy")
            car["insurancePolicy"] = null
            Reply.ok()
        }

        // OSAGO reminders per car: the plates whose reminders are off, removed cars, and
        // policies the user said are no longer valid.
        server.api("POST", "galmelor/insurance/request/notifications/disableVehicles") { call ->
            val off = plates(call.requireUser(), "remindersOff")
            call.formList("vehiclePlates[]").forEach { if (it !in off) off += it }
            Reply.ok()
        }
        server.api("POST", "galmelor/insurance/request/notifications/enableVehicles") { call ->
            plates(call.requireUser(), "remindersOff").removeAll(call.formList("vehiclePlates[]"))
            Reply.ok()
        }
        server.api("POST", "galmelor/insurance/request/vehicle/delete") { call ->
            val plate = call.form("vehiclePlate") ?: throw StubError(400, "vehiclePlate missing")
            plates(call.requireUser(), "removedVehicles").apply { if (plate !in this) add(plate) }
            Reply.ok()
        }
        server.api("POST", "galmelor/insurance/request/vehicle/restore") { call ->
            val plate = call.form("vehiclePlate") ?: throw StubError(400, "vehiclePlate missing")
            if (!plates(call.requireUser(), "removedVehicles").remove(plate)) throw StubError(404, "car $plate was not removed")
            Reply.ok()
        }
        server.api("POST", "galmelor/insurance/request/policy/invalidate") { call ->
            records(call.requireUser(), "invalidatedPolicies") += (call.form("policyNumber") ?: throw StubError(400, "policyNumber missing"))
            Reply.ok()
        }

        // The user joins the communal payments waitlist (an empty POST).
        server.api("POST", "tax/t12972") { call ->
            call.requireUser().extra["communalWaitlist"] = true
            Reply.ok()
        }
    }
}
