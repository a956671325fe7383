package app.fusion;

import io.reactivex.disposables.Disposable;

/**
 * A fusion-capable stream that also extends {@link Disposable}.
 * @param <T> the value type
 */
public interface Fusible<T>
    extends FusionCapable<T>, Disposable {

}
