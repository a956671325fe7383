/*
 * Maps Car to and from a JSON object of four optional string keys, all handled by one shared
 * nullable string adapter. fromJson collects each value into a local, skipping unknown keys, and
 * builds the Car after endObject. toJson writes all four keys in a fixed order.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CarJsonAdapter(moshi: Moshi) : JsonAdapter<Car>() {

    /**
     * Positions 0 to 3 are the indices that selectName returns and that the when branches below
     * match. Reordering only this list would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "carName", "vehiclePlate", "vin", "bodyNumber"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "carName"
    )

    override fun fromJson(reader: JsonReader): Car {
        var carName: String? = null
        var vehiclePlate: String? = null
        var vin: String? = null
        var bodyNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key that appears twice keeps its last value: {"vin":"A","vin":"B"} gives vin
                // "B".
                0 -> carName = nullableStringAdapter.fromJson(reader)
                1 -> vehiclePlate = nullableStringAdapter.fromJson(reader)
                2 -> vin = nullableStringAdapter.fromJson(reader)
                3 -> bodyNumber = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Car(
            carName = carName,
            vehiclePlate = vehiclePlate,
            vin = vin,
            bodyNumber = bodyNumber
        )
    }

    override fun toJson(writer: JsonWriter, car: Car?) {
        if (car == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("carName")
        nullableStringAdapter.toJson(writer, car.carName)
        writer.name("vehiclePlate")
        nullableStringAdapter.toJson(writer, car.vehiclePlate)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, car.vin)
        writer.name("bodyNumber")
        nullableStringAdapter.toJson(writer, car.bodyNumber)
        writer.endObject()
    }

    /**
     * 25 is the exact length of the result: 21 + 3 + 1.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(")
        append("Car")
        append(')')
    }
}
