/*
 * Builds a PushHandler for Dagger from ten providers, one for each constructor argument. The
 * constructor only stores the providers. get() asks each of them for a value in declaration order
 * and passes the results to newInstance, which calls the PushHandler constructor directly. Nothing
 * is cached here, so every get() returns a new PushHandler. create is the static entry point for
 * obtaining the factory, and newInstance builds a handler from values a caller already holds,
 * without going through providers.
 */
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

public final class CompositeRepositoryFactory implements Factory<PushHandler> {

    /**
     * Each provider field matches one PushHandler constructor parameter. The field order has no
     * effect, but the argument order in newInstance and get() must follow the constructor's order.
     */
    private final Provider<Context> contextProvider;

    private final Provider<PushNotifier> notificationHelperProvider;

    private final Provider<PushEventLogger> notificationModelProvider;

    private final Provider<UserRepository> userControllerProvider;

    private final Provider<Database> databaseProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<MemCache> memCacheProvider;

    private final Provider<ProfileSyncUseCase> syncProfileUseCaseProvider;

    private final Provider<ScreenPresenter> updateFeaturesUseCaseProvider;

    private final Provider<SettingsSyncUseCase> updateSettingsUseCaseProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is created until get()
     * runs.
     */
    public CompositeRepositoryFactory(Provider<Context> contextProvider, Provider<PushNotifier> notificationHelperProvider, Provider<PushEventLogger> notificationModelProvider, Provider<UserRepository> userControllerProvider, Provider<Database> databaseProvider, Provider<ApiService> apiServiceProvider, Provider<MemCache> memCacheProvider, Provider<ProfileSyncUseCase> syncProfileUseCaseProvider, Provider<ScreenPresenter> updateFeaturesUseCaseProvider, Provider<SettingsSyncUseCase> updateSettingsUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.notificationModelProvider = notificationModelProvider;
        this.userControllerProvider = userControllerProvider;
        this.databaseProvider = databaseProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.memCacheProvider = memCacheProvider;
        this.syncProfileUseCaseProvider = syncProfileUseCaseProvider;
        this.updateFeaturesUseCaseProvider = updateFeaturesUseCaseProvider;
        this.updateSettingsUseCaseProvider = updateSettingsUseCaseProvider;
    }

    /**
     * Each call makes a separate factory over the same providers and caches nothing.
     */
    public static CompositeRepositoryFactory create(Provider<Context> contextProvider, Provider<PushNotifier> notificationHelperProvider, Provider<PushEventLogger> notificationModelProvider, Provider<UserRepository> userControllerProvider, Provider<Database> databaseProvider, Provider<ApiService> apiServiceProvider, Provider<MemCache> memCacheProvider, Provider<ProfileSyncUseCase> syncProfileUseCaseProvider, Provider<ScreenPresenter> updateFeaturesUseCaseProvider, Provider<SettingsSyncUseCase> updateSettingsUseCaseProvider) {
        return new CompositeRepositoryFactory(contextProvider, notificationHelperProvider, notificationModelProvider, userControllerProvider, databaseProvider, apiServiceProvider, memCacheProvider, syncProfileUseCaseProvider, updateFeaturesUseCaseProvider, updateSettingsUseCaseProvider);
    }

    /**
     * Passes every argument to the PushHandler constructor unchanged and in the same order, and
     * adds no checks of its own.
     */
    public static PushHandler newInstance(Context context, PushNotifier notificationHelper, PushEventLogger notificationModel, UserRepository userController, Database database, ApiService apiService, MemCache memCache, ProfileSyncUseCase syncProfileUseCase, ScreenPresenter updateFeaturesUseCase, SettingsSyncUseCase updateSettingsUseCase) {
        return new PushHandler(context, notificationHelper, notificationModel, userController, database, apiService, memCache, syncProfileUseCase, updateFeaturesUseCase, updateSettingsUseCase);
    }

    /**
     * All ten providers are resolved again on each call, left to right as Java evaluates
     * arguments. A provider that is not scoped therefore gives each PushHandler its own
     * dependency. If any provider throws, the exception escapes and no handler is built.
     */
    @Override public PushHandler get() {
        return newInstance(contextProvider.get(), notificationHelperProvider.get(), notificationModelProvider.get(), userControllerProvider.get(), databaseProvider.get(), apiServiceProvider.get(), memCacheProvider.get(), syncProfileUseCaseProvider.get(), updateFeaturesUseCaseProvider.get(), updateSettingsUseCaseProvider.get());
    }
}
