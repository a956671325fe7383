package app.policy.repository;

import api.ApiService;
import u8.b_2;
import y9.a_2;

// Injection factory that builds a PolicyFormRepository from the provided ApiService.
public final class ProfilePresenterProvider implements b_2<PolicyFormRepository> {
    private final a_2<ApiService> sourceProvider;

    public ProfilePresenterProvider(a_2<ApiService> provider) {
        this.sourceProvider = provider;
    }

    public static ProfilePresenterProvider create(a_2<ApiService> provider) {
        return new ProfilePresenterProvider(provider);
    }

    public static PolicyFormRepository newPresenter(ApiService apiService) {
        return new PolicyFormRepository(apiService);
    }

    @Override
    public PolicyFormRepository get() {
        // Each call asks the ApiService provider again and builds a new PolicyFormRepository, so
        // no repository instance is cached or shared here.
        return newPresenter(this.sourceProvider.get());
    }
}
