/*
 * Two-argument test that reports whether the pair matches and may throw checked exceptions.
 */
package function;

public interface MatchingBiFunction<T1, T2> {
    boolean matches(T1 arg1, T2 arg2) throws Exception;
}
