/*
 * Reads and writes PolicyFormDriversRequest as a JSON object with the keys isUnlimitedDrivers and
 * drivers. fromJson matches each name against the options and decodes its value with the adapter
 * for that slot. It skips unknown keys. After the object closes, any key never seen throws a
 * missing-property error. toJson writes both keys in a fixed order, delegating the list and each
 * Driver to adapters obtained from Moshi at construction.
 */
package ru.syredex.android.policy.form.entity.driver

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.policy.form.entity.common.Driver

internal class PolicyFormDriversRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PolicyFormDriversRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isUnlimitedDrivers", "drivers")

    /**
     * Requested for the primitive boolean type, matching the non-null Boolean property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isUnlimitedDrivers")

    /**
     * Element decoding goes to the adapter Moshi holds for Driver. A JSON null for the whole list
     * is rejected below, while an empty array yields an empty list.
     */
    private val listOfDriverAdapter: JsonAdapter<List<Driver>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Driver::class.java), emptySet(), "drivers")

    override fun fromJson(reader: JsonReader): PolicyFormDriversRequest {
        var isUnlimitedDrivers: Boolean? = null
        var drivers: List<Driver>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isUnlimitedDrivers = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isUnlimitedDrivers", "isUnlimitedDrivers", reader)
                1 -> drivers = listOfDriverAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("drivers", "drivers", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"drivers":[]} ends the loop with isUnlimitedDrivers still null, so
        // construction throws a missing-property error naming isUnlimitedDrivers.
        return PolicyFormDriversRequest(
            isUnlimitedDrivers = isUnlimitedDrivers
                ?: throw Util.missingProperty("isUnlimitedDrivers", "isUnlimitedDrivers", reader),
            drivers = drivers
                ?: throw Util.missingProperty("drivers", "drivers", reader)
        )
    }

    /**
     * Capacity 46 equals the 21 + 24 + 1 characters appended.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PolicyFormDriversRequest").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: PolicyFormDriversRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isUnlimitedDrivers")
        booleanAdapter.toJson(writer, value_.isUnlimitedDrivers)
        writer.name("drivers")
        listOfDriverAdapter.toJson(writer, value_.drivers)
        writer.endObject()
    }
}
