/*
 * Builds ApiService through AppModule and calls it against StubServer, started with useAsHosts.
 * Each test begins with newUser, and the calls after it are answered for the user it made. stop
 * shuts the server down and clears the api.host and payment.host properties so no later test sees
 * them.
 */
package api

import app.di.AppModule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StubServer

/**
 * The start's calls through the app's ApiService, built by AppModule (its Moshi, converter
 * factory and Rx call adapter, the host from the api.host setting), against the stand-in server.
 */
class ApiServiceTest {

    /**
     * Initialised before api because Kotlin runs property initialisers in declaration order. The
     * server is therefore running before AppModule builds the service.
     */
    private val server = StubServer().start().useAsHosts()

    private val api: ApiService = AppModule().run { createApiService(OkHttpClient(), provideMoshi()) }

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty("api.host")
        System.clearProperty("payment.host")
    }

    @Test
    fun newUserIsReadBackWithTheProfileItsSyncCreates() {
        val auth = api.newUser("ad-id-1").blockingGet()

        // getUser must return the user newUser just made; auth.id is converted with toLong so both
        // ids compare as Long.
        assertEquals(auth.id.toLong(), api.getUser().blockingGet().id)
        // A new user starts with no profiles, and createProfile then adds exactly the one that
        // getProfile lists.
        assertTrue(api.profiles.blockingGet().profiles.isEmpty())
        val created = api.createProfile().blockingGet().profile
        assertEquals(listOf(created.id), api.getProfile().blockingGet().profiles.map { it.id })
    }

    @Test
    fun startDataParsesIntoTheAppsTypes() {
        api.newUser("ad-id-2").blockingGet()
        // blockingAwait is used because updateAppVersion completes without a value.
        api.updateAppVersion("3.61").blockingAwait()

        assertEquals(true, api.getSettings().blockingGet().settings["isChatEnabled"])
        val offers = api.getOffers().blockingGet()
        assertEquals(3, offers.timeToShow)
        assertEquals(listOf(1), offers.offers.map { it.id })
        assertEquals(listOf(1, 2), api.getFeatures().blockingGet().features.map { it.id })
    }
}
