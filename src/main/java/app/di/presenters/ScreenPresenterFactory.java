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
 * Dagger factory for WidgetRepository. Each provider is identified by its type parameter, and
 * arguments are passed by position, not by field name.
 */
public final class ScreenPresenterFactory implements Factory<WidgetRepository> {
    private final Provider<ApiService> repositoryProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<EventTracker> apiServiceProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<Moshi> preferencesProvider;
    private final Provider<InsertPopupsUseCase> schedulersProvider;
    private final Provider<InsuranceFeatureFlags> routerProvider;

    /**
     * The parameter order here, in create and in newInstance must stay the same. Each step hands
     * arguments on purely by position, ending at the WidgetRepository constructor.
     */
    public ScreenPresenterFactory(Provider<ApiService> repositoryProvider,
                                  Provider<Moshi> preferencesProvider,
                                  Provider<EventTracker> apiServiceProvider,
                                  Provider<InsertPopupsUseCase> schedulersProvider,
                                  Provider<Resources> resourcesProvider,
                                  Provider<Database> databaseProvider,
                                  Provider<InsuranceFeatureFlags> routerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.schedulersProvider = schedulersProvider;
        this.resourcesProvider = resourcesProvider;
        this.databaseProvider = databaseProvider;
        this.routerProvider = routerProvider;
    }

    public static ScreenPresenterFactory create(Provider<ApiService> repositoryProvider,
                                                Provider<Moshi> preferencesProvider,
                                                Provider<EventTracker> apiServiceProvider,
                                                Provider<InsertPopupsUseCase> schedulersProvider,
                                                Provider<Resources> resourcesProvider,
                                                Provider<Database> databaseProvider,
                                                Provider<InsuranceFeatureFlags> routerProvider) {
        return new ScreenPresenterFactory(repositoryProvider,
                                          preferencesProvider,
                                          apiServiceProvider,
                                          schedulersProvider,
                                          resourcesProvider,
                                          databaseProvider,
                                          routerProvider);
    }

    /**
     * Builds the repository directly from resolved values, without going through providers.
     */
    public static WidgetRepository newInstance(ApiService repository,
                                               Moshi preferences,
                                               EventTracker apiService,
                                               InsertPopupsUseCase scheduler,
                                               Resources resources,
                                               Database database,
                                               InsuranceFeatureFlags parseError) {
        return new WidgetRepository(repository,
                                    preferences,
                                    apiService,
                                    scheduler,
                                    resources,
                                    database,
                                    parseError);
    }

    @Override
    public WidgetRepository get() {
        return newInstance(repositoryProvider.get(),
                           preferencesProvider.get(),
                           apiServiceProvider.get(),
                           schedulersProvider.get(),
                           resourcesProvider.get(),
                           databaseProvider.get(),
                           routerProvider.get());
    }
}
