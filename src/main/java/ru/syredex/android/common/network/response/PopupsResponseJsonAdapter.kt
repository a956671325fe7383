/*
 * Reads and writes PopupsResponse as a JSON object with one optional key, "popups", whose list
 * Moshi's List<Popup> adapter decodes. fromJson records in a bit mask whether it saw the key. If
 * it did, it builds the result through the plain constructor. If not, it uses Kotlin's defaults
 * constructor, which it looks up by reflection once and then caches. A present key with a null
 * value throws, and unknown keys are skipped.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import popup.Popup

class PopupsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopupsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("popups")

    private val listOfBasePopupAdapter: JsonAdapter<List<Popup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Popup::class.java),
                    emptySet(), "popups")

    @Volatile
    private var constructorRef: Constructor<PopupsResponse>? = null

    override fun fromJson(reader: JsonReader): PopupsResponse {
        reader.beginObject()
        var popups: List<Popup>? = null
        // All bits start set, and clearing bit 0 marks popups as read, which takes the mask from
        // -1 to -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popups = listOfBasePopupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popups", "popups", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be called directly.
        if (mask0 == -2) {
            return PopupsResponse(
                    popups = popups as List<Popup>
            )
        }
        // Missing properties take their defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<PopupsResponse> = this.constructorRef
                ?: PopupsResponse::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The arguments follow the constructor's parameters: the popups value (null here, since it
        // was never read), the mask whose set bit 0 makes the constructor use emptyList(), and a
        // null marker.
        return localConstructor.newInstance(popups, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PopupsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popups")
        listOfBasePopupAdapter.toJson(writer, value_.popups)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("PopupsResponse").append(')')
        return sb.toString()
    }
}
