/*
 * Reads and writes Policyholder as a JSON object. fromJson collects each known key into a local
 * variable, skips unknown keys, then builds the data class; toJson writes the nine keys in a fixed
 * order. One string adapter, taken from Moshi at construction, handles all eight nullable text
 * fields, and a separate adapter handles the nested address. Only registrationAddress must be
 * present and non-null, or reading fails.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyholderJsonAdapter(moshi: Moshi) : JsonAdapter<Policyholder>() {
  /**
   * The order of these names fixes the indexes matched in fromJson, so inserting or reordering a
   * name means renumbering the when branches; secondName is index 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("birthDate", "firstName",
      "lastName", "passportIssueDate", "passportIssueOrganization", "passportNumber",
      "passportUnitCode", "registrationAddress", "secondName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "birthDate")

  private val registrationAddressAdapter: JsonAdapter<RegistrationAddress> = moshi.adapter(RegistrationAddress::class.java,
      emptySet(), "registrationAddress")

  override fun fromJson(reader: JsonReader): Policyholder {
    var birthDate: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var passportIssueDate: String? = null
    var passportIssueOrganization: String? = null
    var passportNumber: String? = null
    var passportUnitCode: String? = null
    var registrationAddress: RegistrationAddress? = null
    var patronymic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a listed name, or -1 for any other key, whose name and value
      // are then both skipped so the reader lands on the next key.
      when (reader.selectName(options)) {
        0 -> birthDate = nullableStringAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> passportIssueDate = nullableStringAdapter.fromJson(reader)
        4 -> passportIssueOrganization = nullableStringAdapter.fromJson(reader)
        5 -> passportNumber = nullableStringAdapter.fromJson(reader)
        6 -> passportUnitCode = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null here throws, because the constructor parameter is non-null.
        7 -> registrationAddress = registrationAddressAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("registrationAddress", "registrationAddress", reader)
        8 -> patronymic = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null: text fields pass through as null, but an
    // absent registrationAddress throws.
    return Policyholder(
        birthDate = birthDate,
        firstName = firstName,
        lastName = lastName,
        passportIssueDate = passportIssueDate,
        passportIssueOrganization = passportIssueOrganization,
        passportNumber = passportNumber,
        passportUnitCode = passportUnitCode,
        registrationAddress = registrationAddress ?: throw
            Util.missingProperty("registrationAddress", "registrationAddress", reader),
        patronymic = patronymic
    )
  }

  /**
   * Null input throws instead of writing JSON null; callers needing that must wrap the adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Policyholder?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value.birthDate)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("passportIssueDate")
    nullableStringAdapter.toJson(writer, value.passportIssueDate)
    writer.name("passportIssueOrganization")
    nullableStringAdapter.toJson(writer, value.passportIssueOrganization)
    writer.name("passportNumber")
    nullableStringAdapter.toJson(writer, value.passportNumber)
    writer.name("passportUnitCode")
    nullableStringAdapter.toJson(writer, value.passportUnitCode)
    writer.name("registrationAddress")
    registrationAddressAdapter.toJson(writer, value.registrationAddress)
    writer.name("secondName")
    nullableStringAdapter.toJson(writer, value.patronymic)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 12 for
   * "Policyholder" and 1 for ")".
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("Policyholder").append(')')
  }
}
