/*
 * Reads and writes InnResponse as a JSON object whose only known key is inn, handing the nested
 * value to Moshi's adapter for Inn. The inn field is required. An explicit JSON null fails
 * immediately with unexpectedNull, and an absent key fails with missingProperty after the object
 * is closed. Other keys are skipped.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Inn

public class InnResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InnResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inn")

  private val innAdapter: JsonAdapter<Inn> = moshi.adapter(Inn::class.java, emptySet(), "inn")

  public override fun fromJson(reader: JsonReader): InnResponse {
    reader.beginObject()
    var inn: Inn? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          inn = innAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inn", "inn", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject, so if inn appears twice, the later value replaces the
    // earlier one and no error is raised.
    return InnResponse(
        inn = inn ?: throw Util.missingProperty("inn", "inn", reader),
        )
  }

  public override fun toJson(writer: JsonWriter, response: InnResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inn")
    innAdapter.toJson(writer, response.inn)
    writer.endObject()
  }

  /**
   * 33 is 21 for the prefix, plus 11 for InnResponse, plus 1 for the bracket.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InnResponse").append(')')
    }
}
