/*
 * Converts TalveVikResponse to and from a JSON object with the keys "fines", "fines_count",
 * "orders" and "version". Each value goes to its own adapter obtained from Moshi at construction:
 * list adapters for fines and orders, the FineCountResponse adapter for the count, and a string
 * adapter for version. Unlike the neighbouring response adapters, no field is required here, so
 * missing or null keys simply stay null and fromJson never throws for absence. toJson writes all
 * four names in a fixed order, whichever fields are null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

class TalveVikResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalveVikResponse>() {
    /**
     * The option indices 0 to 3 follow this key order and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fines", "fines_count", "orders",
        "version")

    private val nullableListOfFineAdapter: JsonAdapter<List<Fine>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Fine::class.java), emptySet(), "fines")

    /**
     * A non-null "fines_count" object is parsed by the FineCountResponse adapter, so inside it
     * "carId" and "count" are still required.
     */
    private val nullableFineCountResponseAdapter: JsonAdapter<FineCountResponse?> =
        moshi.adapter(FineCountResponse::class.java, emptySet(), "finesCount")

    private val nullableListOfOrderAdapter: JsonAdapter<List<Order>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Order::class.java), emptySet(), "orders")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "version")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TalveVikResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TalveVikResponse {
        var fines: List<Fine>? = null
        var finesCount: FineCountResponse? = null
        var orders: List<Order>? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Null values are stored as-is, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> fines = nullableListOfFineAdapter.fromJson(reader)
                1 -> finesCount = nullableFineCountResponseAdapter.fromJson(reader)
                2 -> orders = nullableListOfOrderAdapter.fromJson(reader)
                3 -> version = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"version":"1"} yields fines, finesCount and orders as null and version as
        // "1".
        return TalveVikResponse(
            fines = fines,
            finesCount = finesCount,
            orders = orders,
            version = version
        )
    }

    override fun toJson(writer: JsonWriter, value: TalveVikResponse?) {
        // The response itself must not be null, although each of its fields may be.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fines")
        nullableListOfFineAdapter.toJson(writer, value.fines)
        writer.name("fines_count")
        nullableFineCountResponseAdapter.toJson(writer, value.finesCount)
        writer.name("orders")
        nullableListOfOrderAdapter.toJson(writer, value.orders)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
