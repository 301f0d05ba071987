/*
 * Callback with a single onEvent method that takes no arguments.
 */
package unnamed;

public interface VoidCallback {
    void onEvent();
}
