/*
 * Dagger factory that builds an InnSearchValidator from a Context provider and an EventTracker
 * provider, reading each provider once per build.
 */
package app.inn.search;

import android.content.Context;

import analytics2.EventTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationPresenterFactory implements Factory<InnSearchValidator> {
    private final Provider<Context> contextProvider;
    private final Provider<EventTracker> analyticsManagerProvider;

    public RegistrationPresenterFactory(Provider<Context> provider, Provider<EventTracker> provider2) {
        this.contextProvider = provider;
        this.analyticsManagerProvider = provider2;
    }

    public static RegistrationPresenterFactory create(Provider<Context> provider, Provider<EventTracker> provider2) {
        return new RegistrationPresenterFactory(provider, provider2);
    }

    public static InnSearchValidator newInstance(Context context, EventTracker analyticsManager) {
        return new InnSearchValidator(context, analyticsManager);
    }

    /**
     * Each call reads both providers again and constructs a new InnSearchValidator, while
     * newInstance lets callers that already hold the two values skip the providers.
     */
    @Override
    public InnSearchValidator get() {
        return newInstance(this.contextProvider.get(), this.analyticsManagerProvider.get());
    }
}
