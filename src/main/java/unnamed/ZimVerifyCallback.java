/*
 * Receives the outcome of a device verification request and turns it into an APICallback result.
 * Both paths record an event first. On success the raw body is logged when logging is on, then
 * parsed as ZimValidateRes: code 2003 becomes a server error, a valid response becomes success,
 * and anything else error Z1043. Transport failures report Z1012 with the message.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.utils.LogUtils;

import java.util.HashMap;

public class ZimVerifyCallback implements calvatra.a_2 {
    /**
     * Start time in milliseconds, subtracted from the current time to record the verification
     * cost.
     */
    public final long startTime;
    public final String token;
    public final String id;
    public final APICallback callback;

    public ZimVerifyCallback(CloudDeviceUploader cloudDeviceUploader, long startTime, String id, String token, APICallback callback) {
        this.startTime = startTime;
        this.id = id;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String message, Object tag, String url) {
        RecordService.getInstance().recordEvent(4, "VerifyDegradeDeviceResFail", "status", "error", "errMsg", message);
        // callback may be null; then the failure is only recorded.
        if (this.callback != null) {
            this.callback.onError("Z1012", message, null);
        }
    }

    @Override
    public final void onSuccess(int code, String body, Object tag, String url) {
        RecordService.getInstance().recordEvent(2, "VerifyDegradeDeviceResOK", "status", "success", "verifyDegradeCost", String.valueOf(System.currentTimeMillis() - this.startTime));
        // Logging failures are caught and dropped so they never stop result handling.
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(this.id, this.token, body);
            }
        } catch (Throwable th) {
        }
        Object parseObject = null;
        // A malformed body leaves parseObject null, which falls through to the Z1043 error below.
        try {
            parseObject = JSON.parseObject(body, ZimValidateRes.class);
        } catch (Throwable th2) {
        }
        ZimValidateRes zimValidateRes = (ZimValidateRes) parseObject;
        if (zimValidateRes != null) {
            if ("2003".equals(zimValidateRes.Code)) {
                if (this.callback != null) {
                    this.callback.onError("2003", body, "SERVER");
                    return;
                }
                return;
            } else if (zimValidateRes.isValid()) {
                // A non-null sub code is stored with its sub message in the shared manager's
                // params map before the callback runs.
                if (zimValidateRes.ResultObject != null) {
                    FaceVerifyManager faceVerifyManager = FaceVerifyManager.getInstance();
                    String subCode = zimValidateRes.ResultObject.RetCodeSub;
                    String subMessage = zimValidateRes.ResultObject.RetMessageSub;
                    if (subCode != null) {
                        faceVerifyManager.params.put(subCode, subMessage);
                    }
                }
                if (this.callback != null) {
                    HashMap hashMap = new HashMap();
                    // The result object is serialized back to a JSON string under the data key.
                    hashMap.put("data", JSON.toJSONString(zimValidateRes.ResultObject));
                    this.callback.onSuccess(hashMap);
                    return;
                }
                return;
            }
        }
        // Reached for unparsable bodies and for responses that are neither 2003 nor valid.
        if (this.callback != null) {
            this.callback.onError("Z1043", body, null);
        }
    }
}
