/*
 * Converts IconPopupItem to and from JSON with the keys url, iconColor, id and position. fromJson
 * reads the keys into locals and tracks in a bit mask which defaulted constructor parameters
 * appeared. It then picks a constructor by that mask and copies id and position onto the result
 * when they are present. toJson writes every key, and writes iconColor as null when it is null.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IconPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<IconPopupItem>() {
    /**
     * selectName's indexes 0 to 3 follow this order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("url", "iconColor", "id", "position")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "url")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "iconColor")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<IconPopupItem>? = null

    override fun fromJson(reader: JsonReader): IconPopupItem {
        var url: String? = null
        var iconColor: String? = null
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
                    // Bit 0 stands for url, and clearing it tells the defaults constructor to use
                    // the passed value instead of the empty-string default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // Unlike url, iconColor accepts an explicit JSON null, which still counts as
                    // supplied and clears bit 1.
                    iconColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> position = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All parameters present: the primary constructor is used, else the synthetic one that fills in defaults
        val result = if (mask == -4) {
            // Both bits are cleared here, since -1 without bits 0 and 1 is -4, so url is non-null
            // and the cast holds.
            IconPopupItem(url as String, iconColor)
        } else {
            val localConstructorRef: Constructor<IconPopupItem> = this.constructorRef
                    ?: IconPopupItem::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits that are still set make the constructor apply defaults. For example, if only
            // iconColor was read the mask is -3, and the null url becomes the empty string. The
            // trailing null fills the marker parameter.
            localConstructorRef.newInstance(url, iconColor, mask, null)
        }
        return result.apply {
            // A missing id or position leaves whatever value the constructor set.
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value: IconPopupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("iconColor")
        nullableStringAdapter.toJson(writer, value.iconColor)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IconPopupItem)"
}
