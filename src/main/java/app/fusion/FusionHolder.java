package app.fusion;

import fc.c_2;

/**
 * A fusion-capable stream that also extends {@link c_2}.
 *
 * @param <T> the value type produced
 */
public interface FusionHolder<T>
    extends FusionCapable<T>, c_2 {
}
