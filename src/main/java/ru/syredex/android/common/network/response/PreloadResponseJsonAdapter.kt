/*
 * Reads and writes PreloadResponse as a JSON object with five optional keys. One Boolean adapter
 * serves all three flags, and separate adapters handle the string list and the Long. fromJson
 * keeps each value in a local that starts at the property's default and clears one mask bit per
 * key it reads. After the object closes, the mask decides between the plain constructor and the
 * reflective defaults constructor. Null values throw and unknown keys are skipped, while toJson
 * always writes all five keys in declaration order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreloadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreloadResponse>() {
    /**
     * The position of each name is the branch number in fromJson's when, so reordering this list
     * means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("talvevik", "taxeslist",
            "updateGibddFines", "wait", "emptyData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "talvevik")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "updateGibddFines")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "wait")

    @Volatile
    private var constructorRef: Constructor<PreloadResponse>? = null

    override fun fromJson(reader: JsonReader): PreloadResponse {
        var talvevik: Boolean = false
        var taxeslist: Boolean = false
        var updateGibddFines: List<String>? = null
        var wait: Long = 0L
        var emptyData: Boolean = false
        // Bit n stays set while the key at options index n is unread, and bits 0 to 4 use masks 1,
        // 2, 4, 8 and 0x10. Reading all five clears 31 from -1, giving -32. Reading only "wait"
        // gives -1 and 8.inv(), which is -9, so the defaults constructor fills the other four.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    talvevik = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("talvevik",
                            "talvevik", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    taxeslist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxeslist",
                            "taxeslist", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null here throws rather than falling back to the empty list, because
                    // only an absent key gets the default.
                    updateGibddFines = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("updateGibddFines", "updateGibddFines", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    wait = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wait",
                            "wait", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    emptyData = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyData",
                            "emptyData", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be called directly.
        if (mask0 == -32) {
            return PreloadResponse(
                    talvevik = talvevik,
                    taxeslist = taxeslist,
                    updateGibddFines = updateGibddFines as List<String>,
                    wait = wait,
                    emptyData = emptyData
            )
        }
        // Missing properties take their defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<PreloadResponse> = this.constructorRef
                ?: PreloadResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, List::class.java, Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Values for unread keys are still passed, as false, 0L or null. The constructor ignores
        // each argument whose mask bit is set and uses the declared default instead.
        return localConstructor.newInstance(talvevik, taxeslist, updateGibddFines, wait, emptyData, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PreloadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("talvevik")
        booleanAdapter.toJson(writer, value_.talvevik)
        writer.name("taxeslist")
        booleanAdapter.toJson(writer, value_.taxeslist)
        writer.name("updateGibddFines")
        listOfStringAdapter.toJson(writer, value_.updateGibddFines)
        writer.name("wait")
        longAdapter.toJson(writer, value_.wait)
        writer.name("emptyData")
        booleanAdapter.toJson(writer, value_.emptyData)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("PreloadResponse").append(')')
        return sb.toString()
    }
}
