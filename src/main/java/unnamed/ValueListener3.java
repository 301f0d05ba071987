/*
 * Callback for float progress updates and a finish notification.
 */
package unnamed;

public interface ValueListener3 {
    void onFinish();

    void onProgress(float progress);
}
