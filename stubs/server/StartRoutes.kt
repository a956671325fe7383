// Stand-in backend (see StubServer): the endpoints of the start: silent sign-up, the user,
// the app version, features, settings, offers and the profile sync.
package stubs.server

object StartRoutes : StubRoutes {
    override fun register(server: StubServer) {
        server.api("POST", "newuser") { call ->
            val adid = call.form("adid") ?: throw StubError(400, "adid missing")
            val user = call.store.createUser(adid)
            Reply.ok(mapOf("userId" to user.id, "salt" to user.salt))
        }
        server.api("GET", "user") { call ->
            val user = call.requireUser()
            Reply.ok(mapOf("userId" to user.id, "msisdn" to user.msisdn))
        }
        server.api("POST", "appVersion") { call ->
            call.requireUser().appVersion = call.form("appVersion") ?: throw StubError(400, "appVersion missing")
            Reply.ok()
        }
        server.api("GET", "feature") { call -> Reply.ok(mapOf("features" to call.store.features)) }
        server.api("GET", "settings") { call -> Reply.ok(mapOf("result" to call.store.settings)) }
        server.api("GET", "offer") { call ->
            call.requireUser()
            Reply.ok(mapOf("timeToShow" to call.store.offerTimeToShow, "offers" to call.store.offers))
        }
        server.api("GET", "profile") { call -> Reply.ok(mapOf("profiles" to call.requireUser().profiles)) }
        server.api("POST", "profile") { call ->
            Reply.ok(mapOf("profile" to call.store.createProfile(call.requireUser())))
        }
    }
}
