package app.fusion;

import y8.c_2;

/**
 * A fusion-capable stream that also extends {@link c_2}.
 * @param <T> the value type
 */
public interface Fusible<T>
    extends FusionCapable<T>, c_2 {

}
