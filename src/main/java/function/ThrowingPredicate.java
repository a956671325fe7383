/*
 * Single-argument boolean test that may throw any checked Exception to callers.
 */
package function;

public interface ThrowingPredicate<T> {
    boolean test(T arg) throws Exception;
}
