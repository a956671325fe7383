package registration.view2;

import android.content.Context;

import analytics2.EventTracker;
import u8.b_2;
import y9.a_2;

/**
 * get() resolves both providers on every call and returns a new SnilsValidator; nothing is cached.
 */
public final class RegistrationPresenterProvider implements b_2<SnilsValidator> {
    private final a_2<Context> contextProvider;
    private final a_2<EventTracker> interactorProvider;

    public RegistrationPresenterProvider(a_2<Context> contextProvider, a_2<EventTracker> interactorProvider) {
        this.contextProvider = contextProvider;
        this.interactorProvider = interactorProvider;
    }

    public static RegistrationPresenterProvider create(a_2<Context> contextProvider, a_2<EventTracker> eventTracker) {
        return new RegistrationPresenterProvider(contextProvider, eventTracker);
    }

    /**
     * Builds the validator from values already resolved, without going through the providers.
     */
    public static SnilsValidator newPresenter(Context context, EventTracker eventTracker) {
        return new SnilsValidator(context, eventTracker);
    }

    @Override
    public SnilsValidator get() {
        return newPresenter(contextProvider.get(), interactorProvider.get());
    }
}
