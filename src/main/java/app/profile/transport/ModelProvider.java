/*
 * Dagger factory that builds a fresh TransportSearchState on every get() call. The factory itself
 * is one shared instance, reached through getInstance() and created by the nested holder class.
 */
package app.profile.transport;

import dagger.internal.Factory;

public final class ModelProvider implements Factory<TransportSearchState> {

    public static ModelProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static TransportSearchState createModel() {
        return new TransportSearchState();
    }

    @Override
    public TransportSearchState get() {
        return createModel();
    }

    // Lazily created shared instance.
    private static final class InstanceHolder {
        private static final ModelProvider instance = new ModelProvider();
    }
}
