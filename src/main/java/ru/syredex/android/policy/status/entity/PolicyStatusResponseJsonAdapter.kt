/*
 * Reads and writes PolicyStatusResponse with Moshi. It hands the items array to a list adapter,
 * which parses each element with the PolicyStatusItem adapter that Moshi resolves. Any other
 * top-level key is skipped.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ru.syredex.android.policy.status.entity.PolicyStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfPolicyStatusItemAdapter: JsonAdapter<List<PolicyStatusItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PolicyStatusItem::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): PolicyStatusResponse {
    var items: List<PolicyStatusItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for items throws here. An empty array is accepted and gives an empty list.
        0 -> items = listOfPolicyStatusItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object has no "items" key at all, missingProperty throws instead of returning an
    // empty response.
    return PolicyStatusResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * A null response throws, so writing one needs nullSafe(). Otherwise each item is written
   * through the list adapter.
   */
  override fun toJson(writer: JsonWriter, entity: PolicyStatusResponse?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfPolicyStatusItemAdapter.toJson(writer, entity.items)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PolicyStatusResponse)"
}
