/*
 * Dagger factory that builds a PushNotifier from a Context, a Picasso image loader and a
 * DeeplinkRouter. get() resolves all three providers on every call and hands the values to
 * newInstance, which calls the PushNotifier constructor, so each call returns a new notifier.
 */
package app.push;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicassoBackedFactory implements Factory<PushNotifier> {

    private final Provider<Context> contextProvider;

    /**
     * Supplies the Picasso instance passed as the notifier's second argument.
     */
    private final Provider<Picasso> picassoProvider;

    /**
     * Supplies the DeeplinkRouter passed as the notifier's third argument; it is read only inside
     * get().
     */
    private final Provider<DeeplinkRouter> deeplinkRouterProvider;

    public PicassoBackedFactory(Provider<Context> contextProvider, Provider<Picasso> picassoProvider, Provider<DeeplinkRouter> deeplinkRouterProvider) {
        this.contextProvider = contextProvider;
        this.picassoProvider = picassoProvider;
        this.deeplinkRouterProvider = deeplinkRouterProvider;
    }

    public static PicassoBackedFactory create(Provider<Context> contextProvider, Provider<Picasso> picassoProvider, Provider<DeeplinkRouter> deeplinkRouterProvider) {
        return new PicassoBackedFactory(contextProvider, picassoProvider, deeplinkRouterProvider);
    }

    public static PushNotifier newInstance(Context context, Picasso picasso, DeeplinkRouter deeplinkRouter) {
        return new PushNotifier(context, picasso, deeplinkRouter);
    }

    @Override
    public PushNotifier get() {
        // Argument order here has to stay Context, Picasso, router to match the constructor.
        return newInstance(contextProvider.get(), picassoProvider.get(), deeplinkRouterProvider.get());
    }
}
