/*
 * Supplier of a boolean result whose check may throw checked exceptions.
 */
package function;

public interface ThrowingBooleanSupplier {
    boolean check() throws Exception;
}
