/*
 * Reads and writes AutoOwner as a JSON object, with one nullable string adapter shared by both
 * keys. Both fields are optional, so fromJson never throws for a missing or null name, and unknown
 * keys are skipped.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AutoOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<AutoOwner>() {

    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "patronymic")
    /**
     * Reused for "patronymic" too, since both keys hold nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "firstName"
    )

    override fun fromJson(reader: JsonReader): AutoOwner {
        var firstName: String? = null
        var patronymic: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A missing key and an explicit null both leave the field null, so the two cases
                // cannot be told apart afterwards.
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> patronymic = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AutoOwner(firstName = firstName, patronymic = patronymic)
    }

    override fun toJson(writer: JsonWriter, owner: AutoOwner?) {
        // Only the object itself must be non-null. Call nullSafe() on this adapter to accept a
        // null owner.
        if (owner == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, owner.firstName)
        writer.name("patronymic")
        nullableStringAdapter.toJson(writer, owner.patronymic)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("AutoOwner")
        append(')')
    }
}
