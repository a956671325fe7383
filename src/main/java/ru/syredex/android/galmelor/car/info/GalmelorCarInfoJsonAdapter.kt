/*
 * Converts GalmelorCarInfo to and from a JSON object with the keys vehiclePlate, name and
 * isNotificationsOn. fromJson matches each key to an index and hands string and boolean values to
 * adapters taken from Moshi. It records in a bitmask whether isNotificationsOn was present. When
 * it was, the primary constructor is called directly; otherwise a constructor that takes the mask
 * is looked up once by reflection and cached. toJson always writes all three keys in a fixed
 * order.
 */
package ru.syredex.android.galmelor.car.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GalmelorCarInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GalmelorCarInfo>() {

    /**
     * The order here sets the indices that selectName returns: 0 for vehiclePlate, 1 for name, 2
     * for isNotificationsOn.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehiclePlate", "name", "isNotificationsOn")

    /**
     * A single String adapter serves both vehiclePlate and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "vehiclePlate"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isNotificationsOn")

    /**
     * Shared across calls and threads; if two threads race, each only repeats the same lookup and
     * stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GalmelorCarInfo>? = null

    override fun fromJson(reader: JsonReader): GalmelorCarInfo {
        var vehiclePlate: String? = null
        var name: String? = null
        var isNotificationsOn = false
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here through unexpectedNull instead of leaving the
                // property null.
                0 -> vehiclePlate = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "vehiclePlate",
                    "vehiclePlate", reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                2 -> {
                    isNotificationsOn = booleanAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "isNotificationsOn", "isNotificationsOn", reader
                    )
                    // Clears only bit 2: -1 and (4).inv() gives ...11111011, which equals (1 shl
                    // 2).inv().
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No other bit is ever cleared, so mask0 is either -1 or (1 shl 2).inv(); equality means
        // isNotificationsOn was read from the JSON.
        if (mask0 == (1 shl 2).inv()) {
            return GalmelorCarInfo(
                vehiclePlate
                    ?: throw Util.missingProperty(
                        "vehiclePlate",
                        "vehiclePlate", reader
                    ),
                name
                    ?: throw Util.missingProperty("name", "name", reader),
                isNotificationsOn
            )
        }
        // Missing defaulted properties are filled in by the synthetic default-arguments constructor.
        val localConstructor: Constructor<GalmelorCarInfo> = this.constructorRef
            ?: GalmelorCarInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 still has bit 2 set, which tells the constructor to use the default for
        // isNotificationsOn; vehiclePlate and name stay required on this path too.
        return localConstructor.newInstance(
            vehiclePlate
                ?: throw Util.missingProperty(
                    "vehiclePlate",
                    "vehiclePlate", reader
                ),
            name
                ?: throw Util.missingProperty("name", "name", reader),
            isNotificationsOn,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GalmelorCarInfo?) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehiclePlate")
        stringAdapter.toJson(writer, value_.vehiclePlate)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("isNotificationsOn")
        booleanAdapter.toJson(writer, value_.isNotificationsOn)
        writer.endObject()
    }

    override fun toString(): String {
        // Exactly fits "GeneratedJsonAdapter(GalmelorCarInfo)": 21 + 12 + 1 = 34 characters.
        val capacity = 34

        val stringBuilder = StringBuilder(capacity)

        stringBuilder.append("GeneratedJsonAdapter(")
            .append("GalmelorCarInfo")
            .append(')')

        return stringBuilder.toString()
    }
}
