/*
 * Parses a response body into one value with a Moshi adapter and closes the body whether or not
 * parsing succeeds.
 */
package json.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private static final ByteString utf8Bom = ByteString.decodeHex("EFBBBF");

  private final JsonAdapter<T> adapter;

  ResponseBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    BufferedSource source = value.source();
    try {
      // Skip a leading UTF-8 byte order mark.
      if (source.rangeEquals(0, utf8Bom)) {
        source.skip(utf8Bom.size());
      }

      JsonReader reader = JsonReader.of(source);
      T result = adapter.fromJson(reader);
      // Anything left after the first JSON value, such as a second value, fails the parse instead
      // of being silently dropped.
      if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
        throw new JsonDataException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
