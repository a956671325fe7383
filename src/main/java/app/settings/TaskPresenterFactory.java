/*
 * Dagger factory that builds a new SettingsSyncUseCase from an ApiService and a SettingsStorage.
 * It keeps the two providers and resolves them again each time get() runs. The static newInstance
 * skips the providers for callers that already hold both dependencies.
 */
package app.settings;

import api.ApiService;
import app.settings3.SettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TaskPresenterFactory implements Factory<SettingsSyncUseCase> {
    private final Provider<ApiService> sourceProvider;

    private final Provider<SettingsStorage> storeProvider;

    public TaskPresenterFactory(final Provider<ApiService> sourceProvider,
            final Provider<SettingsStorage> storeProvider) {
        this.sourceProvider = sourceProvider;
        this.storeProvider = storeProvider;
    }

    public static TaskPresenterFactory create(final Provider<ApiService> sourceProvider,
            final Provider<SettingsStorage> storeProvider) {
        return new TaskPresenterFactory(sourceProvider, storeProvider);
    }

    public static SettingsSyncUseCase newInstance(final ApiService source,
            final SettingsStorage store) {
        return new SettingsSyncUseCase(source, store);
    }

    @Override
    public SettingsSyncUseCase get() {
        // Each call builds a fresh use case, and neither it nor its dependencies are cached by
        // this factory.
        return newInstance(sourceProvider.get(), storeProvider.get());
    }
}
