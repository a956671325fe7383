package app.reactive;

import function.Consumer;

import h9.c0_2;
import h9.d0_2;
import h9.e0_2;

import v8.Flowable;

import y8.Disposable;

public abstract class BaseObservable<T> extends Flowable<T> {

    public abstract void subscribeActual(Consumer<? super Disposable> observer);

    /**
     * Every call wraps a fresh e0_2 around rebuild(), so a d0_2 instance is never handed to e0_2
     * as itself.
     */
    public Flowable<T> asObservable() {
        return s9.RxJavaPlugins.m(new e0_2<>(rebuild()));
    }

    // Swaps a d0_2 source for an equivalent c0_2 built from its parts
    private BaseObservable<T> rebuild() {
        if (this instanceof d0_2) {
            d0_2<T> o = (d0_2<T>)this;
            return s9.RxJavaPlugins.k(new c0_2<>(o.h(), o.b()));
        }
        return this;
    }
}
