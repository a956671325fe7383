/*
 * Supplies SelectedIdStore objects through Dagger's Factory interface: a single provider comes
 * from a lazily loaded holder class, and every get() builds a new store.
 */
package cards;

import dagger.internal.Factory;

public final class CardsPresenterProvider implements Factory<SelectedIdStore> {
    private static final class InstanceHolder {
        private static final CardsPresenterProvider INSTANCE = new CardsPresenterProvider();
    }

    public static CardsPresenterProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SelectedIdStore createPresenter() {
        return new SelectedIdStore();
    }

    @Override
    public SelectedIdStore get() {
        return createPresenter();
    }
}
