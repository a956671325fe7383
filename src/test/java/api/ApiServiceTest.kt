package api

import com.squareup.moshi.Moshi
import json.converter.MoshiConverterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.syredex.android.common.serializers.AnyBooleanAdapter
import ru.syredex.android.common.serializers.AnyStringAdapter
import ru.syredex.android.common.serializers.BigDecimalAdapter
import ru.syredex.android.common.serializers.CoordinatesAdapter
import ru.syredex.android.common.serializers.DateTimeAdapter
import ru.syredex.android.common.serializers.NullToEmptyStringAdapter
import ru.syredex.android.common.serializers.NullToLongAdapter
import ru.syredex.android.common.serializers.StringToLongAdapter
import stubs.server.StubServer

/**
 * The start's calls (J01) through the app's ApiService, built as AppModule.createApiService builds
 * it (the app's converter factory and Rx call adapter, the host from the api.host setting), against
 * the stand-in server.
 */
class ApiServiceTest {

    private val server = StubServer().start().useAsHosts()

    // AppModule.provideMoshi's serializers for these response types.
    private val moshi = Moshi.Builder()
        .add(BigDecimalAdapter)
        .add(NullToEmptyStringAdapter())
        .add(StringToLongAdapter())
        .add(NullToLongAdapter())
        .add(AnyStringAdapter())
        .add(AnyBooleanAdapter())
        .add(DateTimeAdapter())
        .add(CoordinatesAdapter())
        .build()

    private val api: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("api.host")!!)
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty("api.host")
        System.clearProperty("payment.host")
    }

    @Test
    fun newUserIsReadBackWithTheProfileItsSyncCreates() {
        val auth = api.newUser("ad-id-1").blockingGet()

        assertEquals(auth.id.toLong(), api.getUser().blockingGet().id)
        assertTrue(api.profiles.blockingGet().profiles.isEmpty())
        val created = api.createProfile().blockingGet().profile
        assertEquals(listOf(created.id), api.getProfile().blockingGet().profiles.map { it.id })
    }

    @Test
    fun startDataParsesIntoTheAppsTypes() {
        api.newUser("ad-id-2").blockingGet()
        api.updateAppVersion("3.61").blockingAwait()

        assertEquals(true, api.getSettings().blockingGet().settings["isChatEnabled"])
        val offers = api.getOffers().blockingGet()
        assertEquals(3, offers.timeToShow)
        assertEquals(listOf(1), offers.offers.map { it.id })
        assertEquals(listOf(1, 2), api.getFeatures().blockingGet().features.map { it.id })
    }
}
