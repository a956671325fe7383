/*
 * Converts OrganizationListResponse to and from a JSON object whose one known key is
 * "organizations". Each Organization element goes through whatever adapter the shared Moshi
 * instance holds for that type, in both directions.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Organization

class OrganizationListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrganizationListResponse>() {
  /**
   * selectName returns the index into this list, so 0 means "organizations" and -1 means any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizations")

  private val listOfOrganizationAdapter: JsonAdapter<List<Organization>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java),
      emptySet(), "organizations")

  /**
   * Capacity 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OrganizationListResponse").append(')') }

  override fun fromJson(reader: JsonReader): OrganizationListResponse {
    var organizations: List<Organization>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If the key repeats, each match overwrites the previous value, so the last array read wins.
      when (reader.selectName(options)) {
        0 -> {
          organizations = listOfOrganizationAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("organizations", "organizations", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves the value null, which throws here rather than producing an
    // empty list.
    return OrganizationListResponse(
        organizations = organizations ?: throw Util.missingProperty("organizations",
        "organizations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrganizationListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizations")
    listOfOrganizationAdapter.toJson(writer, value_.organizations)
    writer.endObject()
  }
}
