/*
 * Maps InsuranceCompanyInfo to and from a JSON object of ten keys, delegating each value to a
 * Moshi adapter chosen by its type and nullability. fromJson reads keys in any order into local
 * nullable holders and then builds the object. It fails if a required key (id, code, isActive,
 * rating) is absent or carries null. toJson writes all ten keys in a fixed order, nulls included,
 * and the JSON key "raRating" maps to the raexRating property in both directions.
 */
package ru.syredex.android.policy.form.entity.companies

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InsuranceCompanyInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InsuranceCompanyInfo>() {

    /**
     * The position of each name is the index selectName returns and fromJson's when branches match
     * on. Reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "label",
        "description",
        "logo",
        "code",
        "isActive",
        "rating",
        "raRating",
        "payoutPercent",
        "cancelPayoutPercent"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * The last argument is only the property name used in error messages. This one adapter serves
     * label, description, logo and raRating alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * Used for the required code and rating, whose results fromJson still checks for null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    /**
     * javaObjectType requests the boxed Float adapter, so a JSON null reads as null and a null
     * property writes null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "payoutPercent")

    /**
     * Every holder starts null, so after the loop null means the key never appeared or held null.
     * Required fields are resolved only after endObject.
     */
    override fun fromJson(reader: JsonReader): InsuranceCompanyInfo {
        var id: Int? = null
        var label: String? = null
        var description: String? = null
        var logo: String? = null
        var code: String? = null
        var isActive: Boolean? = null
        var rating: String? = null
        var raRating: String? = null
        var payoutPercent: Float? = null
        var cancelPayoutPercent: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key carrying an explicit null fails immediately with unexpectedNull,
                // while an absent one fails later with missingProperty. For example, {"id":null}
                // fails here, and {} fails when the result is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> logo = nullableStringAdapter.fromJson(reader)
                4 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                5 -> isActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isActive", "isActive", reader)
                6 -> rating = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rating", "rating", reader)
                7 -> raRating = nullableStringAdapter.fromJson(reader)
                // For optional values, a JSON null and a missing key both leave null, so the two
                // cases cannot be told apart afterwards.
                8 -> payoutPercent = nullableFloatAdapter.fromJson(reader)
                9 -> cancelPayoutPercent = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has discarded the unknown key. skipValue now discards its whole
                    // value, nested objects and arrays included, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unwrapping happens here, after the whole object has been consumed, so any required key
        // may appear at any position in the JSON.
        return InsuranceCompanyInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label,
            description = description,
            logo = logo,
            code = code ?: throw Util.missingProperty("code", "code", reader),
            isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            raexRating = raRating,
            payoutPercent = payoutPercent,
            cancelPayoutPercent = cancelPayoutPercent
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsuranceCompanyInfo?) {
        // A null value cannot be written directly. Callers that may pass null need the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("rating")
        stringAdapter.toJson(writer, value_.rating)
        writer.name("raRating")
        nullableStringAdapter.toJson(writer, value_.raexRating)
        writer.name("payoutPercent")
        nullableFloatAdapter.toJson(writer, value_.payoutPercent)
        writer.name("cancelPayoutPercent")
        nullableFloatAdapter.toJson(writer, value_.cancelPayoutPercent)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of GeneratedJsonAdapter(InsuranceCompanyInfo): 21 + 20 +
     * 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InsuranceCompanyInfo").append(')')
    }
}
