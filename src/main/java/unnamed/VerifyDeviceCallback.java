/*
 * Handles the response to a device-verification request and reports one outcome to an optional
 * APICallback. onError forwards the numeric code as a string together with the message. onSuccess
 * records a timing event, may save the raw body to the log and parses it as ZimValidateRes. It
 * then reports an error for code 2003, success for a valid response, or Z1043 for anything else,
 * including bodies that fail to parse.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.utils.LogUtils;

import java.util.HashMap;

public class VerifyDeviceCallback implements calvatra.a_2 {
    public final APICallback callback;
    public final long startTime;
    public final String token;
    public final FaceVerifyParams request;

    /**
     * The CloudDeviceUploader argument is not stored; startTime is the millisecond clock value
     * from which elapsed time is measured.
     */
    public VerifyDeviceCallback(CloudDeviceUploader cloudDeviceUploader, long startTime, FaceVerifyParams faceVerifyParams, String token, APICallback aPICallback) {
        this.startTime = startTime;
        this.request = faceVerifyParams;
        this.token = token;
        this.callback = aPICallback;
    }

    @Override
    public final void onError(int i, String str, Object obj, String str2) {
        APICallback aPICallback = this.callback;
        if (aPICallback != null) {
            aPICallback.onError(String.valueOf(i), str, null);
        }
    }

    @Override
    public final void onSuccess(int i, String str, Object obj, String str2) {
        // verifyCost is the wall-clock time since startTime: for a startTime of 1000 and a current
        // time of 1450, it is "450".
        RecordService.getInstance().recordEvent(2, "VerifyDeviceResOK",
                "status", "true",
                "content", str,
                "verifyCost", String.valueOf(System.currentTimeMillis() - this.startTime)
        );
        try {
            // Any Throwable from logging is swallowed, so it cannot stop the response from being
            // handled.
            if (LogUtils.needLog()) {
                LogUtils.save(this.request.sessionId, this.token, str);
            }
        } catch (Throwable unused) {
        }
        ZimValidateRes zimValidateRes = null;
        try {
            // A body that fails to parse leaves zimValidateRes null and ends in the Z1043 error
            // below.
            ZimValidateRes parsedRes = JSON.parseObject(str, ZimValidateRes.class);
            zimValidateRes = parsedRes;
        } catch (Throwable unused2) {
        }
        APICallback aPICallback = this.callback;
        if (zimValidateRes != null) {
            // The 2003 check comes before isValid, so that code is reported as a SERVER error
            // whatever isValid would say.
            if ("2003".equals(zimValidateRes.Code)) {
                if (aPICallback != null) {
                    aPICallback.onError("2003", str, "SERVER");
                    return;
                }
                return;
            } else if (zimValidateRes.isValid()) {
                HashMap hashMap = new HashMap<>();
                hashMap.put("data", JSON.toJSONString(zimValidateRes.ResultObject));
                FaceVerifyManager lo = FaceVerifyManager.getInstance();
                String retCodeSub = zimValidateRes.getRetCodeSub();
                String retMessageSub = zimValidateRes.getRetMessageSub();
                // A sub-result code, when present, is stored with its message in
                // FaceVerifyManager's params before the callback runs.
                if (retCodeSub != null) {
                    lo.params.put(retCodeSub, retMessageSub);
                } else {
                    lo.getClass();
                }
                if (aPICallback != null) {
                    aPICallback.onSuccess(hashMap);
                    return;
                }
                return;
            } else {
                if (aPICallback != null) {
                    aPICallback.onError("Z1043", "NET_RESPONSE_INVALID", str);
                    return;
                }
                return;
            }
        }
        if (aPICallback != null) {
            aPICallback.onError("Z1043", "NET_RESPONSE_INVALID", str);
        }
    }
}
