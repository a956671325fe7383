/*
 * Dagger-style factory: create wraps an ApiService provider, and each get asks that provider for
 * an ApiService and passes it to newPresenter.
 */
package app.policy.repository;

import api.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

// Injection factory that builds a PolicyFormRepository from the provided ApiService.
public final class ProfilePresenterProvider implements Factory<PolicyFormRepository> {
    private final Provider<ApiService> sourceProvider;

    public ProfilePresenterProvider(Provider<ApiService> provider) {
        this.sourceProvider = provider;
    }

    public static ProfilePresenterProvider create(Provider<ApiService> provider) {
        return new ProfilePresenterProvider(provider);
    }

    /**
     * Builds a new repository on every call with no caching, so each get returns a distinct
     * instance.
     */
    public static PolicyFormRepository newPresenter(ApiService apiService) {
        return new PolicyFormRepository(apiService);
    }

    @Override
    public PolicyFormRepository get() {
        return newPresenter(this.sourceProvider.get());
    }
}
