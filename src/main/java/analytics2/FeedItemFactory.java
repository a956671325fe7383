package analytics2;

import android.content.Context;

import api.ApiService;
import app.settings3.FeatureManager;
import app.settings3.PreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;

/**
 * Dagger factory that builds an EventTracker from five providers.
 */
public final class FeedItemFactory implements Factory<EventTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> repositoryProvider;

  private final Provider<Moshi> schedulerProvider;

  private final Provider<PreferencesManager> routerProvider;

  private final Provider<FeatureManager> interactorProvider;

  public FeedItemFactory(Provider<Context> contextProvider,
      Provider<ApiService> repositoryProvider, Provider<Moshi> schedulerProvider,
      Provider<PreferencesManager> routerProvider,
      Provider<FeatureManager> interactorProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EventTracker get() {
    // Each call pulls fresh values from every provider and builds a new EventTracker. Any sharing
    // depends on how the providers are scoped.
    return newFeedItem(contextProvider.get(), repositoryProvider.get(), schedulerProvider.get(), routerProvider.get(), interactorProvider.get());
  }

  public static FeedItemFactory create(Provider<Context> contextProvider,
      Provider<ApiService> repositoryProvider, Provider<Moshi> schedulerProvider,
      Provider<PreferencesManager> routerProvider,
      Provider<FeatureManager> interactorProvider) {
    return new FeedItemFactory(contextProvider, repositoryProvider, schedulerProvider, routerProvider, interactorProvider);
  }

  /**
   * Static so callers can build an EventTracker without a factory instance.
   */
  public static EventTracker newFeedItem(Context context, ApiService repository, Moshi scheduler,
      PreferencesManager router, FeatureManager interactor) {
    // Argument order must match the EventTracker constructor.
    return new EventTracker(context, repository, scheduler, router, interactor);
  }
}
