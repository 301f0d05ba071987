/*
 * Callback interface through which a preview frame's CameraData is delivered.
 */
package unnamed;

public interface PreviewFrameCallback {
    void onPreviewFrame(CameraData cameraData);
}
