package json.converter

import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class MoshiConverterFactoryTest {

    private val factory = MoshiConverterFactory.create(Moshi.Builder().build())
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(factory).build()
    /**
     * Map<String, Any> as a reflective type, used for both the request and the response
     * converters.
     */
    private val mapType = com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private fun read(bytes: okio.ByteString): Any? {
        // emptyArray() stands for no annotations on the call.
        val converter = factory.responseBodyConverter(mapType, emptyArray(), retrofit)!!
        return converter.convert(bytes.toResponseBody("application/json".toMediaType()))
    }

    @Test
    fun requestBodyIsJsonOfTheValue() {
        val converter = factory.requestBodyConverter(mapType, emptyArray(), emptyArray(), retrofit)!!
            as retrofit2.Converter<Map<String, Any>, okhttp3.RequestBody>
        val body = converter.convert(mapOf("userId" to 7))!!
        // writeTo copies the body into an okio buffer so its bytes can be read back as text.
        val sink = Buffer().also { body.writeTo(it) }

        // The media type carries the UTF-8 charset as well as application/json.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        assertEquals("{\"userId\":7}", sink.readUtf8())
    }

    @Test
    fun responseSkipsAUtf8ByteOrderMark() {
        val json = "{\"salt\":\"s\"}".encodeToByteArray()
        // Prefixes the UTF-8 byte order mark EF BB BF to the JSON bytes.
        val withBom = Buffer().write("EFBBBF".decodeHex()).write(json).readByteString()

        assertEquals(mapOf("salt" to "s"), read(withBom))
    }

    @Test(expected = JsonEncodingException::class)
    fun responseWithASecondDocumentFails() {
        // Two JSON values in one body throw JsonEncodingException rather than returning the first.
        read(Buffer().writeUtf8("{\"salt\":\"s\"} {}").readByteString())
    }
}
