package baseverify;

import android.hardware.Camera;

import java.util.List;

import unnamed.FaceVerifyManager;

/**
 * Face verification's camera probe: finds a camera by facing and records whether it supports zoom
 * and white balance ("Y"/"N") in FaceVerifyManager, which adds both to the verify parameters.
 */
public final class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** Id of the first camera with the given facing (Camera.CameraInfo.CAMERA_FACING_*), or -1. */
    public static int a(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    public void a(Camera.Parameters parameters) {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        manager.zoomSupport = parameters.isZoomSupported() ? "Y" : "N";
        List<String> whiteBalance = parameters.getSupportedWhiteBalance();
        manager.whiteBalanceSupport = whiteBalance != null && !whiteBalance.isEmpty() ? "Y" : "N";
    }
}
