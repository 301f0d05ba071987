/*
 * Process-wide holder of a face verification session's state: the server protocol and its client
 * config, the context, the device id and security token, the certify id, and the params JSON kept
 * in cachedParams. Config queries read through protocol, so they return only defaults until
 * setProtocol runs. setProtocol also pushes a token and the simple-flags setting into the face
 * SDK's globals. appendGuardToken and appendCameraSupport enrich cachedParams in turn, and
 * sendErrorCode ends a flow by logging and handing the code to the result callback on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.verify.IVerifyResultCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceVerifyManager {
    public static volatile FaceVerifyManager instance;
    public boolean enabledFlag;
    public String deviceId;
    public String sessionId;
    public Context context;
    public IVerifyResultCallBack resultCallback;
    public IDTUIListener uiListener;
    public OSSConfig ossConfig;
    public Protocol protocol;
    public Class detectorClass;
    public ResultHandler resultHandler;
    public Class detectorImplClass;
    public FaceFlowChecker faceHelper;
    public Class tokenServiceClass;
    public Class tokenServiceImplClass;
    public NetworkEnv networkEnv;
    public String useCloud;
    public WeakReference contextRef;
    public String bizToken;
    public JSONObject extraParams;
    /**
     * Camera capability flags. They stay null until probed, and both become N when no camera is
     * found. While a flag is null, appendCameraSupport writes Y for it into the JSON.
     */
    public String zoomSupport = null;
    public String whiteBalanceSupport = null;
    public WishConfig wishConfig;
    public String certifyId;
    public final ToastHost lock = new ToastHost();
    public int maxFrames = 20;
    public int minFrames = 20;
    public boolean enabled = true;
    /**
     * Set the first time getContext finds no context, so Z1045 is sent at most once.
     */
    public final AtomicBoolean contextErrorReported = new AtomicBoolean(false);
    public boolean finished = false;
    public boolean cancelled = false;
    public final HashMap params = new HashMap();
    public boolean initialized;
    public boolean started;
    public boolean paused = false;
    /**
     * Tri-state cache for isNearFarLiveness: -1 means not yet decided, 0 means no, 1 means yes.
     */
    public int livenessCombination = -1;
    public String lastEvent = "";
    public long lastTimestamp = -1L;
    public boolean hasRecorded = false;
    public String certifyToken = "";
    public String region = "";
    public String riskLevel = "0";
    public String riskScore = "0";
    public String riskCode = "0";
    public long costTime = 0;
    public String platform = "ant";
    public String bizId;
    public int maxRetry;
    public String bucketName;
    public boolean dataCollected = false;
    /**
     * Last non-empty token from getDeviceToken; an empty lookup leaves it unchanged.
     */
    public String deviceToken;
    /**
     * Params JSON as last stored by appendCameraSupport or appendGuardToken. It is volatile so
     * other threads read the latest string.
     */
    public volatile String cachedParams = null;

    /**
     * Private, so getInstance creates the only instance; writes through getInstance() below
     * therefore reach this same object.
     */
    private FaceVerifyManager() {}

    /**
     * Lazily creates the shared instance with a check, a lock on the class, then a second check.
     * The field is volatile, so no thread sees a partly built instance, and the locked re-read
     * keeps two threads from each building one.
     */
    public static FaceVerifyManager getInstance() {
        FaceVerifyManager faceVerifyManager = instance;
        if (faceVerifyManager == null) {
            synchronized (FaceVerifyManager.class) {
                faceVerifyManager = instance;
                if (faceVerifyManager == null) {
                    faceVerifyManager = new FaceVerifyManager();
                    instance = faceVerifyManager;
                }
            }
        }
        return faceVerifyManager;
    }

    /**
     * Adds zoomSupport and whiteBalanceSupport to a JSON object string and stores the result in
     * cachedParams. Null, empty or unparsable input is stored and returned unchanged, and parse
     * errors are recorded. Example: "{}" on a device where the lookup finds no camera comes back
     * with both keys set to N.
     */
    public final String appendCameraSupport(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject parseObject = JSON.parseObject(str);
                if (parseObject != null) {
                    // The camera is probed only while either flag is null; once both are set,
                    // later calls reuse them.
                    if (zoomSupport == null || whiteBalanceSupport == null) {
                        baseverify.c cameraHelper = baseverify.c.a();
                        int cameraId = -1;
                        // No camera is assumed until the lookup finds an id; without one,
                        // both features are marked unsupported below.
                        int foundId = baseverify.c.a(1);
                        if (foundId != -1) {
                            cameraId = foundId;
                        }
                        if (cameraId == -1) {
                            getInstance().zoomSupport = "N";
                            getInstance().whiteBalanceSupport = "N";
                        } else {
                            Camera camera = null;
                            try {
                                // The camera is opened only to read its parameters. It is released
                                // afterwards even when reading them threw.
                                camera = Camera.open(cameraId);
                                if (camera != null) {
                                    cameraHelper.a(camera.getParameters());
                                }
                            } catch (Throwable th) {
                                // camera could not be queried; the defaults below are used
                            }
                            if (camera != null) {
                                camera.release();
                            }
                        }
                    }
                    // A flag still null after the probe is reported as Y.
                    if (zoomSupport != null) {
                        parseObject.put("zoomSupport", zoomSupport);
                    } else {
                        parseObject.put("zoomSupport", "Y");
                    }
                    if (whiteBalanceSupport != null) {
                        parseObject.put("whiteBalanceSupport", whiteBalanceSupport);
                    } else {
                        parseObject.put("whiteBalanceSupport", "Y");
                    }
                    String jSONString = parseObject.toJSONString();
                    if (jSONString != null) {
                        str = jSONString;
                    }
                }
            } catch (Throwable th2) {
                RecordService.getInstance().recordException(th2);
            }
        }
        // Reached on every path, including after a caught exception, so cachedParams holds
        // whatever this call returns.
        cachedParams = str;
        return str;
    }

    /**
     * Clears the FACE model for Z1040 or the MOUTH model for A1049, logs the code, then delivers
     * it to resultCallback on the main thread. It calls directly when already on the main thread
     * and otherwise posts a VerifyResultRunnable with the same arguments to the main looper. On
     * the main thread with no callback set, the code is logged but not delivered.
     */
    public final void sendErrorCode(String str, String str2) {
        if ("Z1040".equals(str)) {
            FaceModelLoader.cleanModelByType(getInstance().getContext(), "FACE");
        } else if ("A1049".equals(str)) {
            FaceModelLoader.cleanModelByType(getInstance().getContext(), "MOUTH");
        }
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", str);
        // When file logging is off, the log is flushed at once.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            IVerifyResultCallBack iVerifyResultCallBack = resultCallback;
            if (iVerifyResultCallBack != null) {
                iVerifyResultCallBack.sendResAndExit(str, str2);
                return;
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new VerifyResultRunnable(this, str, str2));
    }

    /**
     * Returns true only when str is non-empty and differs from certifyId, ignoring case; the
     * mismatch is then logged with the action name and j as cost. Example: certifyId "abc" and str
     * "ABC" give false.
     */
    public final boolean isExpired(long j, String str, String str2) {
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase(certifyId)) {
            return false;
        }
        RecordService.getInstance().recordEvent(4, "expiredCertification", "certifyId", str, "actionName", str2, "cost", String.valueOf(j), "errMsg", "NULL");
        return true;
    }

    public final AndroidClientConfig getAndroidClientConfig() {
        ProtocolContent protocolContent;
        Protocol protocol = this.protocol;
        if (protocol == null || (protocolContent = protocol.protocolContent) == null) {
            return null;
        }
        return protocolContent.androidClientConfig;
    }

    public final ProtocolContent getProtocolContent() {
        Protocol protocol = this.protocol;
        if (protocol != null) {
            return protocol.protocolContent;
        }
        return null;
    }

    /**
     * With no context set, falls back to the top activity's application context and sends Z1045
     * once. sendErrorCode calls getContext only for Z1040 and A1049, so this report does not loop.
     * The result can still be null if the top activity is null.
     */
    public final Context getContext() {
        if (context == null) {
            setContext(ActivityStack.instance.getTopActivity());
            if (!contextErrorReported.getAndSet(true)) {
                sendErrorCode("Z1045", null);
            }
        }
        return context;
    }

    /**
     * Cached after the first non-null lookup; a null result is looked up again on the next call.
     */
    public final String getDeviceId() {
        String str = deviceId;
        if (str == null) {
            str = LanguageUtils.getDeviceId();
            deviceId = str;
        }
        return str;
    }

    /**
     * Asks the security component, through reflection, for a token tied to certifyId (an empty
     * string when certifyId is null), reading the code and token fields of the result. It reports
     * the outcome through sReportCrash when that is set. Any failure, including a missing method
     * or field, is caught and reported. Only a non-empty token replaces deviceToken, so the method
     * may return an earlier token or null.
     */
    public final String getDeviceToken() {
        String str = "";
        String str2 = certifyId;
        SgomInfoManager.IReport iReport = SgomInfoManager.sReportCrash;
        Class cls2 = SecurityReflector.securityClass;
        // Without a loaded security class and instance, no lookup happens and the cached token is
        // returned.
        if (cls2 != null && SecurityReflector.securityInstance != null) {
            try {
                Object invoke = cls2.getMethod("getDeviceToken", String.class)
                        .invoke(SecurityReflector.securityInstance, str2 == null ? "" : str2);
                if (invoke != null) {
                    Class cls = invoke.getClass();
                    int intValue = (Integer) cls.getField("code").get(invoke);
                    Object tokenValue = cls.getField("token").get(invoke);
                    String token = tokenValue == null ? "" : String.valueOf(tokenValue);
                    if (10000 != intValue && token.isEmpty()) {
                        str = "";
                    } else {
                        str = token;
                    }
                    if (iReport != null) {
                        iReport.onReport("securityDevcie", "", null, "code", String.valueOf(intValue), "deviceToken", token);
                    }
                } else if (iReport != null) {
                    iReport.onReport("securityDevcie", "", null, "getDeviceTokenError", "Security token is null.");
                }
            } catch (Throwable th) {
                if (iReport != null) {
                    iReport.onReport("securityDevcie", "getDeviceTokenError", th);
                }
            }
        }
        if (!str.isEmpty()) {
            deviceToken = str;
        }
        return deviceToken;
    }

    /**
     * Puts the current device token under guardToken in cachedParams, then runs
     * appendCameraSupport on the result, which adds the camera flags and stores cachedParams
     * again. The camera step also runs when adding the guard token failed.
     */
    public final String appendGuardToken(){
        String deviceToken = getDeviceToken();
        String parms = cachedParams;

        if (!TextUtils.isEmpty(parms)) {
            try {
                JSONObject parseObject = JSON.parseObject(parms);
                parseObject.put("guardToken", deviceToken);
                String jSONString = parseObject.toJSONString();
                synchronized (this) {
                    cachedParams = jSONString;
                }
            } catch (Throwable th) {
                RecordService.getInstance().recordException(th);
            }
        }
        // Its return value is not needed because it stores the same string in cachedParams, which
        // is read next.
        appendCameraSupport(cachedParams);
        return cachedParams;
    }

    /**
     * An explicitly set ossConfig wins. Otherwise the protocol's dtOSSConfig is returned and its
     * bucket name copied to bucketName. That fallback is not stored, so each call reads the
     * protocol again.
     */
    public final OSSConfig getOssConfig() {
        OSSConfig oSSConfig = ossConfig;
        if (oSSConfig != null) {
            return oSSConfig;
        }
        Protocol protocol = this.protocol;
        OSSConfig oSSConfig2 = (protocol == null || protocol.protocolContent == null) ? null : protocol.protocolContent.dtOSSConfig;
        if (oSSConfig2 != null) {
            bucketName = oSSConfig2.BucketName;
        }
        return oSSConfig2;
    }

    public final Context getWeakContext() {
        WeakReference weakReference = contextRef;
        if (weakReference != null) {
            return (Context) weakReference.get();
        }
        return null;
    }

    public final String getSuitableType() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        HashMap<String, String> map;
        // Falls back to "0" when there is no client config, no suitable map or no suitableType
        // key.
        return (androidClientConfig == null || (map = androidClientConfig.suitable) == null || !map.containsKey("suitableType")) ? "0" : androidClientConfig.suitable.get("suitableType");
    }

    public final boolean isAntPlatform() {
        return platform.equals("ant");
    }

    public final boolean isSpecialUi() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        return androidClientConfig != null && androidClientConfig.getUi() == 993;
    }

    public final boolean isNfcDocument() {
        if (protocol == null || protocol.protocolContent == null || protocol.protocolContent.docConfig == null || protocol.protocolContent.docConfig.getColl() == null) {
            return false;
        }
        return "NFC".equals(protocol.protocolContent.docConfig.getColl().opType);
    }

    /**
     * Decides once whether liveness_combination in the algorithm config lists NearFarLiveness, and
     * caches the answer in livenessCombination. With no client config or no algorithm object, the
     * cache stays -1 and false is returned, so the check runs again on the next call.
     */
    public final boolean isNearFarLiveness() {
        JSONArray jSONArray;
        if (livenessCombination == -1) {
            AndroidClientConfig androidClientConfig = getInstance().getAndroidClientConfig();
            if (androidClientConfig != null) {
                JSONObject algorithm = androidClientConfig.getAlgorithm();
                if (algorithm != null) {
                    jSONArray = algorithm.getJSONArray("liveness_combination");
                    if (jSONArray != null && jSONArray.contains("NearFarLiveness")) {
                        livenessCombination = 1;
                    } else {
                        livenessCombination = 0;
                    }
                }
            }
        }
        return livenessCombination == 1;
    }

    public final boolean hasOcrAction() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig == null) {
            return false;
        }
        ArrayList<SDKAction> sdkActionList = androidClientConfig.getSdkActionList();
        if (sdkActionList != null && sdkActionList.size() > 0) {
            for (SDKAction sDKAction : sdkActionList) {
                // The match ignores case, so "OCR" also counts.
                if ("ocr".equalsIgnoreCase(sDKAction.actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Installs a protocol and pushes derived values into the face SDK's globals. The frame info
     * cache gets the client config token when it is non-empty, otherwise the content token.
     * Simple-flags detection is turned off only when simpleFlags has an enable key set to false. A
     * null protocol leaves info_cache as it was and turns detection on.
     */
    public final void setProtocol(Protocol protocol) {
        this.lastTimestamp = -1L;
        this.protocol = protocol;
        if (this.protocol != null && this.protocol.protocolContent != null) {
            if (this.protocol.protocolContent.androidClientConfig != null && !TextUtils.isEmpty(this.protocol.protocolContent.androidClientConfig.token)) {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
            } else {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
            }
        }
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
            return;
        }
        JSONObject simpleFlags = androidClientConfig.getSimpleFlags();
        if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
            SgomInfoManager.setSimpleFlagsDetect(false);
            return;
        }
        SgomInfoManager.setSimpleFlagsDetect(true);
    }

    /**
     * The first non-null context wins and later calls are ignored. The application context is kept
     * instead of the one passed in, so an activity is not held.
     */
    public final void setContext(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Writes the value that getSuitableType reads back; without a client config it does nothing.
     */
    public final void setSuitableType(String str) {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            androidClientConfig.suitable.put("suitableType", str);
        }
    }
}
