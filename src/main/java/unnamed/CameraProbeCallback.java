/*
 * Handles a still-picture callback in four steps: it writes the JPEG bytes to a temporary file in
 * the session's output directory, reads selected EXIF values, camera view angles and device fields
 * into a JSON object, stores that JSON on the shared session, and reports it through the session's
 * callback. The session supplies the handler, output directory, light sensor configuration, result
 * slot and callback. The finally block restarts preview, and a failure there clears the session
 * callback.
 */
package unnamed;

import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CameraProbeCallback implements Camera.PictureCallback {
    public final CameraProbeSession session;

    public CameraProbeCallback(CameraProbeSession cameraProbeSession) {
        this.session = cameraProbeSession;
    }

    @Override
    public final void onPictureTaken(byte[] bArr, Camera camera) {
        boolean failed = false;
        try {
            // Passing null removes every pending callback and message on that handler, not just a
            // single one.
            this.session.handler.removeCallbacksAndMessages(null);
            // With no callback to report to, the picture is discarded: preview restarts and an
            // event is recorded. The return still passes through finally, which calls startPreview
            // again but skips onSuccess because callback is null.
            if (this.session.callback == null) {
                camera.startPreview();
                RecordService.getInstance().recordEvent(2, "onPictureTaken", "errMsg", "photoExifCallbackIsNull");
                return;
            }
            // ExifInterface is built from a file path here, which is why the bytes go to disk
            // first. The stream is closed in finally so that a failed write still releases it.
            File file = new File(this.session.outputDir, "probe.jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(bArr);
            } finally {
                fileOutputStream.close();
            }
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("iso-speed", (Object) CameraProbeSession.readExifValue(exifInterface, "ISOSpeedRatings"));
            jSONObject.put("exposure-time", (Object) CameraProbeSession.readExifValue(exifInterface, "ExposureTime"));
            jSONObject.put("f-number", (Object) CameraProbeSession.readExifValue(exifInterface, "FNumber"));
            jSONObject.put("brightness-value", (Object) CameraProbeSession.readExifValue(exifInterface, "BrightnessValue"));
            jSONObject.put("horizontal-view-angle", (Object) Float.valueOf(camera.getParameters().getHorizontalViewAngle()));
            jSONObject.put("vertical-view-angle", (Object) Float.valueOf(camera.getParameters().getVerticalViewAngle()));
            jSONObject.put("sdkVersion", (Object) "2.3.53");
            HashMap lightSensorConfig = this.session.lightSensorConfig;
            // If the light sensor map fails to serialize, the error is swallowed and
            // light-sensor-config holds an empty string, so the probe still succeeds.
            String str = "";
            try {
                str = JSON.toJSONString(lightSensorConfig);
            } catch (Throwable unused) {
            }
            jSONObject.put("light-sensor-config", (Object) str);
            jSONObject.put("device-name", (Object) Build.MODEL);
            jSONObject.put("data-source", (Object) "antfincloud-production-android-2");
            JSONObject jSONObject2 = new JSONObject();
            String[] exifTags = CameraProbeSession.exifTags;
            // The loop bound is fixed at 29, so exifTags must hold at least 29 entries; otherwise
            // the ArrayIndexOutOfBoundsException is caught below and reported through onError.
            // Tags whose value is null or empty are left out.
            for (int i = 0; i < 29; i++) {
                String exifTag = exifTags[i];
                String attribute = exifInterface.getAttribute(exifTag);
                if (attribute != null && !attribute.isEmpty()) {
                    jSONObject2.put(exifTag, (Object) attribute);
                }
            }
            // When the image carries no DateTime tag, the current time is filled in with the EXIF
            // yyyy:MM:dd HH:mm:ss layout, formatted with US locale digits.
            if (!jSONObject2.containsKey("DateTime")) {
                jSONObject2.put("DateTime", (Object) new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
            }
            jSONObject.put("extra-exif", (Object) jSONObject2);
            this.session.resultJson = jSONObject.toJSONString();
            // Deletion happens inside the try, after resultJson has been stored.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            // Setting failed records that onError has already fired, so finally does not also send
            // onSuccess for the same picture.
            failed = true;
            ProbeResultCallback probeResultCallback = this.session.callback;
            if (probeResultCallback != null) {
                probeResultCallback.onError((String) null, RecordService.getStackTraceString(e), (String) null);
            }
        } finally {
            // onSuccess runs only when onError has not fired, and it receives resultJson.
            ProbeResultCallback probeResultCallback2 = this.session.callback;
            if (probeResultCallback2 != null && !failed) {
                probeResultCallback2.onSuccess(this.session.resultJson);
            }
            // If startPreview fails, the failure is reported as an error and the callback is
            // cleared, so later pictures on this session take the no-callback path.
            try {
                camera.startPreview();
            } catch (Throwable th) {
                ProbeResultCallback probeResultCallback3 = this.session.callback;
                if (probeResultCallback3 != null) {
                    probeResultCallback3.onError("", Log.getStackTraceString(th), "stopPreviewError");
                }
                this.session.callback = null;
            }
        }
    }
}
