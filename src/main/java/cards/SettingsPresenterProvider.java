/*
 * Supplies DocumentIdStore objects through Dagger's Factory interface: a single provider comes
 * from a lazily loaded holder class, and every get() builds a new store.
 */
package cards;

import dagger.internal.Factory;

public final class SettingsPresenterProvider implements Factory<DocumentIdStore> {
    private static final class InstanceHolder {
        private static final SettingsPresenterProvider INSTANCE = new SettingsPresenterProvider();
    }

    public static SettingsPresenterProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DocumentIdStore createPresenter() {
        return new DocumentIdStore();
    }

    @Override
    public DocumentIdStore get() {
        return createPresenter();
    }
}
