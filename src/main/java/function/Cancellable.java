/*
 * Callback that cancels something and may throw a checked exception.
 */
package function;

public interface Cancellable {
    void cancel() throws Exception;
}
