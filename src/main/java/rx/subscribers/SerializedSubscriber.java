package rx.subscribers;

import fc.b_2;

import fc.c_2;

import p9.g_2;

import q9.j_2;

import v8.i_2;

/**
 * Serializes the onNext, onError and onComplete calls to the wrapped subscriber,
 * queueing events that arrive while another one is being emitted.
 * <p>
 * There is no constraint between request and cancel which is forwarded
 * immediately.
 * @param <T> the value type
 */
public final class SerializedSubscriber<T> implements i_2<T>, c_2 {

    final b_2<? super T> actual;

    final boolean delayError;

    c_2 s;

    /**
     * emitting and queue are only touched under this monitor. done is volatile so the early checks
     * can read it without locking.
     */
    boolean emitting;
    q9.a_2<Object> queue;

    volatile boolean done;

    public SerializedSubscriber(b_2<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(b_2<? super T> actual, boolean delayError) {
        this.actual = actual;
        this.delayError = delayError;
    }

    @Override
    public void d(c_2 s) {
        if (g_2.validate(this.s, s)) {
            this.s = s;

            actual.d(this);
        }
    }

    @Override
    public void c(T t) {
        if (done) {
            return;
        }
        // A null item cancels upstream and ends the stream with a NullPointerException.
        if (t == null) {
            s.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                q9.a_2<Object> q = queue;
                if (q == null) {
                    q = new q9.a_2<Object>(4);
                    queue = q;
                }
                q.c(j_2.next(t));
                return;
            }
            emitting = true;
        }
        actual.c(t);
        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            s9.a_2.s(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            // A second terminal error is not delivered to actual but is passed to s9.a_2.s.
            if (done) {
                reportError = true;
            } else
            if (emitting) {
                done = true;
                q9.a_2<Object> q = queue;
                if (q == null) {
                    q = new q9.a_2<Object>(4);
                    queue = q;
                }
                Object err = j_2.error(t);
                if (delayError) {
                    q.c(err);
                } else {
                    q.e(err);
                }
                return;
            } else {
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            s9.a_2.s(t);
            return;
        }
        actual.onError(t);
    }

    @Override
    public void a() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                q9.a_2<Object> q = queue;
                if (q == null) {
                    q = new q9.a_2<Object>(4);
                    queue = q;
                }
                q.c(j_2.complete());
                return;
            }
            done = true;
            emitting = true;
        }
        actual.a();
    }

    void drainLoop() {
        for (;;) {
            q9.a_2<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    // emitting is cleared under the same lock that found the queue empty, so no
                    // event queued by another thread is left behind.
                    emitting = false;
                    return;
                }
                // Detaching the queue lets other threads start a fresh one while this batch is
                // delivered outside the lock.
                queue = null;
            }

            // A true result returns without clearing emitting, so any later event is only queued.
            if (q.a(actual)) {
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
