/*
 * Handles the server response to a device-init request and reports the result to an optional
 * APICallback. An error records a failure event and reports "Z1012". A success records the elapsed
 * time, parses the body as ZimInitRes and branches on it. A "2003" code is passed on as a server
 * error. A valid response stores sub result codes and an OSS upload config on the
 * FaceVerifyManager singleton, then hands back the result object as JSON under "data". Unparsable
 * or invalid bodies report "Z1043".
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimInitRes;
import com.veldavan.face.utils.LogUtils;

import java.util.HashMap;

public class InitDeviceResCallback implements calvatra.a_2 {
    public final APICallback callback;
    public final long startTime;
    public final String tag;
    /**
     * Passed to the span recorder and to the optional log save, so both records belong to the same
     * request.
     */
    public final String traceId;

    public InitDeviceResCallback(CloudDeviceUploader cloudDeviceUploader, String traceId, long startTime, String tag, APICallback aPICallback) {
        this.traceId = traceId;
        this.startTime = startTime;
        this.tag = tag;
        this.callback = aPICallback;
    }

    @Override
    public final void onError(int i, String str, Object obj, String str2) {
        // The failure event carries the server message; the callback gets it as the second
        // argument.
        RecordService.getInstance().recordEvent(4, "InitDeviceResFail", "status", "error", "errMsg", str);
        APICallback aPICallback = this.callback;
        if (aPICallback != null) {
            aPICallback.onError("Z1012", str, null);
        }
    }

    @Override
    public final void onSuccess(int i, String str, Object obj, String str2) {
        SpanT.record(1981886512, this.traceId);
        String[] strArr = new String[4];
        strArr[0] = "status";
        strArr[1] = "success";
        strArr[2] = "initCost";
        // Elapsed milliseconds since the request started. For example, startTime 1000 and now 1350
        // records initCost "350".
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        RecordService recordService = RecordService.getInstance();
        strArr[3] = String.valueOf(currentTimeMillis);
        recordService.recordEvent(2, "InitDeviceResOK", strArr);
        // Log saving is best effort; any Throwable is swallowed so it cannot stop the response
        // from being handled.
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(this.traceId, this.tag, str);
            }
        } catch (Throwable unused) {
        }
        ZimInitRes zimInitRes = null;
        // Parse failures leave zimInitRes null, and null falls through to the "Z1043" report at
        // the end.
        try {
            zimInitRes = JSON.parseObject(str, ZimInitRes.class);
        } catch (Throwable unused2) {
        }
        APICallback aPICallback = this.callback;
        if (zimInitRes != null) {
            // This check runs before isValid, so a "2003" body is reported as a server error even
            // if it would otherwise count as valid.
            if ("2003".equals(zimInitRes.Code)) {
                if (aPICallback != null) {
                    aPICallback.onError("2003", str, "SERVER");
                    return;
                }
                return;
            } else if (zimInitRes.isValid()) {
                if (zimInitRes.resultObject != null) {
                    FaceVerifyManager faceVerifyManager = FaceVerifyManager.getInstance();
                    String retCodeSub = zimInitRes.resultObject.RetCodeSub;
                    String retMessageSub = zimInitRes.resultObject.RetMessageSub;
                    // Stores the sub message under the sub code in the manager's params, and only
                    // when a sub code exists.
                    if (retCodeSub != null) {
                        faceVerifyManager.params.put(retCodeSub, retMessageSub);
                    }
                }
                // Without a callback nothing below runs, so the manager's bucket name and OSS
                // config stay unchanged.
                if (aPICallback != null) {
                    OSSConfig oSSConfig = new OSSConfig();
                    oSSConfig.AccessKeyId = zimInitRes.getAccessKeyId();
                    oSSConfig.AccessKeySecret = zimInitRes.getAccessKeySecret();
                    oSSConfig.SecurityToken = zimInitRes.getSecurityToken();
                    // An empty or null bucket name is replaced with a fixed placeholder, so
                    // BucketName is never empty.
                    if (TextUtils.isEmpty(zimInitRes.getBucketName())) {
                        oSSConfig.BucketName = "emptyBucketName";
                    } else {
                        oSSConfig.BucketName = zimInitRes.getBucketName();
                    }
                    oSSConfig.FileNamePrefix = zimInitRes.getFileName();
                    oSSConfig.OssEndPoint = zimInitRes.getOssEndPoint();
                    oSSConfig.useOSSAsPossible = true;
                    oSSConfig.backupOssEndPoint = zimInitRes.getBackupOssEndPoint();
                    oSSConfig.backupBucketName = zimInitRes.getBackupBucketName();
                    oSSConfig.ossIpAddress = zimInitRes.getIpAddress();
                    oSSConfig.backupOssIpAddress = zimInitRes.getBackupOssIpAddress();
                    FaceVerifyManager manager = FaceVerifyManager.getInstance();
                    manager.bucketName = oSSConfig.BucketName;
                    manager.ossConfig = oSSConfig;
                    // A null parse result leaves wishControlBiz null, not the text "null".
                    WishConfig parse = WishConfig.parse(zimInitRes.getWishContent(), zimInitRes.getControlConfig());
                    zimInitRes.resultObject.wishControlBiz = parse != null ? JSON.toJSONString(parse) : null;
                    zimInitRes.resultObject.ossConfigBiz = JSON.toJSONString(oSSConfig);
                    HashMap hashMap = new HashMap();
                    hashMap.put("data", JSON.toJSONString(zimInitRes.resultObject));
                    // The listener gets the whole result object, including both added JSON fields,
                    // as one string under "data".
                    aPICallback.onSuccess(hashMap);
                    return;
                }
                return;
            } else if (aPICallback != null) {
                aPICallback.onError("Z1043", str, null);
                return;
            } else {
                return;
            }
        }
        if (aPICallback != null) {
            aPICallback.onError("Z1043", str, null);
        }
    }
}
