/*
 * Reads and writes OrganizationResponse as a JSON object, mapping the Kotlin property organization
 * to the JSON key "profileOrganization". fromJson loops over the keys and keeps only that one,
 * skipping the others along with their values. It then requires the key to have been present and
 * non-null. toJson writes the value back under the same key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Organization

class OrganizationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrganizationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileOrganization")

  private val organizationAdapter: JsonAdapter<Organization> =
      moshi.adapter(Organization::class.java, emptySet(), "organization")

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrganizationResponse").append(')') }

  override fun fromJson(reader: JsonReader): OrganizationResponse {
    var organization: Organization? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          organization =
              organizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organization",
              "profileOrganization", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key of the
          // object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appeared more than once, only the last value read survives to this point.
    return OrganizationResponse(
        organization = organization ?: throw Util.missingProperty("organization",
        "profileOrganization", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrganizationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileOrganization")
    organizationAdapter.toJson(writer, value_.organization)
    writer.endObject()
  }
}
