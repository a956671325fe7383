package ru.syredex.android.policy.form.entity.common

import o8.h_2
import o8.k_2
import o8.p_2
import o8.s_2

/**
 * Reads and writes Driver as one JSON object. Every field is nullable, so no key is required.
 */
class DriverJsonAdapter(
    moshi: s_2
) : h_2<Driver>() {

    /**
     * A name's position here is the index matched in c, so "kbm" is 14. Keep this order, the when
     * branches and the keys in j in step, or values land in the wrong fields.
     */
    private val options: k_2.a_2 = k_2.a_2.a(
        "id", "firstName", "lastName", "secondName", "birthDay", "experienceStartDate",
        "isOnlyExperienceStartYear", "experienceStartYear", "licenceNumber", "licenceStartDate",
        "isLicenceChanged", "oldLastName", "oldLicenceNumber", "oldLicenceStartDate", "kbm",
        "kbmUpdatedTime"
    )

    /**
     * This one instance serves both id and experienceStartYear.
     */
    private val nullableIntAdapter: h_2<Int?> = moshi.f<Int?>(
        Int::class.javaObjectType, emptySet(), "id"
    )

    /**
     * This one instance serves every String field, not just firstName.
     */
    private val nullableStringAdapter: h_2<String?> = moshi.f<String?>(
        String::class.java, emptySet(), "firstName"
    )

    private val nullableBooleanAdapter: h_2<Boolean?> = moshi.f<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "isOnlyExperienceStartYear"
    )

    private val nullableDoubleAdapter: h_2<Double?> = moshi.f<Double?>(
        Double::class.javaObjectType, emptySet(), "kbm"
    )

    /**
     * A key missing from the input leaves its field null. A key that appears twice keeps the last
     * value read.
     */
    override fun c(reader: k_2): Driver {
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
        reader.b()
        while (reader.u()) {
            when (reader.i0(options)) {
                0 -> {
                    id = nullableIntAdapter.c(reader)
                }
                1 -> {
                    firstName = nullableStringAdapter.c(reader)
                }
                2 -> {
                    lastName = nullableStringAdapter.c(reader)
                }
                3 -> {
                    patronymic = nullableStringAdapter.c(reader)
                }
                4 -> {
                    birthDay = nullableStringAdapter.c(reader)
                }
                5 -> {
                    experienceStartDate = nullableStringAdapter.c(reader)
                }
                6 -> {
                    isOnlyExperienceStartYear = nullableBooleanAdapter.c(reader)
                }
                7 -> {
                    experienceStartYear = nullableIntAdapter.c(reader)
                }
                8 -> {
                    dlNumber = nullableStringAdapter.c(reader)
                }
                9 -> {
                    dlStartDate = nullableStringAdapter.c(reader)
                }
                10 -> {
                    isDlChanged = nullableBooleanAdapter.c(reader)
                }
                11 -> {
                    oldDlLastName = nullableStringAdapter.c(reader)
                }
                12 -> {
                    oldDlNumber = nullableStringAdapter.c(reader)
                }
                13 -> {
                    oldDlDate = nullableStringAdapter.c(reader)
                }
                14 -> {
                    kbm = nullableDoubleAdapter.c(reader)
                }
                15 -> {
                    kbmUpdatedTime = nullableStringAdapter.c(reader)
                }
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.k()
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

    override fun j(
        writer: p_2,
        value_: Driver?
    ) {
        // A null Driver is rejected rather than written. Callers with nullable values need a
        // null-safe wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is handed to its adapter even when the value is null. The key strings must
        // match options and the @g_2 names in Driver, or the written JSON will not read back into
        // the same fields.
        writer.c()
        writer.H("id")
        nullableIntAdapter.j(writer, value_.id)
        writer.H("firstName")
        nullableStringAdapter.j(writer, value_.firstName)
        writer.H("lastName")
        nullableStringAdapter.j(writer, value_.lastName)
        writer.H("secondName")
        nullableStringAdapter.j(writer, value_.patronymic)
        writer.H("birthDay")
        nullableStringAdapter.j(writer, value_.birthDay)
        writer.H("experienceStartDate")
        nullableStringAdapter.j(writer, value_.experienceStartDate)
        writer.H("isOnlyExperienceStartYear")
        nullableBooleanAdapter.j(writer, value_.isOnlyExperienceStartYear)
        writer.H("experienceStartYear")
        nullableIntAdapter.j(writer, value_.experienceStartYear)
        writer.H("licenceNumber")
        nullableStringAdapter.j(writer, value_.dlNumber)
        writer.H("licenceStartDate")
        nullableStringAdapter.j(writer, value_.dlStartDate)
        writer.H("isLicenceChanged")
        nullableBooleanAdapter.j(writer, value_.isDlChanged)
        writer.H("oldLastName")
        nullableStringAdapter.j(writer, value_.oldDlLastName)
        writer.H("oldLicenceNumber")
        nullableStringAdapter.j(writer, value_.oldDlNumber)
        writer.H("oldLicenceStartDate")
        nullableStringAdapter.j(writer, value_.oldDlDate)
        writer.H("kbm")
        nullableDoubleAdapter.j(writer, value_.kbm)
        writer.H("kbmUpdatedTime")
        nullableStringAdapter.j(writer, value_.kbmUpdatedTime)
        writer.v()
    }

    /**
     * The capacity 28 is the exact output length: 21 for "GeneratedJsonAdapter(", 6 for "Driver"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Driver")
        append(')')
    }
}
