/*
 * Converts Push.Ids to and from a JSON object holding three optional lists of longs under
 * "fineIds", "orderIds" and "taxIds". One list adapter serves all three keys in both directions.
 * Reading skips unknown keys and clears one mask bit for each key it sees. When all three keys
 * appear, the primary constructor is used; otherwise a cached reflective constructor receives the
 * mask, so the class supplies its own defaults for the missing keys. No key is required, so an
 * empty object still yields an instance.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Push_IdsJsonAdapter(moshi: Moshi) : JsonAdapter<Push.Ids>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fineIds", "orderIds", "taxIds")

    /**
     * The element type is the boxed Long, matching how a List<Long> holds its items.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
        "fineIds")
    /**
     * Filled on the first read that misses any key and reused afterwards.
     */
    @Volatile

    private var constructorRef: Constructor<Push.Ids>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Push.Ids").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: Push.Ids?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fineIds")
        this.nullableListOfLongAdapter.toJson(writer, value_.fineIds)
        writer.name("orderIds")
        this.nullableListOfLongAdapter.toJson(writer, value_.orderIds)
        writer.name("taxIds")
        this.nullableListOfLongAdapter.toJson(writer, value_.taxIds)
        writer.endObject()
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Push.Ids {
        reader.beginObject()
        var fineIds: List<Long>? = null
        var orderIds: List<Long>? = null
        var taxIds: List<Long>? = null
        // Bits 0, 1 and 2 stand for fineIds, orderIds and taxIds. A key read with a null value
        // still clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fineIds = this.nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    orderIds = this.nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    taxIds = this.nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
    // -1 with bits 0, 1 and 2 cleared is -8, meaning every key was present. With only "taxIds"
    // missing, the mask is -4 and the read goes to the reflective call.
    if (mask0 == -8) {
        @Suppress("UNCHECKED_CAST")
        return Push.Ids(
            fineIds = fineIds,
            orderIds = orderIds,
            taxIds = taxIds
        )
    }
    // Some defaulted properties were absent: use the synthetic constructor that fills in defaults by mask
    val constructor: Constructor<Push.Ids> = this.constructorRef ?:
    Push.Ids::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that sets this constructor apart from the
    // primary one.
    return constructor.newInstance(fineIds,orderIds,taxIds,mask0,null)
    }
}
