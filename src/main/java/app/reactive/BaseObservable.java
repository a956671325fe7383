package app.reactive;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowablePublishAlt;
import io.reactivex.internal.operators.flowable.FlowablePublishClassic;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseObservable<T> extends ConnectableFlowable<T> {

    public abstract void subscribeActual(Consumer<? super Disposable> observer);

    /**
     * Every call wraps a fresh FlowableRefCount around rebuild(), so a FlowablePublishClassic
     * instance is never handed to FlowableRefCount as itself.
     */
    public Flowable<T> asObservable() {
        return RxJavaPlugins.onAssembly(new FlowableRefCount<>(rebuild()));
    }

    // Swaps a FlowablePublishClassic source for an equivalent FlowablePublishAlt built from its parts
    private ConnectableFlowable<T> rebuild() {
        if (this instanceof FlowablePublishClassic) {
            FlowablePublishClassic<T> o = (FlowablePublishClassic<T>)this;
            return RxJavaPlugins.onAssembly(new FlowablePublishAlt<>(o.publishSource(), o.publishBufferSize()));
        }
        return this;
    }
}
