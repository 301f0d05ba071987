/*
 * Implements the face-verification request API by building request maps and sending them through
 * PopNetHelper, with a separate path that uploads files to object storage. initSdk stores a
 * NetworkEnv from its parameters. Each network method copies that env's host, app key and secret
 * into PopNetHelper's static fields just before calling PopNetHelper.d, so those statics are
 * shared across calls and hold the values of the latest sender. Responses go to callback adapters
 * built from the caller's APICallback, a start time and the action name. startVerify instead gets
 * its upload result in-line and reports it to the callback before returning.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.network.PopNetHelper;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.OssDomain;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudDeviceUploader implements FaceRequestApi {

    /**
     * Starts as a fresh NetworkEnv and is replaced by initSdk. The field is public, so the null
     * checks in later methods cover assignment from outside.
     */
    public NetworkEnv networkEnv = new NetworkEnv();

    /**
     * Uploads device log lines. params must hold a List of comma-separated strings under "logs".
     * The lines are saved locally when logging is on, then serialised as JSON into UploadInfos for
     * the UploadDeviceInfos action.
     */
    @Override
    public final boolean startLiveness(Map params, APICallback callback) {
        if (params == null) {
            return false;
        } else {
            List logs = (List)params.get("logs");

            try {
                if (LogUtils.needLog()) {
                    try {
                        Iterator iterator = logs.iterator();

                        while(iterator.hasNext()) {
                            String line = (String)iterator.next();
                            // Field 15 of each line is used as the log key. A line with fewer than
                            // 16 fields throws ArrayIndexOutOfBoundsException, which the inner
                            // catch records, and the rest of the lines are skipped because the
                            // loop sits inside that try.
                            LogUtils.save(FaceVerifyManager.getInstance().certifyId, line.split(",")[15], line);
                        }
                    } catch (Throwable e) {
                        RecordService.getInstance().recordException(e);
                    }
                }
            } catch (Throwable e) {
                ;
            }

            HashMap request = MiscUtils.mapOfTwoPairs("BizType", "ALIYUN_CLOUD_AUTH", "AppVersion", "2020-11-12");

            String uploadInfos;
            try {
                // If serialisation throws, an empty UploadInfos is sent and the request still goes
                // out.
                uploadInfos = JSON.toJSONString(logs);
            } catch (Throwable e) {
                uploadInfos = "";
            }

            request.put("UploadInfos", uploadInfos);
            NetworkEnv env = this.networkEnv;
            // These static assignments must come before PopNetHelper.d, and they overwrite
            // whatever an earlier call set.
            PopNetHelper.c = env.safHost;
            PopNetHelper.a = env.appKey;
            PopNetHelper.b = env.appSecret;
            PopNetHelper.d(env, "UploadDeviceInfos", "2020-11-12", request, new FaceVerifyCallbackAdapter(this, callback, params));
            return true;
        }
    }

    /**
     * Starts a device session for zimId by sending the certify id, the meta info and an optional
     * device token. The action name depends on PopNetHelper.c(zimId).
     */
    @Override
    public final boolean startSmartLiveness(Map params, APICallback callback) {
        if (params == null) {
            return false;
        } else {
            String zimId = (String)params.get("zimId");
            String metaInfo = (String)params.get("metaInfo");
            String deviceToken = (String)params.get("deviceToken");
            HashMap request = new HashMap();
            // A null env returns true without sending a request, so the callback is never called
            // on this path.
            if (this.networkEnv == null) {
                return true;
            } else {
                // DeviceToken is added only when it is neither null nor empty. Otherwise the key
                // is left out of the request.
                if (!TextUtils.isEmpty(deviceToken)) {
                    request.put("DeviceToken", deviceToken);
                }

                request.put("CertifyId", zimId);
                request.put("MetaInfo", metaInfo);
                NetworkEnv env = this.networkEnv;
                PopNetHelper.c = env.safHost;
                PopNetHelper.a = env.appKey;
                PopNetHelper.b = env.appSecret;
                String action;
                // When PopNetHelper.c returns false, the security variant InitDeviceSecurity is
                // used and the request carries an extra AppVersion entry. Otherwise plain
                // InitDevice is sent without one.
                if (!PopNetHelper.c(zimId)) {
                    action = "InitDeviceSecurity";
                    request.put("AppVersion", "2021-07-01");
                } else {
                    action = "InitDevice";
                }

                // Taken before logging and dispatch, and handed to the response callback together
                // with the action name.
                long startTime = System.currentTimeMillis();

                try {
                    // Logging failures are swallowed so that they never stop the request.
                    if (LogUtils.needLog()) {
                        LogUtils.save(zimId, action, request.toString());
                    }
                } catch (Throwable e) {
                    ;
                }

                PopNetHelper.d(this.networkEnv, action, "2019-03-07", request, new InitDeviceResCallback(this, zimId, startTime, action, callback));
                return true;
            }
        }
    }

    /**
     * Uploads one file to object storage, using the OSSConfig under "ossConfig" and the fileName,
     * fileContent and type entries from params. params must be non-null because containsKey is
     * called on it directly.
     */
    @Override
    public final boolean startVerify(HashMap params, APICallback callback) {
        // When ossConfig is missing and the callback is null, control falls through to the final
        // return false, so the result is the same but nothing is reported.
        if (!params.containsKey("ossConfig")) {
            if (callback != null) {
                callback.onError(null, "NULL", null);
                return false;
            }
        } else {
            Object configObject = params.get("ossConfig");
            if (configObject instanceof OSSConfig) {
                OSSConfig config = (OSSConfig)configObject;
                String fileName = (String)params.get("fileName");
                byte[] fileContent = (byte[])params.get("fileContent");
                String type = (String)params.get("type");
                OssDomain ossDomain = config.ossDomain;
                String ossIpAddress;
                // MAIN_IP and BACKUP_IP each need their matching address to be non-empty, and any
                // other domain uses an empty address. For example, BACKUP_IP with an empty
                // backupOssIpAddress reports backupOssIpAddressIsNull and returns false.
                if (ossDomain == OssDomain.MAIN_IP) {
                    ossIpAddress = config.ossIpAddress;
                    if (TextUtils.isEmpty(ossIpAddress)) {
                        if (callback != null) {
                            callback.onError(null, "ossIpAddressIsNull", null);
                            return false;
                        }

                        return false;
                    }
                } else if (ossDomain == OssDomain.BACKUP_IP) {
                    ossIpAddress = config.backupOssIpAddress;
                    if (TextUtils.isEmpty(ossIpAddress)) {
                        if (callback != null) {
                            callback.onError(null, "backupOssIpAddressIsNull", null);
                        }

                        return false;
                    }
                } else {
                    ossIpAddress = "";
                }

                OssClient.OssResult result;
                // File names containing "chameleon" go through ApiRequestFactory, which receives
                // no IP address. All other names go through OssUploader2 with the chosen address.
                if (fileName != null && fileName.contains("chameleon")) {
                    result = ApiRequestFactory.buildRequest(config.OssEndPoint, config.AccessKeyId, config.AccessKeySecret, config.SecurityToken, config.BucketName, fileName, type, fileContent);
                } else {
                    result = OssUploader2.uploadFile(config.OssEndPoint, config.AccessKeyId, config.AccessKeySecret, config.SecurityToken, config.BucketName, fileName, ossIpAddress, type, fileContent);
                }

                // A failed upload still returns true: the return value says that an upload was
                // attempted, and success or failure reaches the caller only through the callback.
                if (callback != null) {
                    if (result.success) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(null, result.message, null);
                    }
                }

                return true;
            }

            // Reached when ossConfig is present but is not an OSSConfig, which includes a null
            // value.
            if (callback != null) {
                callback.onError(null, "NULL", null);
                return false;
            }
        }

        return false;
    }

    /**
     * Sends the final verification. It runs the reflected security hook, fills CertifyId,
     * CertifyData and an ExtInfo JSON from the FaceVerifyParams under "validateParams", can add
     * image hashes, and then dispatches VerifyDevice or VerifyDeviceSecurity.
     */
    @Override
    public final boolean startVerifyFallback(HashMap params, APICallback callback) {
        if (params == null) {
            return false;
        } else {
            SecurityReflector.invokeGuard(-1773006078, (Object[])null);
            SgomInfoManager.IReport reportCrash = SgomInfoManager.sReportCrash;
            Object securityInstance = SecurityReflector.securityInstance;
            Method securityMethod = SecurityReflector.securityMethod;
            // Invoke the reflected security hook; failures are only reported.
            if (securityInstance != null && securityMethod != null) {
                try {
                    securityMethod.invoke(securityInstance, (Object[])null);
                } catch (Throwable e) {
                    if (reportCrash != null) {
                        reportCrash.onReport("securityDevcie", "lxError", e);
                    }
                }
            }

            // validateParams is not null-checked, so a map without it throws NullPointerException
            // at the next put.
            FaceVerifyParams validateParams = (FaceVerifyParams)params.get("validateParams");
            Boolean ossErrorRetry = (Boolean)params.get("ossErrorRetry");
            HashMap request = new HashMap();
            request.put("CertifyId", validateParams.sessionId);
            request.put("CertifyData", validateParams.language);
            JSONObject extInfo = new JSONObject();
            OCRInfo ocrInfo = validateParams.ocrInfo;
            if (ocrInfo != null) {
                extInfo.put("confirmCertName", ocrInfo.name);
                extInfo.put("confirmCertNo", validateParams.ocrInfo.num);
            }

            if (!TextUtils.isEmpty(validateParams.bizNo)) {
                extInfo.put("videoFileName", validateParams.bizNo);
                extInfo.put("videoFileMd5", validateParams.moduleName);
            }

            extInfo.put("finalBucket", FaceVerifyManager.getInstance().lastEvent);
            String text = validateParams.token;
            if (!TextUtils.isEmpty(text)) {
                extInfo.put("metaInfo", text);
            }

            AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            // When the client config asks for the rare-character UI, the manager's sessionId and
            // bizId are sent as cert_name and cert_no and then cleared to empty. A second call
            // therefore sends empty values.
            if (clientConfig != null && clientConfig.getNavi() != null && clientConfig.getNavi().isNeedRareCharUi()) {
                extInfo.put("cert_name", FaceVerifyManager.getInstance().sessionId);
                FaceVerifyManager.getInstance().sessionId = "";
                extInfo.put("cert_no", FaceVerifyManager.getInstance().bizId);
                FaceVerifyManager.getInstance().bizId = "";
            }

            // Runs only when ossErrorRetry is true. Each config item whose sequence is 0, 3 or 4
            // and whose file path ends in .jpeg maps its path to FileNameBuilder.encodeBase64 of
            // its hash. A null or empty config list adds no base64Info entry at all.
            if (ossErrorRetry != null && ossErrorRetry) {
                JSONObject base64Info = new JSONObject();
                ArrayList configs = OssConfigManager.instance.allConfigs;
                if (configs != null && !configs.isEmpty()) {
                    for(int index = 0; index < configs.size(); ++index) {
                        int sequence = ((OssConfigManager.ConfigItem)configs.get(index)).sequence;
                        if (sequence == 0 || sequence == 3 || sequence == 4) {
                            String filePath = ((OssConfigManager.ConfigItem)configs.get(index)).filePath;
                            if (filePath != null) {
                                if (filePath.endsWith(".jpeg")) {
                                    String path = ((OssConfigManager.ConfigItem)configs.get(index)).filePath;
                                    byte[] hash = ((OssConfigManager.ConfigItem)configs.get(index)).hash;
                                    String encoded = FileNameBuilder.encodeBase64(hash);
                                    base64Info.put(path, encoded);
                                }
                            }
                        }
                    }

                    String base64Json = base64Info.toJSONString();
                    request.put("base64Info", base64Json);
                }
            }

            text = extInfo.toJSONString();
            request.put("ExtInfo", text);
            NetworkEnv env = this.networkEnv;
            PopNetHelper.c = env.safHost;
            PopNetHelper.a = env.appKey;
            PopNetHelper.b = env.appSecret;
            long startTime = System.currentTimeMillis();
            String action;
            // Uses the same rule as startSmartLiveness: when PopNetHelper.c returns false, the
            // security action is chosen and the extra AppVersion entry is added.
            if (!PopNetHelper.c(validateParams.sessionId)) {
                action = "VerifyDeviceSecurity";
                request.put("AppVersion", "2021-07-01");
            } else {
                action = "VerifyDevice";
            }

            try {
                if (LogUtils.needLog()) {
                    LogUtils.save(validateParams.sessionId, action, request.toString());
                }
            } catch (Throwable e) {
                ;
            }

            PopNetHelper.d(this.networkEnv, action, "2019-03-07", request, new VerifyDeviceCallback(this, startTime, validateParams, action, callback));
            return true;
        }
    }

    /**
     * Replaces networkEnv only when params hold a NetworkEnv. Any other value, including null,
     * keeps the current env, but params itself must be non-null.
     */
    @Override
    public final void initSdk(Context context, HashMap params) {
        Object env = params.get("networkEnv");
        if (env != null && env instanceof NetworkEnv) {
            this.networkEnv = (NetworkEnv)env;
        }
    }

    /**
     * Sends VerifyDegradeDevice with the same certify id, meta info and optional device token as
     * startSmartLiveness, but always under this one action and reporting through an
     * AuthDegradeApiCallback. Unlike startSmartLiveness, a null env returns false here, and params
     * must be non-null.
     */
    @Override
    public final boolean requestFaceCheck(HashMap params, AuthDegradeApiCallback callback) {
        String zimId = (String)params.get("zimId");
        String metaInfo = (String)params.get("metaInfo");
        String deviceToken = (String)params.get("deviceToken");
        HashMap request = new HashMap();
        if (this.networkEnv == null) {
            return false;
        } else {
            if (!TextUtils.isEmpty(deviceToken)) {
                request.put("DeviceToken", deviceToken);
            }

            request.put("CertifyId", zimId);
            request.put("MetaInfo", metaInfo);
            NetworkEnv env = this.networkEnv;
            PopNetHelper.c = env.safHost;
            PopNetHelper.a = env.appKey;
            PopNetHelper.b = env.appSecret;
            String action = "VerifyDegradeDevice";
            long startTime = System.currentTimeMillis();

            try {
                if (LogUtils.needLog()) {
                    LogUtils.save(zimId, "VerifyDegradeDevice", request.toString());
                }
            } catch (Throwable e) {
                ;
            }

            PopNetHelper.d(this.networkEnv, "VerifyDegradeDevice", "2019-03-07", request, new ZimVerifyCallback(this, startTime, zimId, action, callback));
            return true;
        }
    }
}
