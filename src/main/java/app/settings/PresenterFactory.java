/*
 * Dagger factory that builds a new ScreenPresenter from an ApiService and a PreferencesManager. It
 * stores the two providers and resolves both afresh on each get(). The static newInstance builds
 * the presenter directly from dependencies the caller has already resolved.
 */
package app.settings;

import api.ApiService;
import app.settings3.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PresenterFactory implements Factory<ScreenPresenter> {
    private final Provider<ApiService> sourceProvider;

    private final Provider<PreferencesManager> storeProvider;

    public PresenterFactory(final Provider<ApiService> sourceProvider,
            final Provider<PreferencesManager> storeProvider) {
        this.sourceProvider = sourceProvider;
        this.storeProvider = storeProvider;
    }

    public static PresenterFactory create(final Provider<ApiService> sourceProvider,
            final Provider<PreferencesManager> storeProvider) {
        return new PresenterFactory(sourceProvider, storeProvider);
    }

    public static ScreenPresenter newInstance(final ApiService source,
            final PreferencesManager store) {
        return new ScreenPresenter(source, store);
    }

    @Override
    public ScreenPresenter get() {
        // The presenter is new on each call, but whether the two dependencies are shared depends
        // on how their providers are bound.
        return newInstance(sourceProvider.get(), storeProvider.get());
    }
}
