package rx.subscribers;

import java.util.concurrent.atomic.AtomicReference;

import p9.g_2;

import q9.f_2;

import v8.i_2;

/**
 * Extenders can override the onStart() method to issue
 * an initial request.
 *
 */
public abstract class AsyncSubscriber<T> implements i_2<T>, y8.c_2 {

    final AtomicReference<fc.c_2> s = new AtomicReference<fc.c_2>();

    protected void onStart() {
        // Asks for Long.MAX_VALUE, an unbounded request. Overriders can request less and later
        // call requestMore.
        s.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void d(fc.c_2 s) {
        if (f_2.c(this.s, s, getClass())) {
            onStart();
        }
    }

    /**
     * Cancels the subscription (if not already cancelled).
     */
    @Override
    public final void dispose() {
        g_2.cancel(s);
    }

    /**
     * Call this method to request the specified number of items.
     * @param n the number of items to request
     */
    protected final void requestMore(long n) {
        // Valid only after d() has stored a subscription; before that s.get() is null.
        s.get().request(n);
    }

    @Override
    public final boolean isDisposed() {
        return s.get() == g_2.CANCELLED;
    }
}
