package rx.subscribers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import org.reactivestreams.Subscription;

/**
 * Extenders can override the onStart() method to issue
 * an initial request.
 *
 */
public abstract class AsyncSubscriber<T> implements FlowableSubscriber<T>, Disposable {

    final AtomicReference<Subscription> s = new AtomicReference<Subscription>();

    protected void onStart() {
        // Asks for Long.MAX_VALUE, an unbounded request. Overriders can request less and later
        // call requestMore.
        s.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (EndConsumerHelper.setOnce(this.s, s, getClass())) {
            onStart();
        }
    }

    /**
     * Cancels the subscription (if not already cancelled).
     */
    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(s);
    }

    /**
     * Call this method to request the specified number of items.
     * @param n the number of items to request
     */
    protected final void requestMore(long n) {
        // Valid only after onSubscribe() has stored a subscription; before that s.get() is null.
        s.get().request(n);
    }

    @Override
    public final boolean isDisposed() {
        return s.get() == SubscriptionHelper.CANCELLED;
    }
}
