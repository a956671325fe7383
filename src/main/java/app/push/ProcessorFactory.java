/*
 * Dagger factory that creates a PushEventLogger from an ApiService and an EventTracker. It asks
 * both providers on every get() and passes the values through newInstance to the constructor, so
 * each call yields a separate logger.
 */
package app.push;

import api.ApiService;

import analytics2.EventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<PushEventLogger> {

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<EventTracker> analyticsManagerProvider;

    public ProcessorFactory(Provider<ApiService> apiServiceProvider, Provider<EventTracker> analyticsManagerProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static ProcessorFactory create(Provider<ApiService> apiServiceProvider, Provider<EventTracker> analyticsManagerProvider) {
        return new ProcessorFactory(apiServiceProvider, analyticsManagerProvider);
    }

    public static PushEventLogger newInstance(ApiService apiService, EventTracker analyticsManager) {
        return new PushEventLogger(apiService, analyticsManager);
    }

    @Override
    public PushEventLogger get() {
        // Provider order must match the constructor order of ApiService first, then EventTracker.
        return newInstance(apiServiceProvider.get(), analyticsManagerProvider.get());
    }
}
