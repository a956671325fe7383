package app.fines.info2;

import android.content.Context;

import u8.b_2;
import y9.a_2;

/**
 * Builds a FineInfoItemsBuilder from a Context obtained through the provider.
 */
public final class ContextPrepayViewFactory implements b_2<FineInfoItemsBuilder> {
    private final a_2<Context> contextProvider;

    public ContextPrepayViewFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextPrepayViewFactory create(a_2<Context> contextProvider) {
        return new ContextPrepayViewFactory(contextProvider);
    }

    /**
     * Static so the builder can be made without a factory instance.
     */
    public static FineInfoItemsBuilder provide(Context context) {
        return new FineInfoItemsBuilder(context);
    }

    @Override
    public FineInfoItemsBuilder get() {
        // Fetches the Context on each call and returns a new builder every time.
        return provide(contextProvider.get());
    }
}
