/*
 * Dagger factory shared through InstanceHolder, created on first access; get and provideEventBus
 * return a new ApiLevel on each call.
 */
package app.util;

public final class EventBusFactory implements dagger.internal.Factory<ApiLevel> {
    @Override
    public ApiLevel get() {
        return provideEventBus();
    }

    private static final class InstanceHolder {
        private static final EventBusFactory instance = new EventBusFactory();
    }

    public static EventBusFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ApiLevel provideEventBus() {
        return new ApiLevel();
    }
}
