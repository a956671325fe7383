/*
 * Parses and writes CustomPopup JSON while honouring the data class's default values. While
 * reading, each property that has a default clears one bit of a mask when its key is seen; items
 * has no bit because it is required. After the object ends, the mask decides between two paths.
 * One calls the primary constructor directly. The other calls Kotlin's synthetic defaults
 * constructor by reflection, which substitutes defaults for the bits that are still set. The item
 * list is handled by whatever adapter Moshi supplies for BasePopupItem.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomPopupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomPopup>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "closeIconColor", "backgroundColor", "title", "titleColor", "items")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id",
    )
    /**
     * This adapter serves all three colour fields, which may hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "closeIconColor",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )
    private val listOfBasePopupItemAdapter: JsonAdapter<List<BasePopupItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BasePopupItem::class.java),
        emptySet(),
        "items",
    )

    /**
     * Holds the reflective defaults constructor after its first lookup; it is volatile so that a
     * reference stored by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CustomPopup>? = null

    override fun fromJson(reader: JsonReader): CustomPopup {
        // Starts at 0L because the reflective call below passes it into a primitive long
        // parameter, which cannot receive null. When the key is absent, the set mask bit makes the
        // constructor use its default instead.
        var id: Long? = 0L
        var closeIconColor: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        var titleColor: String? = null
        var items: List<BasePopupItem>? = null
        // All bits set means every defaulted property is still missing.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // Unlike title, these keys may carry null and still clear their bit, so an
                    // explicit null counts as a supplied value.
                    closeIconColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    titleColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> items = listOfBasePopupItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, which means all five defaulted keys
        // were present. Example: JSON with only title and items leaves mask at 0xfffffff7, so the
        // else branch runs and id and the three colours get their defaults.
        if (mask == 0xffffffe0.toInt()) {
            // Single-call constructor
            @Suppress("UNCHECKED_CAST")
            return CustomPopup(
                id = id as Long,
                closeIconColor = closeIconColor,
                backgroundColor = backgroundColor,
                title = title as String,
                titleColor = titleColor,
                items = items ?: throw Util.missingProperty("items", "items", reader),
            )
        } else {
            val localConstructorRef = this.constructorRef
            // The parameter types match the primary constructor, followed by the int mask and the
            // marker type that Kotlin appends to its defaults constructor.
            val constructor: Constructor<CustomPopup> = localConstructorRef
                ?: CustomPopup::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // title may be null here when its key was absent; the defaults constructor ignores the
            // passed value for any parameter whose mask bit is set.
            val `result` = constructor.newInstance(
                /* id = */ id,
                /* closeIconColor = */ closeIconColor,
                /* backgroundColor = */ backgroundColor,
                /* title = */ title,
                /* titleColor = */ titleColor,
                /* items = */ items ?: throw Util.missingProperty("items", "items", reader),
                /* mask = */ mask,
                /* constructorMarker = */ null,
            )
            return `result`
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomPopup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("closeIconColor")
        nullableStringAdapter.toJson(writer, value_.closeIconColor)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, value_.titleColor)
        writer.name("items")
        listOfBasePopupItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CustomPopup").append(')')
    }
}
