package app.fusion;

/**
 * A stream that can negotiate a fusion mode.
 *
 * @param <T> the value type delivered
 */
public interface FusionCapable<T>
    extends Streamable<T> {

    /**
     * Takes the requested fusion mode and returns the mode granted, both as ints.
     */
    int requestFusion(int mode);
}
