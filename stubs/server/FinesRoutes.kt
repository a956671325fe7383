// Stand-in backend (see StubServer): the endpoints of the fines jobs: a fine's details
// and photos, an order, and closing a fine or an order as paid elsewhere, on StubStore's fines and orders.
package stubs.server

object FinesRoutes : StubRoutes {
    override fun register(server: StubServer) {
        server.api("GET", "fine") { call ->
            val id = call.query("fine")?.toLongOrNull() ?: throw StubError(400, "fine missing")
            Reply.ok(mapOf("fine" to (call.store.fine(id) ?: throw StubError(404, "no fine $id"))))
        }
        server.api("GET", "photo") { call ->
            val id = call.query("fineId")?.toLongOrNull() ?: throw StubError(400, "fineId missing")
            val fine = call.store.fine(id) ?: throw StubError(404, "no fine $id")
            Reply.ok(mapOf("photos" to (fine["photos"] ?: emptyList<String>())))
        }
        server.api("POST", "fine/{fineId}/close") { call ->
            call.store.closeFine(call.pathLong("fineId"))
            Reply.ok()
        }
        server.api("GET", "order") { call ->
            val id = call.query("id")?.toLongOrNull() ?: throw StubError(400, "id missing")
            Reply.ok(mapOf("order" to (call.store.order(id) ?: throw StubError(404, "no order $id"))))
        }
        server.api("POST", "order/{orderId}/close") { call ->
            call.store.closeOrder(call.pathLong("orderId"))
            Reply.ok()
        }
    }
}
