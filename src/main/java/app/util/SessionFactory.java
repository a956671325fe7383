/*
 * Dagger factory shared through a lazily created InstanceHolder; get and provideSession build a
 * new InsuranceFeatureFlags each time, so this factory itself shares no flags object between
 * callers.
 */
package app.util;

public final class SessionFactory implements dagger.internal.Factory<InsuranceFeatureFlags> {
    @Override
    public InsuranceFeatureFlags get() {
        return provideSession();
    }

    private static final class InstanceHolder {
        private static final SessionFactory instance = new SessionFactory();
    }

    public static SessionFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static InsuranceFeatureFlags provideSession() {
        return new InsuranceFeatureFlags();
    }
}
