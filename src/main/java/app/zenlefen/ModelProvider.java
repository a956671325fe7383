package app.zenlefen;

import dagger.internal.Factory;

import api.ApiService;

import javax.inject.Provider;

/**
 * Builds a new PreloadRepository per get() and resolves the ApiService provider only at that
 * moment.
 */
public final class ModelProvider implements Factory<PreloadRepository> {
    private final Provider<ApiService> repository;

    public ModelProvider(Provider<ApiService> repository) {
        this.repository = repository;
    }

    public static ModelProvider create(Provider<ApiService> repository) {
        return new ModelProvider(repository);
    }

    public static PreloadRepository newInstance(ApiService repository) {
        return new PreloadRepository(repository);
    }

    @Override
    public PreloadRepository get() {
        return newInstance(repository.get());
    }
}
