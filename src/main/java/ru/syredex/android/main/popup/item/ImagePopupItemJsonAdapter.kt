/*
 * Converts ImagePopupItem to and from JSON with the keys url, id and position. Only url is a
 * constructor parameter, so a one-bit mask decides between the primary constructor and the
 * defaults constructor. id and position are set on the built item afterwards when present. toJson
 * always writes all three keys and rejects a null item.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImagePopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<ImagePopupItem>() {
    /**
     * This order gives selectName's indexes: 0 url, 1 id, 2 position.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("url", "id", "position")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "url")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * The defaults constructor is found by reflection once and cached for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ImagePopupItem>? = null

    override fun fromJson(reader: JsonReader): ImagePopupItem {
        var url: String? = null
        var id: Int? = null
        var position: Int? = null
        // A cleared bit marks a defaulted constructor parameter that was read from JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)
                    // Clearing bit 0 turns the initial -1 into -2, the value checked below.
                    mask = mask and 1.inv()
                }
                // id and position take no mask bit because they are not constructor parameters; a
                // JSON null for either throws.
                1 -> id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> position = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All parameters present: the primary constructor is used, else the synthetic one that fills in defaults
        val result = if (mask == -2) {
            // url was read, so the cast cannot fail.
            ImagePopupItem(url as String)
        } else {
            val localConstructorRef: Constructor<ImagePopupItem> = this.constructorRef
                    ?: ImagePopupItem::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // This branch is reached only with mask -1, so url is null and the constructor
            // substitutes the empty-string default.
            localConstructorRef.newInstance(url, mask, null)
        }
        return result.apply {
            this.id = id ?: this.id
            // position read here later decides the flag produced by toParcelable.
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value: ImagePopupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImagePopupItem)"
}
