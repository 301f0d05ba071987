/*
 * Listener that a camera backend calls with positions, frames, lifecycle events and errors.
 */
package camera.data;

public interface CameraCallback {
    void onPosition(double x, double y);

    void onPreviewFrame(CameraData bytes);

    void onStarted();

    void onStopped();

    void onError(int code, Throwable e);
}
