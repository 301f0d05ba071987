/*
 * Reads the light-probe session and camera from the FaceVerifyManager2 host and installs a
 * ProbeResultCallback on the session. If the client config's upload settings turn picture capture
 * off, it reports a device-info JSON at once. Otherwise it schedules a CameraPreviewRunnable on
 * the session's handler and, unless native capture is configured, takes a picture whose data goes
 * to CameraProbeCallback. Any throwable clears the handler's pending work and reports the stack
 * trace through the callback's onError.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;

/**
 * Runs one face-verification capture step on the manager's camera and reports the result through
 * ProbeResultCallback.
 */
public class CameraCaptureTask implements Runnable {
    public final FaceVerifyManager2 host;

    public CameraCaptureTask(FaceVerifyManager2 faceVerifyManager) {
        this.host = faceVerifyManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FaceVerifyManager2 manager = this.host;
        CameraProbeSession capture = manager.lightSensor;
        Camera camera = manager.depthCamera.getCamera();
        ProbeResultCallback captureCallback = new ProbeResultCallback(this);
        Handler handler = capture.handler;
        try {
            // The callback is set before any branch, so both the device-info path and the catch
            // block can reach it.
            capture.callback = captureCallback;
            AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
            Upload upload;
            if (config != null) {
                upload = config.getUpload();
            } else {
                upload = null;
            }
            // A missing config or missing upload section counts as capture enabled and takes the
            // camera path.
            if (upload != null && !upload.photinusPicture) {
                // Picture upload disabled: report device info only
                if (capture.callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("sdkVersion", "2.3.53");
                    object.put("device-name", Build.MODEL);
                    object.put("data-source", "antfincloud-production-android-2");
                    // The JSON is kept on the session as resultJson as well as being passed to
                    // onSuccess.
                    String result = capture.resultJson = object.toJSONString();
                    capture.callback.onSuccess(result);
                    return;
                }
            } else {
                boolean nativePhotinus = ClientConfigUtil.f("CLIENT_NATIVE_PHOTINUS");
                // With native capture, the preview runs at once and no picture is taken here.
                // Otherwise the preview waits 800 ms while takePicture starts immediately.
                handler.postDelayed(new CameraPreviewRunnable(capture, camera), nativePhotinus ? 0L : 800L);
                if (!nativePhotinus) {
                    camera.takePicture(null, null, new CameraProbeCallback(capture));
                    return;
                }
            }
        } catch (Throwable e) {
            // Drops the queued preview runnable and any other pending messages on this handler, so
            // no delayed camera work runs after a failure.
            handler.removeCallbacksAndMessages(null);
            ProbeResultCallback callback = capture.callback;
            if (callback != null) {
                callback.onError(null, RecordService.getStackTraceString(e), null);
            }
        }
    }
}
