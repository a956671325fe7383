package app.fusion;

import io.reactivex.Flowable;

/**
 * Supplies the source stream.
 *
 * @param <T> the output value type
 */
public interface ResultSource<T> {

    /**
     * Returns the Flowable stream of T this object draws values from.
     */
    Flowable<T> getSource();
}
