package app.push;

import android.content.Context;

import api.ApiService;

import app.settings3.PreferencesManager;

import app.settings3.UserRepository;

import notification.FirebaseTokenProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PushTokenSynchronizer. Only providers are held, nothing resolves before
 * get(), and each call builds a new synchronizer.
 */
public final class ServiceLocatorFactory implements Factory<PushTokenSynchronizer> {

    private final Provider<Context> contextProvider;

    private final Provider<ApiService> sessionProvider;

    private final Provider<UserRepository> apiClientProvider;

    /**
     * Supplies the FirebaseTokenProvider passed on as tokenProvider.
     */
    private final Provider<FirebaseTokenProvider> imageLoaderProvider;

    /**
     * Supplies the PreferencesManager passed on as preferencesManager.
     */
    private final Provider<PreferencesManager> errorHandlerProvider;

    public ServiceLocatorFactory(Provider<Context> contextProvider, Provider<ApiService> sessionProvider, Provider<UserRepository> apiClientProvider, Provider<FirebaseTokenProvider> imageLoaderProvider, Provider<PreferencesManager> errorHandlerProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.apiClientProvider = apiClientProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static ServiceLocatorFactory create(Provider<Context> contextProvider, Provider<ApiService> sessionProvider, Provider<UserRepository> apiClientProvider, Provider<FirebaseTokenProvider> imageLoaderProvider, Provider<PreferencesManager> errorHandlerProvider) {
        return new ServiceLocatorFactory(contextProvider, sessionProvider, apiClientProvider, imageLoaderProvider, errorHandlerProvider);
    }

    public static PushTokenSynchronizer newInstance(Context context, ApiService apiService, UserRepository userRepository, FirebaseTokenProvider tokenProvider, PreferencesManager preferencesManager) {
        return new PushTokenSynchronizer(context, apiService, userRepository, tokenProvider, preferencesManager);
    }

    @Override
    public PushTokenSynchronizer get() {
        // Order must follow newInstance's parameters. The five types all differ, so a swap fails
        // to compile.
        return newInstance(contextProvider.get(), sessionProvider.get(), apiClientProvider.get(), imageLoaderProvider.get(), errorHandlerProvider.get());
    }
}
