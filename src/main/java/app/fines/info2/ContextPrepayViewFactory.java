/*
 * Dagger factory that makes a new FineInfoItemsBuilder from the injected Context each time get is
 * called.
 */
package app.fines.info2;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextPrepayViewFactory implements Factory<FineInfoItemsBuilder> {
    private final Provider<Context> contextProvider;

    public ContextPrepayViewFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextPrepayViewFactory create(Provider<Context> contextProvider) {
        return new ContextPrepayViewFactory(contextProvider);
    }

    /**
     * Lets a caller that already holds a Context build the builder without a Provider; get calls
     * this method.
     */
    public static FineInfoItemsBuilder provide(Context context) {
        return new FineInfoItemsBuilder(context);
    }

    @Override
    public FineInfoItemsBuilder get() {
        return provide(contextProvider.get());
    }
}
