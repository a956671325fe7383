/*
 * Reads and writes AutoOwner objects through Moshi's streaming API, matching each key by its
 * position in a fixed name table. fromJson walks the object and stores each value in a local
 * variable. After the walk it requires that registrationAddress was both present and non-null
 * before building the result. toJson writes all nine keys in one fixed order. It sends the string
 * values to one shared adapter and the address to its own adapter.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class AutoOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<AutoOwner>() {
    /**
     * Each name's index here is the branch number used in fromJson, so reordering or inserting a
     * name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "birthDate",
        "firstName",
        "lastName",
        "passportIssueDate",
        "passportIssueOrganization",
        "passportNumber",
        "passportUnitCode",
        "registrationAddress",
        "secondName"
    )

    /**
     * All eight string fields, including secondName, share this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "birthDate")

    private val registrationAddressAdapter: JsonAdapter<RegistrationAddress> =
        moshi.adapter(RegistrationAddress::class.java, emptySet(), "registrationAddress")

    /**
     * If a key appears twice, the later value overwrites the earlier one, because each branch just
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): AutoOwner {
        var birthDate: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var passportIssueDate: String? = null
        var passportIssueOrganization: String? = null
        var passportNumber: String? = null
        var passportUnitCode: String? = null
        var registrationAddress: RegistrationAddress? = null
        var secondName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in the options table is discarded along with its value, so unknown
                    // fields never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> birthDate = nullableStringAdapter.fromJson(reader)
                1 -> firstName = nullableStringAdapter.fromJson(reader)
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> passportIssueDate = nullableStringAdapter.fromJson(reader)
                4 -> passportIssueOrganization = nullableStringAdapter.fromJson(reader)
                5 -> passportNumber = nullableStringAdapter.fromJson(reader)
                6 -> passportUnitCode = nullableStringAdapter.fromJson(reader)
                7 -> {
                    registrationAddress = registrationAddressAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for the address. A missing key is a separate
                    // case, caught after the loop.
                    if (registrationAddress == null) {
                        throw Util.unexpectedNull("registrationAddress", "registrationAddress", reader)
                    }
                }
                8 -> secondName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Reached when the object had no registrationAddress key at all. Missing string fields
        // simply stay null.
        if (registrationAddress == null) throw Util.missingProperty("registrationAddress", "registrationAddress", reader)

        return AutoOwner(
            birthDate = birthDate,
            firstName = firstName,
            lastName = lastName,
            passportIssueDate = passportIssueDate,
            passportIssueOrganization = passportIssueOrganization,
            passportNumber = passportNumber,
            passportUnitCode = passportUnitCode,
            registrationAddress = registrationAddress,
            patronymic = secondName
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, owner: AutoOwner?) {
        // A null owner cannot be written directly; a caller that needs null output must wrap this
        // adapter, as the message says.
        if (owner == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("birthDate")
        nullableStringAdapter.toJson(writer, owner.birthDate)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, owner.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, owner.lastName)
        writer.name("passportIssueDate")
        nullableStringAdapter.toJson(writer, owner.passportIssueDate)
        writer.name("passportIssueOrganization")
        nullableStringAdapter.toJson(writer, owner.passportIssueOrganization)
        writer.name("passportNumber")
        nullableStringAdapter.toJson(writer, owner.passportNumber)
        writer.name("passportUnitCode")
        nullableStringAdapter.toJson(writer, owner.passportUnitCode)
        writer.name("registrationAddress")
        registrationAddressAdapter.toJson(writer, owner.registrationAddress)
        writer.name("secondName")
        nullableStringAdapter.toJson(writer, owner.patronymic)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 31 is exactly the result's length: 21 for the prefix, 9 for the type name and 1
        // for the closing parenthesis.
        return StringBuilder(31).apply {
            append("GeneratedJsonAdapter(")
            append("AutoOwner")
            append(')')
        }.toString()
    }
}
