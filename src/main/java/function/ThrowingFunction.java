/*
 * Maps one value to another and lets any checked exception propagate.
 */
package function;

public interface ThrowingFunction<T, R> {
    R apply(T arg) throws Exception;
}
