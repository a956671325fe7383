package ru.syredex.android.galmelor

import okhttp3.mockwebserver.MockWebServer
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

fun StubServer.debugRequests() {
    val f = StubServer::class.java.getDeclaredField("server").apply { isAccessible = true }
    val s = f.get(this) as MockWebServer
    while (true) { val r = s.takeRequest(10, TimeUnit.MILLISECONDS) ?: break; System.out.println("REQ " + r.requestLine) }
}
