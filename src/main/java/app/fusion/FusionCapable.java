package app.fusion;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * A stream that can negotiate a fusion mode.
 *
 * @param <T> the value type delivered
 */
public interface FusionCapable<T>
    extends SimpleQueue<T> {

    /**
     * Takes the requested fusion mode and returns the mode granted, both as ints.
     */
    int requestFusion(int mode);
}
