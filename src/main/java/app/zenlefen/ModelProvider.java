/*
 * Dagger factory that builds a new PreloadRepository on each get() from the ApiService its
 * provider returns. create wraps a provider, and newInstance builds a repository directly from a
 * ready ApiService.
 */
package app.zenlefen;

import dagger.internal.Factory;

import api.ApiService;

import javax.inject.Provider;

public final class ModelProvider implements Factory<PreloadRepository> {
    private final Provider<ApiService> apiService;

    public ModelProvider(Provider<ApiService> apiService) {
        this.apiService = apiService;
    }

    public static ModelProvider create(Provider<ApiService> apiService) {
        return new ModelProvider(apiService);
    }

    public static PreloadRepository newInstance(ApiService apiService) {
        return new PreloadRepository(apiService);
    }

    @Override
    public PreloadRepository get() {
        return newInstance(apiService.get());
    }
}
