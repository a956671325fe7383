/*
 * Dagger factory that assembles a WidgetRepository from seven injected dependencies. Graph code
 * calls create once with the providers and then calls get whenever it needs a repository. get
 * pulls one value from every provider and passes them to newInstance, which calls the
 * WidgetRepository constructor. Nothing is cached here, so each get call builds a new repository
 * and calls get on all seven providers again.
 */
package app.di.presenters;

import android.content.res.Resources;

import analytics2.EventTracker;

import api.ApiService;

import app.counters.InsertPopupsUseCase;

import app.util.InsuranceFeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import ru.syredex.android.common.database.Database;

/**
 * Holds only providers, never resolved values, so no dependency is created until get runs.
 */
public final class ScreenPresenterFactory implements Factory<WidgetRepository> {
    /**
     * The fields are declared in a different order from the constructor parameters; this has no
     * effect, because each one is assigned by name.
     */
    private final Provider<ApiService> apiProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<EventTracker> analyticsManagerProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<InsertPopupsUseCase> getPopupsUseCaseProvider;
    private final Provider<InsuranceFeatureFlags> flavorProviderProvider;

    /**
     * The parameter order (api, moshi, tracker, use case, resources, database, flags) is the same
     * in create and newInstance. All seven types differ, so passing arguments in the wrong order
     * fails to compile instead of wiring the wrong dependency.
     */
    public ScreenPresenterFactory(Provider<ApiService> apiProvider,
                                  Provider<Moshi> moshiProvider,
                                  Provider<EventTracker> analyticsManagerProvider,
                                  Provider<InsertPopupsUseCase> getPopupsUseCaseProvider,
                                  Provider<Resources> resourcesProvider,
                                  Provider<Database> databaseProvider,
                                  Provider<InsuranceFeatureFlags> flavorProviderProvider) {
        this.apiProvider = apiProvider;
        this.moshiProvider = moshiProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.getPopupsUseCaseProvider = getPopupsUseCaseProvider;
        this.resourcesProvider = resourcesProvider;
        this.databaseProvider = databaseProvider;
        this.flavorProviderProvider = flavorProviderProvider;
    }

    /**
     * Static entry point that only forwards to the constructor; it resolves no provider.
     */
    public static ScreenPresenterFactory create(Provider<ApiService> apiProvider,
                                                Provider<Moshi> moshiProvider,
                                                Provider<EventTracker> analyticsManagerProvider,
                                                Provider<InsertPopupsUseCase> getPopupsUseCaseProvider,
                                                Provider<Resources> resourcesProvider,
                                                Provider<Database> databaseProvider,
                                                Provider<InsuranceFeatureFlags> flavorProviderProvider) {
        return new ScreenPresenterFactory(apiProvider,
                                          moshiProvider,
                                          analyticsManagerProvider,
                                          getPopupsUseCaseProvider,
                                          resourcesProvider,
                                          databaseProvider,
                                          flavorProviderProvider);
    }

    /**
     * Builds a repository from already resolved values, bypassing the providers; the argument
     * order must match the WidgetRepository constructor.
     */
    public static WidgetRepository newInstance(ApiService api,
                                               Moshi moshi,
                                               EventTracker analyticsManager,
                                               InsertPopupsUseCase getPopupsUseCase,
                                               Resources resources,
                                               Database database,
                                               InsuranceFeatureFlags flavorProvider) {
        return new WidgetRepository(api,
                                    moshi,
                                    analyticsManager,
                                    getPopupsUseCase,
                                    resources,
                                    database,
                                    flavorProvider);
    }

    @Override
    public WidgetRepository get() {
        // Providers are called from left to right; if one throws, creation stops and the providers
        // after it are never called.
        return newInstance(apiProvider.get(),
                           moshiProvider.get(),
                           analyticsManagerProvider.get(),
                           getPopupsUseCaseProvider.get(),
                           resourcesProvider.get(),
                           databaseProvider.get(),
                           flavorProviderProvider.get());
    }
}
