/*
 * Dagger factory that builds an EventTracker from five injected providers. The static create
 * method wraps the providers. get resolves every provider at call time and passes the results to
 * newFeedItem, which calls the EventTracker constructor directly. Nothing is cached, so each get
 * call yields a new tracker.
 */
package analytics2;

import android.content.Context;

import api.ApiService;
import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;

public final class FeedItemFactory implements Factory<EventTracker> {
  /**
   * Providers are stored rather than resolved, so the dependencies are looked up only when get
   * runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public FeedItemFactory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<Moshi> moshiProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.moshiProvider = moshiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public EventTracker get() {
    // Resolves the providers in constructor-argument order: context, API service, Moshi,
    // preferences, features.
    return newFeedItem(contextProvider.get(), apiServiceProvider.get(), moshiProvider.get(), preferencesManagerProvider.get(), featureManagerProvider.get());
  }

  public static FeedItemFactory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<Moshi> moshiProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new FeedItemFactory(contextProvider, apiServiceProvider, moshiProvider, preferencesManagerProvider, featureManagerProvider);
  }

  /**
   * Usable without any providers when the caller already holds the five dependencies.
   */
  public static EventTracker newFeedItem(Context context, ApiService apiService, Moshi moshi,
      PreferencesManager preferencesManager, FeatureManager featureManager) {
    return new EventTracker(context, apiService, moshi, preferencesManager, featureManager);
  }
}
