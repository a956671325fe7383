/*
 * Reads and writes SurveyResult as a JSON object with keys id and results, delegating the values
 * to Long and List<Any> adapters from Moshi. Keys may come in any order and unknown ones are
 * skipped. An explicit null for either key throws at once, while a missing key throws only after
 * the whole object is read. Both properties are required, so the constructor is called directly
 * with no defaults mask.
 */
package ru.syredex.android.main.usecases

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SendCustomPopupSurveyResultUseCase_SurveyResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<SendCustomPopupSurveyResultUseCase.SurveyResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "results")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  /**
   * Elements are typed Any, so Moshi's standard adapter reads them as maps, lists, strings,
   * booleans or Double numbers.
   */
  private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter<List<Any>>(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "results")

  override fun fromJson(reader: JsonReader): SendCustomPopupSurveyResultUseCase.SurveyResult {
    var id: Long? = null
    var results: List<Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          results = listOfAnyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendCustomPopupSurveyResultUseCase.SurveyResult(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        results = results ?:
            throw Util.missingProperty("results", "results", reader)
    )
  }

  /**
   * Throws on a null value; wrap the adapter with nullSafe to allow one.
   */
  override fun toJson(writer: JsonWriter, value_: SendCustomPopupSurveyResultUseCase.SurveyResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)

    writer.name("results")
    listOfAnyAdapter.toJson(writer, value_.results)

    writer.endObject()
  }

  /**
   * 69 is the exact length: 21 characters for "GeneratedJsonAdapter(", 47 for the class name and 1
   * for ")".
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("SendCustomPopupSurveyResultUseCase.SurveyResult").append(')') }
}
