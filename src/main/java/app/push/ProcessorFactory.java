package app.push;

import api.ApiService;

import analytics2.EventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PushEventLogger. Each get() builds a new logger from an ApiService and an
 * EventTracker.
 */
public final class ProcessorFactory implements Factory<PushEventLogger> {

    private final Provider<ApiService> sessionProvider;

    /**
     * Supplies the EventTracker; newInstance receives it as analyticsManager.
     */
    private final Provider<EventTracker> requestManagerProvider;

    public ProcessorFactory(Provider<ApiService> sessionProvider, Provider<EventTracker> requestManagerProvider) {
        this.sessionProvider = sessionProvider;
        this.requestManagerProvider = requestManagerProvider;
    }

    public static ProcessorFactory create(Provider<ApiService> sessionProvider, Provider<EventTracker> requestManagerProvider) {
        return new ProcessorFactory(sessionProvider, requestManagerProvider);
    }

    public static PushEventLogger newInstance(ApiService apiService, EventTracker analyticsManager) {
        return new PushEventLogger(apiService, analyticsManager);
    }

    @Override
    public PushEventLogger get() {
        return newInstance(sessionProvider.get(), requestManagerProvider.get());
    }
}
