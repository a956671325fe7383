/*
 * Dagger factory that builds a PushTokenSynchronizer from five dependencies: a Context, the
 * ApiService, a UserRepository, a FirebaseTokenProvider and a PreferencesManager. The constructor
 * only stores the providers. get() resolves all five in that order and passes them to newInstance,
 * which calls the synchronizer constructor directly. No instance is kept, so every get() returns a
 * new synchronizer, and create is the static entry point for obtaining the factory.
 */
package app.push;

import android.content.Context;

import api.ApiService;

import app.settings3.PreferencesManager;

import app.settings3.UserRepository;

import notification.FirebaseTokenProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceLocatorFactory implements Factory<PushTokenSynchronizer> {

    private final Provider<Context> contextProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Supplies the FirebaseTokenProvider given as the synchronizer's fourth constructor argument.
     */
    private final Provider<FirebaseTokenProvider> tokenProviderProvider;

    private final Provider<PreferencesManager> preferencesManagerProvider;

    public ServiceLocatorFactory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<UserRepository> userRepositoryProvider, Provider<FirebaseTokenProvider> tokenProviderProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.tokenProviderProvider = tokenProviderProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static ServiceLocatorFactory create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<UserRepository> userRepositoryProvider, Provider<FirebaseTokenProvider> tokenProviderProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new ServiceLocatorFactory(contextProvider, apiServiceProvider, userRepositoryProvider, tokenProviderProvider, preferencesManagerProvider);
    }

    /**
     * Builds a synchronizer from ready values without any providers, passing the arguments to the
     * constructor in the same order.
     */
    public static PushTokenSynchronizer newInstance(Context context, ApiService apiService, UserRepository userRepository, FirebaseTokenProvider tokenProvider, PreferencesManager preferencesManager) {
        return new PushTokenSynchronizer(context, apiService, userRepository, tokenProvider, preferencesManager);
    }

    @Override
    public PushTokenSynchronizer get() {
        // If any provider throws, the exception leaves get() and no synchronizer is created.
        return newInstance(contextProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get(), tokenProviderProvider.get(), preferencesManagerProvider.get());
    }
}
