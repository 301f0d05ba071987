/*
 * Runnable that shuts down the CameraController held in CameraSurfaceView's static h field: it
 * stops the camera, clears the callback, then releases, in that order.
 */
package unnamed;

import com.veldavan.face.camera.CameraSurfaceView;

public class CameraReleaseTask implements Runnable {
    public final CameraSurfaceView cameraView;

    public CameraReleaseTask(CameraSurfaceView cameraSurfaceView) {
        this.cameraView = cameraSurfaceView;
    }

    @Override
    public final void run() {
        CameraController cameraController = CameraSurfaceView.h;
        // With no controller set, the task does nothing.
        if (cameraController != null) {
            cameraController.stopCamera();
            // Reads the static field again rather than the local, so it acts on whatever h holds
            // at that moment.
            CameraSurfaceView.h.setCallback(null);
            CameraSurfaceView.h.releaseCamera();
        }
        PreviewFrameCallback previewFrameCallback = this.cameraView.d;
    }
}
