package ru.syredex.android.common.serializers

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

/** A fine's place comes as "longitude latitude" and goes back out the same way. */
class CoordinatesAdapterTest {

    @Test
    fun positionReadThenWrittenKeepsItsAxes() {
        val adapter = Moshi.Builder().add(CoordinatesAdapter()).build()
            .adapter<LatLng?>(LatLng::class.java, Coordinates::class.java)
        val read = adapter.fromJson("\"37.62 55.75\"")!!
        assertEquals(listOf(55.75, 37.62), listOf(read.latitude, read.longitude))
        assertEquals("\"37.62 55.75\"", adapter.toJson(read))
    }
}
