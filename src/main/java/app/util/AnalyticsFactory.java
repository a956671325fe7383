/*
 * Dagger factory with one shared factory object, created on first use through InstanceHolder; get
 * and provideAnalyticsTracker each build a new ContextChecks on every call.
 */
package app.util;

public final class AnalyticsFactory implements dagger.internal.Factory<ContextChecks> {
    @Override
    public ContextChecks get() {
        return provideAnalyticsTracker();
    }

    private static final class InstanceHolder {
        private static final AnalyticsFactory instance = new AnalyticsFactory();
    }

    public static AnalyticsFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ContextChecks provideAnalyticsTracker() {
        return new ContextChecks();
    }
}
