/*
 * Plugs Moshi into Retrofit. For each request or response body type, it asks Moshi for an adapter
 * matching that type plus any JSON-qualifier annotations, then wraps the adapter in a converter
 * that writes or reads the body.
 */
package json.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A Retrofit converter factory that reads and writes JSON with {@link Moshi}. */
public final class MoshiConverterFactory extends Converter.Factory {
  /** Creates an instance that uses {@code moshi} for conversion. */
  public static MoshiConverterFactory create(Moshi moshi) {
    // create is the only way to get an instance, and it passes false for all three option flags.
    if (moshi == null) throw new NullPointerException("moshi == null");
    return new MoshiConverterFactory(moshi, false, false, false);
  }

  private static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
    Set<Annotation> result = null;
    for (Annotation annotation : annotations) {
      if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
        if (result == null) result = new LinkedHashSet<>();
        result.add(annotation);
      }
    }
    // With no qualifiers, the shared empty set is returned and no set is allocated.
    return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
  }

  private final Moshi moshi;
  private final boolean nonNull;
  private final boolean nullSafe;
  private final boolean failOnUnknown;

  private MoshiConverterFactory(Moshi moshi, boolean nonNull, boolean nullSafe, boolean failOnUnknown) {
    this.moshi = moshi;
    this.nonNull = nonNull;
    this.nullSafe = nullSafe;
    this.failOnUnknown = failOnUnknown;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // For a request body, the qualifiers come from the parameter's annotations, not the method's.
    JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(parameterAnnotations));
    if (nonNull) adapter = adapter.lenient();
    if (nullSafe) adapter = adapter.failOnUnknown();
    if (failOnUnknown) adapter = adapter.serializeNulls();
    return new RequestBodyConverter<>(adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations));
    if (nonNull) adapter = adapter.lenient();
    if (nullSafe) adapter = adapter.failOnUnknown();
    if (failOnUnknown) adapter = adapter.serializeNulls();
    return new ResponseBodyConverter<>(adapter);
  }
}
