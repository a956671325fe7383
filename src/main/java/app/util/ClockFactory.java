/*
 * Dagger factory shared through InstanceHolder, which is initialised on first getInstance call;
 * get and provideClock return a new GooglePayHelper on each call.
 */
package app.util;

public final class ClockFactory implements dagger.internal.Factory<GooglePayHelper> {
    @Override
    public GooglePayHelper get() {
        return provideClock();
    }

    private static final class InstanceHolder {
        private static final ClockFactory instance = new ClockFactory();
    }

    public static ClockFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static GooglePayHelper provideClock() {
        return new GooglePayHelper();
    }
}
