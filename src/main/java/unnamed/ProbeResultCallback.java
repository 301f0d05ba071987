/*
 * Forwards the outcome of an API call to the face service as native state 111. Success passes the
 * returned data, and an error passes an empty string. The exception is a stopPreviewError, which
 * is only logged. Exceptions thrown by the service are recorded, not rethrown.
 */
package unnamed;

import android.text.TextUtils;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.toyger.base.face.ToygerFaceService;

public class ProbeResultCallback implements APICallback<String> {
    public final CameraCaptureTask owner;

    public ProbeResultCallback(CameraCaptureTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String data) {
        // The service is read from the owner's host on each call and skipped when it is null.
        ToygerFaceService service = owner.host.faceService;
        if (service != null) {
            try {
                service.updateNativeState(111, data);
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
            }
        }
    }

    @Override
    public final void onError(String errCode, String errMsg, String subCode) {
        // A stopPreviewError leaves the service state unchanged and records an event only when a
        // message is present.
        if ("stopPreviewError".equals(subCode)) {
            if (!TextUtils.isEmpty(errMsg)) {
                RecordService.getInstance().recordEvent(4, "photinusException",
                        "errMsg", errMsg);
            }
        } else {
            ToygerFaceService service = owner.host.faceService;
            if (service != null) {
                try {
                    service.updateNativeState(111, "");
                } catch (Exception e) {
                    RecordService.getInstance().recordException(e);
                }
            }
        }
    }
}
