// Stand-in backend (see StubServer): the endpoints of analytics, push tracking and context
// offers. What the app sends is kept on the calling user (StubStore.User.extra), where tests read it.
package stubs.server

object AnalyticsRoutes : StubRoutes {

    @Suppress("UNCHECKED_CAST")
    fun records(user: StubStore.User, key: String): MutableList<Any?> =
        user.extra.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Any?>

    override fun register(server: StubServer) {
        // EventTracker's ServerAnalyticsTracker: {name, params, features} as a raw JSON body.
        server.api("POST", "userAction/tracking") { call ->
            val event = call.json() ?: throw StubError(400, "event missing")
            records(call.requireUser(), "events") += event
            Reply.ok()
        }
        // PolicyTracker: the OSAGO funnel's events.
        server.api("POST", "insurance/v2/mapi/analytics/track") { call ->
            val event = call.json() ?: throw StubError(400, "event missing")
            records(call.requireUser(), "policyFunnel") += event
            Reply.ok()
        }
        // UserStatEventTracker: what the server knows of the user's policies and payments.
        server.api("GET", "insurance/v2/mapi/analytics/user-stat-metadata") { call ->
            val user = call.requireUser()
            Reply.ok(mapOf(
                "daysAfterCreatedFirstPolicyForm" to (user.extra["daysAfterCreatedFirstPolicyForm"] ?: 0L),
                "quantityPayments" to (user.extra["quantityPayments"] ?: 0L)
            ))
        }
        // PushEventLogger: what became of a push.
        server.api("POST", "pushNotification/tracking") { call ->
            records(call.requireUser(), "pushEvents") += mapOf(
                "category" to call.query("category")?.toLongOrNull(),
                "trackingId" to call.query("trackingId"),
                "event" to call.query("event")
            )
            Reply.ok()
        }
        // OffersManager: the context offers of one screen ("fines", "taxes"), none unless set.
        server.api("GET", "contextOffer") { call ->
            val screen = call.query("appScreen") ?: throw StubError(400, "appScreen missing")
            val offers = (call.requireUser().extra["contextOffers"] as? Map<*, *>)?.get(screen) ?: emptyList<Any?>()
            Reply.ok(mapOf("contextOffers" to offers))
        }
    }
}
