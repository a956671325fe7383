package app.fusion;

import v8.f_2;

/**
 * Supplies the source stream.
 *
 * @param <T> the output value type
 */
public interface ResultSource<T> {

    /**
     * Returns the f_2 stream of T this object draws values from.
     */
    f_2<T> getSource();
}
