/*
 * Converts OrganizationByCarResponse to and from JSON with Moshi's streaming API. A single
 * nullable String adapter serves image, title and subtitle, and a nullable Organization adapter
 * serves the nested object. None of the four fields is required, so a missing key and a JSON null
 * both give null. Reading accepts keys in any order and skips unknown ones. Writing always emits
 * all four keys in a fixed order, nulls included.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.common.entities.Organization

public class OrganizationByCarResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrganizationByCarResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "title", "subtitle",
      "organization")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val nullableOrganizationAdapter: JsonAdapter<Organization?> =
      moshi.adapter(Organization::class.java, emptySet(), "organization")

  public override fun fromJson(reader: JsonReader): OrganizationByCarResponse {
    reader.beginObject()
    var image: String? = null
    var title: String? = null
    var subtitle: String? = null
    var organization: Organization? = null
    while (reader.hasNext()) {
      // Indices 0 to 3 follow the options order: image, title, subtitle, organization. -1 means
      // any name outside that list.
      when (reader.selectName(options)) {
        0 -> image = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> subtitle = nullableStringAdapter.fromJson(reader)
        3 -> organization = nullableOrganizationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue skips the whole value under an unknown key, including nested objects or
          // arrays, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked for presence, so an empty JSON object produces a response with all four
    // fields null.
    return OrganizationByCarResponse(
        image = image,
        title = title,
        subtitle = subtitle,
        organization = organization,
        )
  }

  public override fun toJson(writer: JsonWriter, response: OrganizationByCarResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    nullableStringAdapter.toJson(writer, response.image)
    writer.name("title")
    nullableStringAdapter.toJson(writer, response.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, response.subtitle)
    writer.name("organization")
    nullableOrganizationAdapter.toJson(writer, response.organization)
    writer.endObject()
  }

  /**
   * 47 is 21 for the prefix, plus 25 for OrganizationByCarResponse, plus 1 for the bracket.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OrganizationByCarResponse").append(')')
    }
}
