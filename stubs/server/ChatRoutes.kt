// Stand-in endpoints of the support chat's files for the stand-in server: the chat stand-in
// (stubs/android/chatsdk) puts a file the user sends at an address of its own, which the server keeps
// (StubStore.files) and answers with the file's bytes and type, as a download asks for it.
package stubs.server

object ChatRoutes : StubRoutes {
    private fun address(call: Call) = "${call.path["id"]}/${call.path["name"]}"

    override fun register(server: StubServer) {
        server.api("PUT", "chat/files/{id}/{name}") { call ->
            call.store.files[address(call)] = (call.request.getHeader("Content-Type") ?: "application/octet-stream") to call.request.body.readByteArray()
            Reply.ok()
        }
        server.api("GET", "chat/files/{id}/{name}") { call ->
            val (type, bytes) = call.store.files[address(call)] ?: throw StubError(404, "no file ${address(call)}")
            Reply(200, null, bytes, type)
        }
    }
}
