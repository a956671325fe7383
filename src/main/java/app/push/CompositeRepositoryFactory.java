package app.push;

import android.content.Context;

import app.profile4.ProfileSyncUseCase;

import app.settings.ScreenPresenter;

import app.settings.SettingsSyncUseCase;

import app.settings3.UserRepository;

import ru.syredex.android.common.database.Database;

import api.ApiService;

import app.cache.MemCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PushHandler. Each get() resolves all ten providers and builds a new handler;
 * nothing is cached here.
 */
public final class CompositeRepositoryFactory implements Factory<PushHandler> {

    private final Provider<Context> contextProvider;

    /**
     * Field and parameter names here do not follow the types. Each provider's type parameter
     * decides what it supplies: this one gives the PushNotifier, cancellableProvider the
     * PushEventLogger, apiClientProvider the UserRepository.
     */
    private final Provider<PushNotifier> matcherProvider;

    private final Provider<PushEventLogger> cancellableProvider;

    private final Provider<UserRepository> apiClientProvider;

    private final Provider<Database> databaseProvider;

    private final Provider<ApiService> sessionProvider;

    private final Provider<MemCache> resourceManagerProvider;

    private final Provider<ProfileSyncUseCase> schedulerProvider;

    private final Provider<ScreenPresenter> settingsProvider;

    private final Provider<SettingsSyncUseCase> analyticsProvider;

    /**
     * Only the providers are stored, so no dependency is resolved until get() runs.
     */
    public CompositeRepositoryFactory(Provider<Context> contextProvider, Provider<PushNotifier> matcherProvider, Provider<PushEventLogger> cancellableProvider, Provider<UserRepository> apiClientProvider, Provider<Database> databaseProvider, Provider<ApiService> sessionProvider, Provider<MemCache> resourceManagerProvider, Provider<ProfileSyncUseCase> schedulerProvider, Provider<ScreenPresenter> settingsProvider, Provider<SettingsSyncUseCase> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.matcherProvider = matcherProvider;
        this.cancellableProvider = cancellableProvider;
        this.apiClientProvider = apiClientProvider;
        this.databaseProvider = databaseProvider;
        this.sessionProvider = sessionProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static CompositeRepositoryFactory create(Provider<Context> contextProvider, Provider<PushNotifier> matcherProvider, Provider<PushEventLogger> cancellableProvider, Provider<UserRepository> apiClientProvider, Provider<Database> databaseProvider, Provider<ApiService> sessionProvider, Provider<MemCache> resourceManagerProvider, Provider<ProfileSyncUseCase> schedulerProvider, Provider<ScreenPresenter> settingsProvider, Provider<SettingsSyncUseCase> analyticsProvider) {
        return new CompositeRepositoryFactory(contextProvider, matcherProvider, cancellableProvider, apiClientProvider, databaseProvider, sessionProvider, resourceManagerProvider, schedulerProvider, settingsProvider, analyticsProvider);
    }

    /**
     * Argument order must match PushHandler's constructor. All ten types differ, so a swapped pair
     * fails to compile instead of silently miswiring.
     */
    public static PushHandler newInstance(Context context, PushNotifier matcher, PushEventLogger cancellable, UserRepository apiClient, Database database, ApiService session, MemCache resourceManager, ProfileSyncUseCase scheduler, ScreenPresenter settings, SettingsSyncUseCase analytics) {
        return new PushHandler(context, matcher, cancellable, apiClient, database, session, resourceManager, scheduler, settings, analytics);
    }

    @Override public PushHandler get() {
        // Providers are resolved left to right in this order, once per get() call.
        return newInstance(contextProvider.get(), matcherProvider.get(), cancellableProvider.get(), apiClientProvider.get(), databaseProvider.get(), sessionProvider.get(), resourceManagerProvider.get(), schedulerProvider.get(), settingsProvider.get(), analyticsProvider.get());
    }
}
