/*
 * Dagger factory that builds a SnilsValidator from a Context and an EventTracker, taking both from
 * injected providers.
 */
package registration.view2;

import android.content.Context;

import analytics2.EventTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationPresenterProvider implements Factory<SnilsValidator> {
    private final Provider<Context> contextProvider;
    private final Provider<EventTracker> eventTrackerProvider;

    public RegistrationPresenterProvider(Provider<Context> contextProvider, Provider<EventTracker> eventTrackerProvider) {
        this.contextProvider = contextProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static RegistrationPresenterProvider create(Provider<Context> contextProvider, Provider<EventTracker> eventTracker) {
        return new RegistrationPresenterProvider(contextProvider, eventTracker);
    }

    public static SnilsValidator newPresenter(Context context, EventTracker eventTracker) {
        return new SnilsValidator(context, eventTracker);
    }

    @Override
    public SnilsValidator get() {
        // Both providers are queried on each call and a new SnilsValidator is constructed every
        // time. Nothing is cached here, so any sharing depends on what the providers themselves
        // return.
        return newPresenter(contextProvider.get(), eventTrackerProvider.get());
    }
}
