/*
 * Restarts the camera preview when a camera controller result arrives. A set preview helper is
 * first told of a frame stall by reflection, and then startPreview runs. Reflection failures are
 * swallowed, and any throwable from startPreview is recorded as a camera exception event instead
 * of escaping onResult.
 */
package unnamed;

import com.veldavan.face.log.RecordService;

public class CameraPreviewResultListener implements ResultCallback2 {
    public final FaceVerifyPresenter host;

    public CameraPreviewResultListener(FaceVerifyPresenter faceVerifyPresenter) {
        this.host = faceVerifyPresenter;
    }

    @Override
    public final void onResult(Object obj) {
        CameraController cameraController = (CameraController) obj;
        // With no controller or no camera, the call returns with nothing done or recorded.
        if (cameraController == null || cameraController.getCamera() == null) {
            return;
        }
        try {
            if (this.host.mBeautyPreviewHelper != null) {
                // The inner catch swallows reflection errors so that startPreview still runs.
                try {
                    Class helperClass = FaceVerifyPresenter.access$1300(this.host);
                    if (helperClass != null) {
                        helperClass.getMethod("notifyFrameStall", null).invoke(this.host.mBeautyPreviewHelper, null);
                    }
                } catch (Exception unused) {
                }
            }
            cameraController.getCamera().startPreview();
        } catch (Throwable throwable) {
            String[] params = new String[2];
            params[0] = "errMsg";
            RecordService recordService = RecordService.getInstance();
            params[1] = RecordService.getStackTraceString(throwable);
            recordService.recordEvent(4, "cameraException", params);
        }
    }
}
