/*
 * Turns a JSON object with an optional customPopup key into a CustomPopupResponse, and writes one
 * back. fromJson walks the object's keys once and hands the customPopup value to a nullable
 * CustomPopup adapter obtained from Moshi. It records in a bit mask whether the key was seen. If
 * the key was seen, the response is built directly; if not, a reflected Kotlin defaults
 * constructor lets the class supply its own default. That constructor is cached in a volatile
 * field.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.main.popup.item.CustomPopup
import java.lang.reflect.Constructor

class CustomPopupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CustomPopupResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customPopup")
    private val nullableCustomPopupAdapter: JsonAdapter<CustomPopup?> =
        moshi.adapter(CustomPopup::class.java, emptySet(), "customPopup")

    /**
     * Looked up lazily on first need. Two threads racing here both do the reflective lookup and
     * each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CustomPopupResponse>? = null

    override fun fromJson(reader: JsonReader): CustomPopupResponse {
        var customPopup: CustomPopup? = null
        // Every bit set means every parameter still uses its default. Reading a key clears its
        // bit, so a present customPopup gives -1 and ~1 = -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    customPopup = nullableCustomPopupAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // The key was seen, even as a JSON null, so no default is needed and the plain constructor
        // is called.
        if (mask0 == -2) {
            return CustomPopupResponse(
                customPopup = customPopup
            )
        }
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = CustomPopupResponse::class.java.getDeclaredConstructor(
                CustomPopup::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }
        // Bit 0 is still set, so the defaults constructor ignores the passed null and uses the
        // declared default. The trailing null fills the marker parameter.
        val instance = constructorRef.newInstance(
            customPopup,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: CustomPopupResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customPopup")
        nullableCustomPopupAdapter.toJson(writer, value_.customPopup)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CustomPopupResponse").append(')')
    }
}
