/*
 * Converts between a JSON object and an Option with Moshi. fromJson reads the keys in a loop and
 * matches each one against a fixed name table by index. It reads nine values through one shared
 * String adapter and the "dadata" value through a Dadata adapter, both taken from the Moshi passed
 * in. Values stay in locals until the object closes, so keys may come in any order, but all ten
 * must be present and non-null. toJson writes the same ten keys in one fixed order.
 */
package ru.syredex.android.policy.choose.address.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
    /**
     * selectName returns a key's position in this table, and the when branches in fromJson are
     * keyed on those positions, so inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "city", "cityUuid",
            "cityCode", "streetCode", "street", "houseNumber", "buildingNumber", "flatNumber",
            "dadata")

    /**
     * A single String adapter serves all nine string keys, even though its label argument is just
     * "name".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val dadataAdapter: JsonAdapter<Dadata> = moshi.adapter<Dadata>(Dadata::class.java,
            emptySet(), "dadata")

    /**
     * A repeated key overwrites the earlier value, so {"name":"A","name":"B"} keeps "B". A JSON
     * null for any known key throws at once instead of waiting for the end of the object.
     */
    override fun fromJson(reader: JsonReader): Option {
        reader.beginObject()
        var name: String? = null
        var city: String? = null
        var cityUuid: String? = null
        var cityCode: String? = null
        var streetCode: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var buildingNumber: String? = null
        var flatNumber: String? = null
        var dadata: Dadata? = null
        // hasNext turns false at the closing brace, which ends the loop with some locals possibly
        // still null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                            "city", reader)
                }
                2 -> {
                    cityUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cityUuid", "cityUuid", reader)
                }
                3 -> {
                    cityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cityCode", "cityCode", reader)
                }
                4 -> {
                    streetCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "streetCode", "streetCode", reader)
                }
                5 -> {
                    street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street",
                            "street", reader)
                }
                6 -> {
                    houseNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "houseNumber", "houseNumber", reader)
                }
                7 -> {
                    buildingNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buildingNumber", "buildingNumber", reader)
                }
                8 -> {
                    flatNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "flatNumber", "flatNumber", reader)
                }
                9 -> {
                    dadata = dadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dadata",
                            "dadata", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its value must be consumed, or the next selectName
                    // would land on the leftover value rather than on a key.
                    reader.skipValue()
                }
            }
        }
        // The object's end is consumed before the missing-key checks run, so a malformed object
        // fails here first.
        reader.endObject()
        // Any key never seen leaves its local null and throws a missing-property error naming that
        // key. The checks run in argument order, so if both "city" and "street" are absent, the
        // error names "city".
        return Option(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                cityUuid = cityUuid ?: throw Util.missingProperty("cityUuid", "cityUuid", reader),
                cityCode = cityCode ?: throw Util.missingProperty("cityCode", "cityCode", reader),
                streetCode = streetCode ?: throw Util.missingProperty("streetCode", "streetCode",
                        reader),
                street = street ?: throw Util.missingProperty("street", "street", reader),
                houseNumber = houseNumber ?: throw Util.missingProperty("houseNumber",
                        "houseNumber", reader),
                buildingNumber = buildingNumber ?: throw Util.missingProperty("buildingNumber",
                        "buildingNumber", reader),
                flatNumber = flatNumber ?: throw Util.missingProperty("flatNumber", "flatNumber",
                        reader),
                dadata = dadata ?: throw Util.missingProperty("dadata", "dadata", reader)
                )
    }

    /**
     * Each value goes through the same adapters fromJson uses, so written output reads back into
     * an equal Option.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Option?) {
        // A null Option is refused rather than written as JSON null, so callers with nullable
        // values need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the name-table order, though fromJson accepts them in any order.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("cityUuid")
        stringAdapter.toJson(writer, value.cityUuid)
        writer.name("cityCode")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("streetCode")
        stringAdapter.toJson(writer, value.streetCode)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("houseNumber")
        stringAdapter.toJson(writer, value.houseNumber)
        writer.name("buildingNumber")
        stringAdapter.toJson(writer, value.buildingNumber)
        writer.name("flatNumber")
        stringAdapter.toJson(writer, value.flatNumber)
        writer.name("dadata")
        dadataAdapter.toJson(writer, value.dadata)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Option)"
    }
}
