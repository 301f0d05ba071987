/*
 * Runs on behalf of a CameraProbeSession: when the session has a callback, it builds a JSON
 * device-info string, stores it on the session and reports it through onSuccess. It then starts
 * the camera preview and reports any failure, and finally clears the callback, so reports stop
 * until something sets a new callback.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class CameraPreviewRunnable implements Runnable {
    public final Camera camera;
    public final CameraProbeSession owner;

    public CameraPreviewRunnable(CameraProbeSession cameraProbeSession, Camera camera) {
        this.owner = cameraProbeSession;
        this.camera = camera;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraProbeSession cameraProbeSession = this.owner;
        if (cameraProbeSession.callback != null) {
            JSONObject info = new JSONObject();
            info.put("sdkVersion", "2.3.53");
            info.put("device-name", Build.MODEL);
            info.put("data-source", "antfincloud-production-android-2");
            String jsonString = info.toJSONString();
            cameraProbeSession.deviceInfo = jsonString;
            cameraProbeSession.callback.onSuccess(jsonString);
        }
        // Any Throwable from startPreview, errors included, is caught and passed on as a stack
        // trace string instead of escaping the runnable.
        try {
            this.camera.startPreview();
        } catch (Throwable throwable) {
            if (cameraProbeSession.callback != null) {
                cameraProbeSession.callback.onError("", Log.getStackTraceString(throwable), "stopPreviewError");
            }
        }
        cameraProbeSession.callback = null;
    }
}
