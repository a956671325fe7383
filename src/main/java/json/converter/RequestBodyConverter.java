/*
 * Turns one value into a JSON request body: the adapter writes into an in-memory buffer, and those
 * bytes become the body, tagged as UTF-8 JSON.
 */
package json.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");

  private final JsonAdapter<T> adapter;

  RequestBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    JsonWriter writer = JsonWriter.of(buffer);
    // The whole value is written before the body is created, so serialization errors surface here.
    adapter.toJson(writer, value);
    return RequestBody.create(mediaType, buffer.readByteString());
  }
}
