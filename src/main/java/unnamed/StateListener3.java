/*
 * Listener for progress values plus reset, start and stop notifications.
 */
package unnamed;

public interface StateListener3 {
    void onProgress(int progress);

    void onReset();

    void onStart2();

    void onStop2();
}
