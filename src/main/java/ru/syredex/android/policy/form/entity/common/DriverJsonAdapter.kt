/*
 * Converts Driver to and from a JSON object by hand, mapping the sixteen keys in options onto
 * Driver's properties. fromJson walks the object once and sends each name, by its index in
 * options, to one of four shared nullable adapters, then builds the Driver from the collected
 * locals. toJson writes the same keys in the same order through the same adapters. The options
 * list, the when indexes in fromJson and the names written by toJson must stay aligned with each
 * other and with the @Json names on Driver.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DriverJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Driver>() {

    /**
     * selectName returns the position of the matched string in this list, so reordering or
     * inserting a key shifts every index that the when in fromJson relies on; "secondName" at
     * index 3 feeds patronymic.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "firstName", "lastName", "secondName", "birthDay", "experienceStartDate",
        "isOnlyExperienceStartYear", "experienceStartYear", "licenceNumber", "licenceStartDate",
        "isLicenceChanged", "oldLastName", "oldLicenceNumber", "oldLicenceStartDate", "kbm",
        "kbmUpdatedTime"
    )

    /**
     * The boxed Integer type is requested, which Moshi's built-in adapters treat as nullable, so
     * JSON null becomes Kotlin null; this one adapter serves both id and experienceStartYear.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "id"
    )

    /**
     * One String adapter serves all eleven string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "firstName"
    )

    /**
     * Shared by isOnlyExperienceStartYear and isDlChanged.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "isOnlyExperienceStartYear"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType, emptySet(), "kbm"
    )

    override fun fromJson(reader: JsonReader): Driver {
        // Each local starts as null, so a key absent from the JSON leaves that property null; a
        // key that appears twice keeps the last value read.
        var id: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var patronymic: String? = null
        var birthDay: String? = null
        var experienceStartDate: String? = null
        var isOnlyExperienceStartYear: Boolean? = null
        var experienceStartYear: Int? = null
        var dlNumber: String? = null
        var dlStartDate: String? = null
        var isDlChanged: Boolean? = null
        var oldDlLastName: String? = null
        var oldDlNumber: String? = null
        var oldDlDate: String? = null
        var kbm: Double? = null
        var kbmUpdatedTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"id":7,"extra":true,"kbm":1.5} selects 0 for id, -1 for extra and 14 for
            // kbm, giving a Driver with id 7, kbm 1.5 and every other property null.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    patronymic = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    birthDay = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    experienceStartDate = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    isOnlyExperienceStartYear = nullableBooleanAdapter.fromJson(reader)
                }
                7 -> {
                    experienceStartYear = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    dlNumber = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    dlStartDate = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    isDlChanged = nullableBooleanAdapter.fromJson(reader)
                }
                11 -> {
                    oldDlLastName = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    oldDlNumber = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    oldDlDate = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    kbm = nullableDoubleAdapter.fromJson(reader)
                }
                15 -> {
                    kbmUpdatedTime = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // On -1 selectName has not consumed the name, so both the name and its value
                    // must be skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject expects the loop to have consumed every member and moves the reader past this
        // object for the caller.
        reader.endObject()
        return Driver(
            id = id,
            firstName = firstName,
            lastName = lastName,
            patronymic = patronymic,
            birthDay = birthDay,
            experienceStartDate = experienceStartDate,
            isOnlyExperienceStartYear = isOnlyExperienceStartYear,
            experienceStartYear = experienceStartYear,
            dlNumber = dlNumber,
            dlStartDate = dlStartDate,
            isDlChanged = isDlChanged,
            oldDlLastName = oldDlLastName,
            oldDlNumber = oldDlNumber,
            oldDlDate = oldDlDate,
            kbm = kbm,
            kbmUpdatedTime = kbmUpdatedTime
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Driver?
    ) {
        // A null Driver is rejected rather than written as JSON null; callers wanting null output
        // must wrap this adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is handed to its adapter even when the value is null. The key strings must
        // match options and the @Json names in Driver, or the written JSON will not read back into
        // the same fields.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("secondName")
        nullableStringAdapter.toJson(writer, value_.patronymic)
        writer.name("birthDay")
        nullableStringAdapter.toJson(writer, value_.birthDay)
        writer.name("experienceStartDate")
        nullableStringAdapter.toJson(writer, value_.experienceStartDate)
        writer.name("isOnlyExperienceStartYear")
        nullableBooleanAdapter.toJson(writer, value_.isOnlyExperienceStartYear)
        writer.name("experienceStartYear")
        nullableIntAdapter.toJson(writer, value_.experienceStartYear)
        writer.name("licenceNumber")
        nullableStringAdapter.toJson(writer, value_.dlNumber)
        writer.name("licenceStartDate")
        nullableStringAdapter.toJson(writer, value_.dlStartDate)
        writer.name("isLicenceChanged")
        nullableBooleanAdapter.toJson(writer, value_.isDlChanged)
        writer.name("oldLastName")
        nullableStringAdapter.toJson(writer, value_.oldDlLastName)
        writer.name("oldLicenceNumber")
        nullableStringAdapter.toJson(writer, value_.oldDlNumber)
        writer.name("oldLicenceStartDate")
        nullableStringAdapter.toJson(writer, value_.oldDlDate)
        writer.name("kbm")
        nullableDoubleAdapter.toJson(writer, value_.kbm)
        writer.name("kbmUpdatedTime")
        nullableStringAdapter.toJson(writer, value_.kbmUpdatedTime)
        writer.endObject()
    }

    /**
     * Capacity 28 equals the length of the result: 21 characters for "GeneratedJsonAdapter(", 6
     * for "Driver" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Driver")
        append(')')
    }
}
