/*
 * Callback invoked with no arguments to signal an error.
 */
package unnamed;

public interface ErrorCallback {
    void onError();
}
