/*
 * Connects the static CameraController of CameraSurfaceView to the view's preview callback, then
 * starts the camera. Error events are recorded when the controller is null or the callback's depth
 * camera is null. The view's callback must be a FaceVerifyManager2 for the final step.
 */
package unnamed;

import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.log.RecordService;

public class CameraSurfaceCreatedRunnable implements Runnable {

    public final CameraSurfaceView view;

    public CameraSurfaceCreatedRunnable(CameraSurfaceView cameraSurfaceView) {
        this.view = cameraSurfaceView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraSurfaceView cameraSurfaceView = this.view;
        // The controller is a static field shared by all views and is read again before starting,
        // so each use is null-checked on its own.
        CameraController cameraController = CameraSurfaceView.h;
        if (cameraController != null) {
            // The callback is attached before startCamera, so it is already in place once the
            // camera runs.
            cameraController.setCallback(cameraSurfaceView.d);
        }
        CameraController startController = CameraSurfaceView.h;
        if (startController != null) {
            startController.startCamera();
        } else {
            // With no controller the camera is not started; only a level 3 event is recorded.
            RecordService.getInstance().recordEvent(3, "surfaceCreated", "errMsg", "mCameraInterface is null");
        }
        PreviewFrameCallback previewFrameCallback = cameraSurfaceView.d;
        if (previewFrameCallback != null) {
            // This cast throws ClassCastException if the callback is any other
            // PreviewFrameCallback.
            FaceVerifyManager2 faceVerifyManager = (FaceVerifyManager2) previewFrameCallback;
            if (faceVerifyManager.depthCamera != null) {
                // If the depth camera has no Camera or chameleon is null, this returns without
                // recording anything; only a null depth camera is logged.
                if (faceVerifyManager.depthCamera.getCamera() == null || faceVerifyManager.chameleon == null) {
                    return;
                }
                faceVerifyManager.chameleon.a = faceVerifyManager.cameraSurfaceView;
                return;
            }
            RecordService.getInstance().recordEvent(2, "onSurfaceCreated", "errMsg", "mCameraInterfaceIsNULL");
        }
    }
}
