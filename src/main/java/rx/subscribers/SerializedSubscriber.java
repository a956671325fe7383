/*
 * Wraps a downstream Subscriber so that its onNext, onError and onComplete never run at the same
 * time. The first caller to set emitting delivers directly. Calls that arrive meanwhile are stored
 * as NotificationLite entries in queue, and that same caller drains them. emitting and queue are
 * guarded by this object's lock. The wrapper hands itself downstream as the Subscription, so
 * request and cancel go straight upstream.
 */
package rx.subscribers;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serializes the onNext, onError and onComplete calls to the wrapped subscriber,
 * queueing events that arrive while another one is being emitted.
 * <p>
 * There is no constraint between request and cancel which is forwarded
 * immediately.
 * @param <T> the value type
 */
public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {

    final Subscriber<? super T> actual;

    final boolean delayError;

    /**
     * Upstream subscription, set once in onSubscribe; request and cancel forward to it, so neither
     * may be called before it is set.
     */
    Subscription s;

    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the checks made outside the lock can skip work after a terminal event; it is
     * always written under the lock.
     */
    volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(Subscriber<? super T> actual, boolean delayError) {
        this.actual = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.s, s)) {
            this.s = s;

            actual.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null value is turned into an error: upstream is cancelled, then a NullPointerException
        // goes through onError like any other error.
        if (t == null) {
            s.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so this value is queued for that thread's drainLoop to
            // deliver.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        actual.onNext(t);
        // After its own delivery, this thread keeps going until the queue is empty.
        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            // A second terminal error is not delivered to actual but is passed to RxJavaPlugins.onError.
            if (done) {
                reportError = true;
            } else
            if (emitting) {
                done = true;
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                Object err = NotificationLite.error(t);
                if (delayError) {
                    q.add(err);
                } else {
                    // Without delayError the error is put at the front of the queue, so it is
                    // delivered ahead of values still waiting; with delayError it waits behind
                    // them.
                    q.setFirst(err);
                }
                return;
            } else {
                done = true;
                // emitting is never cleared after this point, so drainLoop never runs again for
                // this subscriber.
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }
        actual.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }
        actual.onComplete();
    }

    /**
     * Takes the whole queue under the lock, delivers it outside the lock, and repeats, because new
     * events may arrive during delivery. emitting is cleared only when a check under the lock
     * finds no queue.
     */
    void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it has delivered a terminal event, which ends draining with
            // emitting still set.
            if (q.accept(actual)) {
                return;
            }
        }
    }

    @Override
    public void request(long n) {
        s.request(n);
    }

    @Override
    public void cancel() {
        s.cancel();
    }
}
