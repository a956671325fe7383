/*
 * Converts a LogItem to and from a JSON object with four string keys: headers, parameters, request
 * and response. Reading tolerates absent and unknown keys but rejects an explicit null. Writing
 * always emits all four keys.
 */
package ru.syredex.android.common.network.interceptors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_EXPRESSION")
class LoggingInterceptor_LogItemJsonAdapter(moshi: Moshi) : JsonAdapter<LoggingInterceptor.LogItem>() {
  /**
   * selectName returns the position of a key in this list, so the when branches in fromJson depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headers", "parameters", "request",
      "response")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headers")

  override fun fromJson(reader: JsonReader): LoggingInterceptor.LogItem {
    var headers: String? = null
    var parameters: String? = null
    var request: String? = null
    var response: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> headers = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("headers", "headers", reader)
        1 -> parameters = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("parameters", "parameters", reader)
        2 -> request = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("request", "request", reader)
        3 -> response = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("response", "response", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves the LogItem's own default empty string in place. For
    // example, {"request":"/x"} yields request /x and the other three fields empty.
    return LoggingInterceptor.LogItem().apply {
      this.headers = headers ?: this.headers
      this.parameters = parameters ?: this.parameters
      this.request = request ?: this.request
      this.response = response ?: this.response
    }
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() allows
   * it.
   */
  override fun toJson(writer: JsonWriter, value: LoggingInterceptor.LogItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headers")
    stringAdapter.toJson(writer, value.headers)
    writer.name("parameters")
    stringAdapter.toJson(writer, value.parameters)
    writer.name("request")
    stringAdapter.toJson(writer, value.request)
    writer.name("response")
    stringAdapter.toJson(writer, value.response)
    writer.endObject()
  }

  /**
   * 48 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LoggingInterceptor.LogItem").append(')')
    }
}
