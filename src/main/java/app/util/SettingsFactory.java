/*
 * Dagger factory shared through InstanceHolder, created on first access; get and provideSettings
 * return a new ElapsedClock on each call.
 */
package app.util;

public final class SettingsFactory implements dagger.internal.Factory<ElapsedClock> {
    @Override
    public ElapsedClock get() {
        return provideSettings();
    }

    private static final class InstanceHolder {
        private static final SettingsFactory instance = new SettingsFactory();
    }

    public static SettingsFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ElapsedClock provideSettings() {
        return new ElapsedClock();
    }
}
