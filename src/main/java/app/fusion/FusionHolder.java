package app.fusion;

import org.reactivestreams.Subscription;

/**
 * A fusion-capable stream that also extends {@link Subscription}.
 *
 * @param <T> the value type produced
 */
public interface FusionHolder<T>
    extends FusionCapable<T>, Subscription {
}
