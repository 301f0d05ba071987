/*
 * Receives Camera.Parameters through onResult and passes on to the wrapped callback a JSON string
 * that describes a set of camera capabilities and settings. The CameraSurfaceView constructor
 * argument is not kept.
 */
package unnamed;

import android.hardware.Camera;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.log.RecordService;

import java.util.List;

public class CameraParamsCallback implements ResultCallback {

    /**
     * Downstream receiver of the JSON string. When it is null, each result is dropped after an
     * event is recorded.
     */
    public final ResultCallback callback;

    public CameraParamsCallback(CameraSurfaceView cameraSurfaceView, ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public final void onResult(Object o) {
        // An argument that is not Camera.Parameters throws ClassCastException here, before the
        // null-callback check.
        Camera.Parameters parameters = (Camera.Parameters) o;
        if (callback == null) {
            // A null callback is reported to RecordService with level 3, and nothing is built or
            // forwarded.
            RecordService.getInstance().recordEvent(3, "SurfaceView", "getDeviceInfo", "callbackIsNull");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        // With null parameters the object stays empty, and "{}" is still forwarded.
        if (parameters != null) {
            List supportedWhiteBalance = parameters.getSupportedWhiteBalance();
            // Lists are flattened into a single string value with StringListUtils.join.
            jSONObject.put("supportWhiteBalance", StringListUtils.join(supportedWhiteBalance));
            jSONObject.put("horizontalViewAngle", Float.valueOf(parameters.getHorizontalViewAngle()));
            jSONObject.put("verticalViewAngle", Float.valueOf(parameters.getVerticalViewAngle()));
            jSONObject.put("supportedfocusModes", StringListUtils.join((List) parameters.getSupportedFocusModes()));
            jSONObject.put("focusMode", parameters.getFocusMode());
            Camera.Size previewSize = parameters.getPreviewSize();
            // The preview width and height keys are left out entirely when no preview size is
            // reported.
            if (previewSize != null) {
                jSONObject.put("previewWidth", Integer.valueOf(previewSize.width));
                jSONObject.put("previewHeight", Integer.valueOf(previewSize.height));
            }
            jSONObject.put("jpegQuality", Integer.valueOf(parameters.getJpegQuality()));
            jSONObject.put("maxZoom", Integer.valueOf(parameters.getMaxZoom()));
        }
        callback.onResult(jSONObject.toJSONString());
    }
}
