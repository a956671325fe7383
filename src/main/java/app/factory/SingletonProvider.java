/*
 * Dagger Factory for MapAndPhotosHolder: one shared provider instance, while get() and create()
 * build a new MapAndPhotosHolder on every call.
 */
package app.factory;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory<MapAndPhotosHolder> {

    public static SingletonProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static MapAndPhotosHolder create() {
        return new MapAndPhotosHolder();
    }

    @Override
    public MapAndPhotosHolder get() {
        return create();
    }

    /**
     * Its class initialization runs on the first getInstance() call, so the single instance is
     * created lazily.
     */
    private static final class InstanceHolder {
        private static final SingletonProvider instance = new SingletonProvider();
    }
}
