/*
 * A FlowableSubscriber that also answers a boolean test, matches, per value.
 */
package app.fusion;

import io.reactivex.FlowableSubscriber;

public interface Matcher<T>
    extends FlowableSubscriber<T> {


    boolean matches(T input);

}
