/*
 * A Dagger factory for UserHashSource: get() asks its provider for an ApiService on every call and
 * wraps it in a new UserHashSource, so each call returns a fresh instance, while createModel does
 * the same from an ApiService passed in directly.
 */
package app.provider;

import api.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WidgetModelFactory implements Factory<UserHashSource> {
  private final Provider<ApiService> provider;

  public WidgetModelFactory(Provider<ApiService> provider) {
    this.provider = provider;
  }

  public static WidgetModelFactory create(Provider<ApiService> provider) {
    return new WidgetModelFactory(provider);
  }

  public static UserHashSource createModel(ApiService apiService) {
    return new UserHashSource(apiService);
  }

  @Override
  public UserHashSource get() {
    return createModel(provider.get());
  }
}
