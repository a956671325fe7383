/*
 * Converts a FormCompleteness value to and from a JSON object holding five nullable boolean flags,
 * using Moshi. fromJson walks the object's names, maps each one to an index through the options
 * table and reads its value with a single shared nullable Boolean adapter. Once the reader reports
 * no more names, it closes the object and builds the result. toJson writes the same five fields in
 * a fixed order through that same adapter. No flag is required, so an empty object decodes to a
 * value with every flag null.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FormCompletenessJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FormCompleteness>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson rely on
     * that position: "isDriversFilled" gives 2, for example. Reordering the list means renumbering
     * those branches.
     */
    private val options = JsonReader.Options.of(
        "isAutoOwnerFilled",
        "isCarFilled",
        "isDriversFilled",
        "isPolicyholderFilled",
        "isPhoneFilled"
    )

    /**
     * Using javaObjectType (java.lang.Boolean) rather than the primitive type makes this adapter
     * nullable, so a JSON null yields null instead of an error. All five fields share this one
     * instance.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "isAutoOwnerFilled"
    )

    override fun fromJson(reader: JsonReader): FormCompleteness {
        reader.beginObject()
        // Every flag starts as null, so a key that is absent from the input simply stays null in
        // the result.
        var isAutoOwnerFilled: Boolean? = null
        var isCarFilled: Boolean? = null
        var isDriversFilled: Boolean? = null
        var isPolicyholderFilled: Boolean? = null
        var isPhoneFilled: Boolean? = null

        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A name that is
            // not in options yields -1.
            when (reader.selectName(options)) {
                0 -> isAutoOwnerFilled = nullableBooleanAdapter.fromJson(reader)
                1 -> isCarFilled = nullableBooleanAdapter.fromJson(reader)
                2 -> isDriversFilled = nullableBooleanAdapter.fromJson(reader)
                3 -> isPolicyholderFilled = nullableBooleanAdapter.fromJson(reader)
                4 -> isPhoneFilled = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed to discard an unknown entry: the name first, then its
                    // value. The loop can then read the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace and is valid only after hasNext has returned false.
        reader.endObject()
        return FormCompleteness(
            isAutoOwnerFilled = isAutoOwnerFilled,
            isCarFilled = isCarFilled,
            isDriversFilled = isDriversFilled,
            isPolicyholderFilled = isPolicyholderFilled,
            isPhoneFilled = isPhoneFilled
        )
    }

    override fun toJson(writer: JsonWriter, value_: FormCompleteness?) {
        // The adapter itself rejects a null value; callers that need null handling must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAutoOwnerFilled")
        nullableBooleanAdapter.toJson(writer, value_.isAutoOwnerFilled)

        writer.name("isCarFilled")
        nullableBooleanAdapter.toJson(writer, value_.isCarFilled)

        writer.name("isDriversFilled")
        nullableBooleanAdapter.toJson(writer, value_.isDriversFilled)

        writer.name("isPolicyholderFilled")
        nullableBooleanAdapter.toJson(writer, value_.isPolicyholderFilled)

        writer.name("isPhoneFilled")
        nullableBooleanAdapter.toJson(writer, value_.isPhoneFilled)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FormCompleteness)"
    }
}
