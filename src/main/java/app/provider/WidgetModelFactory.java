package app.provider;

import api.ApiService;
import u8.b_2;
import y9.a_2;

/**
 * Provides UserHashSource instances to code that asks this class through get.
 */
public final class WidgetModelFactory implements b_2<UserHashSource> {
  private final a_2<ApiService> provider;

  public WidgetModelFactory(a_2<ApiService> provider) {
    this.provider = provider;
  }

  public static WidgetModelFactory create(a_2<ApiService> provider) {
    return new WidgetModelFactory(provider);
  }

  public static UserHashSource createModel(ApiService apiService) {
    return new UserHashSource(apiService);
  }

  /**
   * Every get resolves ApiService again and builds a new UserHashSource; nothing is cached.
   */
  @Override
  public UserHashSource get() {
    return createModel(provider.get());
  }
}
