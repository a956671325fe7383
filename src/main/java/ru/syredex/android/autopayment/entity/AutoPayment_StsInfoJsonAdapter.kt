/*
 * Converts AutoPayment.StsInfo to and from a JSON object with five keys named like its properties.
 * Reading stores each value in a local and requires id and stsNumber to be present and non-null. A
 * bitmask records which of the three nullable string properties were present. When all three
 * appear, the public constructor is called directly; otherwise a reflected synthetic constructor
 * receives the mask, so the class's own defaults fill the absent ones. Writing emits all five
 * names in a fixed order.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AutoPayment_StsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutoPayment.StsInfo>() {
    /**
     * Holds the synthetic constructor once it is first needed. It is volatile so other threads see
     * the cached value, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AutoPayment.StsInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "stsNumber", "vehiclePlateNumber",
        "vehiclePlateRegion", "vehicleModel")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "stsNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "vehiclePlateNumber")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AutoPayment.StsInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPayment.StsInfo {
        // A cleared bit marks a property with a default value that was present in the JSON.
        var mask = -1
        var id: Long? = null
        var stsNumber: String? = null
        var vehiclePlateNumber: String? = null
        var vehiclePlateRegion: String? = null
        var vehicleModel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required values reject an explicit null here, while absence is detected only
                // after the loop, so the two cases raise different errors.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> stsNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stsNumber", "stsNumber", reader)
                2 -> {
                    vehiclePlateNumber = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // default. Bit 0x4 matches the third constructor parameter, 0x8 the fourth and
                    // 0x10 the fifth.
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    vehiclePlateRegion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    vehicleModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties with default values were read, so the primary constructor is enough.
        if (mask == -29) {
            // -29 is -1 with 0x4, 0x8 and 0x10 cleared (-1 minus 28), which holds only when all
            // three optional keys were read.
            return AutoPayment.StsInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                stsNumber = stsNumber ?: throw Util.missingProperty("stsNumber", "stsNumber", reader),
                vehiclePlateNumber = vehiclePlateNumber,
                vehiclePlateRegion = vehiclePlateRegion,
                vehicleModel = vehicleModel
            )
        }
        // Some properties were absent: let the synthetic constructor apply their defaults.
        val localConstructor = this.constructorRef
            ?: AutoPayment.StsInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: JSON with only id, stsNumber and vehiclePlateNumber leaves mask at -5, with
        // bits 0x8 and 0x10 still set, so region and model get their defaults. The trailing null
        // fills the default-constructor marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            stsNumber ?: throw Util.missingProperty("stsNumber", "stsNumber", reader),
            vehiclePlateNumber,
            vehiclePlateRegion,
            vehicleModel,
            mask,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AutoPayment.StsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("stsNumber")
        stringAdapter.toJson(writer, value.stsNumber)
        writer.name("vehiclePlateNumber")
        // The nullable adapter accepts a null property and passes it to the writer instead of
        // rejecting it.
        nullableStringAdapter.toJson(writer, value.vehiclePlateNumber)
        writer.name("vehiclePlateRegion")
        nullableStringAdapter.toJson(writer, value.vehiclePlateRegion)
        writer.name("vehicleModel")
        nullableStringAdapter.toJson(writer, value.vehicleModel)
        writer.endObject()
    }
}
