/*
 * Keeps the state of one verification session in a process-wide singleton: caller settings,
 * callbacks and UI hooks, and the Protocol received for the session. Config-driven getters walk
 * protocol.protocolContent and fall back to null, "0", false or a fixed number when any link is
 * missing. Some values are derived on first use and cached in fields, such as ossExpireTime and
 * nearFarMode, and setProtocol clears the expiry cache so it is recomputed for the new protocol.
 * Errors go through sendErrorAndExit, which hands them to verifyCallback on the main thread.
 * resetState clears the per-session part between runs.
 */
package verify;

import base.ApplicationHolder;
import base.DefaultUiListener2;
import storage.StorageUtil;
import util.CustomUiConfigFactory;
import util.SdkUtil;
import util.StreamUtil;
import util.IdGenerator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.CustomUIConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.SceneEnv;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化相关的参数配置，保存在此类中
 */
public class VerifyContext {

    /**
     * Held weakly so this long-lived singleton does not keep the Context alive; getContextRef
     * returns null once the reference is cleared or collected.
     */
    public WeakReference<Context> contextRef;
    public boolean isLandscape; //是否横屏

    public Class activityClass;
    public boolean isSkipVerify;

    public boolean isCloudMode; //是否是云测模式

    public Protocol protocol;
    public WishConfig wishConfig;
    public String verifyToken;
    public String certifyId;
    public String encryptedToken;
    public String bizParams;
    public String bizId; //业务id
    public String sceneCode;
    public String sessionUuid;
    public NetworkEnv networkEnv;
    public boolean isSilentMode;
    public boolean isOcrOnly; //是否只走ocr模式
    /**
     * Caller-supplied pairs; getErrorMessage looks an error code up here before the bundled asset,
     * and resetState empties the map.
     */
    public Map<String, String> extraParamMap = new HashMap<>();
    public JSONObject extraInfo; //额外附加的参数
    public IFlowCheck flowCheck; //流程校验回调

    public Class<? extends IDTFragment> resultFragmentClass;
    public Class<? extends IDTFragment> mainFragmentClass;
    public Class<? extends IDTFragment> liveFragmentClass;
    public Class<? extends IDTLoadingFragment> loadingFragmentClass;

    public boolean isAuthorized;

    /**
     * Cache for isNearFarLiveness; resetState puts it back to -1 so the config is read again.
     */
    public int nearFarMode = -1;

    public String sceneTag = ""; //用来标记是哪种流程

    public String ossKey;

    public String initStage = "";

    /**
     * -1 means not yet computed; getOssExpireTime fills it, and setProtocol and resetState set it
     * back to -1.
     */
    public long ossExpireTime = -1;
    public boolean isFaceVerifyDone;

    public String appSource = "0";
    public String environmentType = "0";
    public String sysCode = "0";


    public String cachedMessage = "";

    public OSSConfig ossConfig;
    public IVerifyResultCallBack verifyCallback;
    public IOcrResultCallback ocrCallback;
    /**
     * Created eagerly and not touched by resetState, so getDefaultUiListener returns this object
     * unless the field is reassigned.
     */
    public DefaultUiListener2 defaultUiListener = new DefaultUiListener2();
    public IDTUIListener uiListener;  //自定义ui的回调
    public CustomUIConfig customUIConfig; //自定义ui的配置文件
    public List<byte[]> frameDataList;

    public String channelType = "ant";

    /**
     * Both default to 20; setFrameMin and setFrameMax accept only positive values.
     */
    public int videoFrameMin = 20;
    public int videoFrameMax = 20;

    /**
     * Updated by refreshEncryption from the upload config; it becomes false only when that config
     * sets encryptionDegrade.
     */
    public boolean encryptionEnabled = true;
    public String bucketName;
    /**
     * getContext flips this on its first fallback to ApplicationHolder; resetState does not reset
     * it, so Z1045 is sent at most once per instance.
     */
    public AtomicBoolean contextInitialized = new AtomicBoolean(false); //防止多次执行回调

    /**
     * Each new instance starts with a fresh session id.
     */
    public VerifyContext() {
        sessionUuid = IdGenerator.generateId();
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile VerifyContext instance = null;

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static VerifyContext getInstance() {
        if (instance == null) {
            synchronized (VerifyContext.class) {
                if (instance == null) {
                    instance = new VerifyContext();
                }
            }
        }
        return instance;
    }

    public String getEnvironmentType() {
        return environmentType;
    }

    public void setSkipVerify(boolean isSkipVerify) {
        this.isSkipVerify = isSkipVerify;
    }

    public NetworkEnv getNetworkEnv() {
        return networkEnv;
    }

    public VerifyContext setBizParams(String bizParams) {
        this.bizParams = bizParams;
        return this;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    /**
     * An explicitly set ossConfig wins; otherwise the protocol's dtOSSConfig is returned and its
     * BucketName copied into bucketName, so getBucketName matches the config in use. Null when
     * neither exists.
     */
    public OSSConfig resolveOssConfig() {
        if (ossConfig != null) {
            return ossConfig;
        } else {
            OSSConfig dtOssConfig = getDtOssConfig();
            if (dtOssConfig != null) {
                bucketName = dtOssConfig.BucketName;
            }
            return dtOssConfig;
        }
    }

    public void setEnvironmentType(String environmentType) {
        this.environmentType = environmentType;
    }

    public IOcrResultCallback getOcrCallback() {
        return ocrCallback;
    }

    public void setNetworkEnv(NetworkEnv networkEnv) {
        this.networkEnv = networkEnv;
    }

    /**
     * Returns the cached value when present; otherwise parses sysTime from the client config's
     * SceneEnv, divides it by 1000 and adds 15 * 60 = 900. Example: sysTime "120000" gives 120 +
     * 900 = 1020, which is cached.
     */
    public long getOssExpireTime() {
        if (ossExpireTime != -1) {
            return ossExpireTime;
        }

        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            SceneEnv sceneEnv = androidClientConfig.getSceneEnv();
            if (sceneEnv != null) {
                try {
                    long time = Long.parseLong(sceneEnv.sysTime);
                    // A zero sysTime is logged and nothing is cached, so -1 is returned and the
                    // next call tries again.
                    if (time != 0) {
                        ossExpireTime = time / 1000 + 15 * 60;
                    } else {
                        RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                    }
                } catch (Throwable throwable) {
                    // Parse failures, such as a null or non-numeric sysTime, are logged the same
                    // way and also leave -1.
                    RecordService
                        .getInstance()
                        .recordEvent(3, "ossExpiresException", "errMsg", RecordService.getStackTraceString(throwable));
                }
            }
        }

        return ossExpireTime;
    }

    public VerifyContext setOcrCallback(IOcrResultCallback ocrCallback) {
        this.ocrCallback = ocrCallback;
        return this;
    }

    public String getOssKey() {
        return ossKey;
    }

    public void setFaceVerifyDone(boolean faceVerifyDone) {
        isFaceVerifyDone = faceVerifyDone;
    }

    public String getBizId() {
        return bizId;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
        RecordService.getInstance().resetLogFilePath(); // 重置log路径
    }

    /**
     * Strips the "VerifyError|" marker, then prefers a message stored in extraParamMap under the
     * bare code; only when that is empty does it read the dtf_code_config.json asset, trying the
     * code first and then code + "-Android". Asset messages get the code appended: code "Z1001"
     * mapped to "msg" returns "msg（Z1001)", with a full-width opening parenthesis.
     */
    public String getErrorMessage(String errorCode) {
        if (errorCode.startsWith("VerifyError|")) {
            // String.replace removes every occurrence of the marker, not only the leading one.
            errorCode = errorCode.replace("VerifyError|", "");
        }
        String result = VerifyContext.getInstance().getExtraParam(errorCode);

        if (TextUtils.isEmpty(result)) {
            try {
                InputStream inputStream = appContext.getResources().getAssets().open("dtf_code_config.json");
                String string = StreamUtil.readString(inputStream);
                JSONObject jsonObject = JSON.parseObject(string);
                if (jsonObject.containsKey(errorCode)) {
                    result = jsonObject.getString(errorCode) + "（" + errorCode + ")";
                } else if (jsonObject.containsKey(errorCode + "-Android")) {
                    result = jsonObject.getString(errorCode + "-Android") + "（" + errorCode + ")";
                } else {
                    // An unknown code is logged and the result stays as read from extraParamMap,
                    // null or empty.
                    RecordService
                        .getInstance()
                        .recordEvent(4, "errConfigParseError", "msg", errorCode + "'s reason is not exist.");
                }
            } catch (Throwable throwable) {
            }
        }
        return result;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getExtraParam(String key) {
        return extraParamMap.get(key);
    }

    public Context getContextRef() {
        if (contextRef != null) {
            return contextRef.get();
        } else {
            return null;
        }

    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public VerifyContext setVerifyCallback(IVerifyResultCallBack verifyCallback) {
        this.verifyCallback = verifyCallback;
        return this;
    }

    /**
     * Reads "suitableType" from the client config's suitable map; "0" when there is no config, no
     * map or no such key.
     */
    public String getSuitableType() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            HashMap<String, String> suitable = androidClientConfig.suitable;
            if (suitable != null && suitable.containsKey("suitableType")) {
                return androidClientConfig.suitable.get("suitableType");
            } else {
                return "0";
            }
        } else {
            return "0";
        }

    }

    public VerifyContext setOcrOnly(boolean ocrOnly) {
        isOcrOnly = ocrOnly;
        return this;
    }

    public int getFrameMin() {
        return videoFrameMin;
    }

    /**
     * The old weak reference is cleared before being replaced, so anyone still holding it sees
     * null.
     */
    public void setContextRef(Context context) {
        if (contextRef != null) {
            contextRef.clear();
        }
        this.contextRef = new WeakReference<>(context);
    }

    public int getFrameMax() {
        return videoFrameMax;
    }

    /**
     * Writes into the client config's suitable map, so getSuitableType returns the new value;
     * without a client config nothing is stored.
     */
    public void setSuitableType(String suitableType) {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            androidClientConfig.suitable.put("suitableType", suitableType);
        }

    }

    public Class<? extends IDTLoadingFragment> getLoadingFragmentClass() {
        return loadingFragmentClass;
    }

    /**
     * Zero or negative values are ignored and the previous value, by default 20, is kept.
     */
    public void setFrameMin(int frameMin) {
        if (frameMin > 0) {
            this.videoFrameMin = frameMin;
        }
    }

    public Class<? extends IDTFragment> getLiveFragmentClass() {
        return liveFragmentClass;
    }

    /**
     * Same positive-only rule as setFrameMin.
     */
    public void setFrameMax(int frameMax) {
        if (frameMax > 0) {
            this.videoFrameMax = frameMax;
        }
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    /**
     * A non-null class is logged as a customContent event of type "guide" with its class name;
     * null only clears the field.
     */
    public VerifyContext setLoadingFragmentClass(Class<? extends IDTLoadingFragment> loadingFragmentClass) {
        this.loadingFragmentClass = loadingFragmentClass;
        if (loadingFragmentClass != null) {
            RecordService
                .getInstance()
                .recordEvent(2, "customContent", "type", "guide", "msg", loadingFragmentClass.getName());
        }
        return this;
    }

    public WishConfig getWishConfig() {
        return wishConfig;
    }

    /**
     * A non-null class is logged as a customContent event of type "liveness"; null only clears the
     * field.
     */
    public void setLiveFragmentClass(Class<? extends IDTFragment> liveFragmentClass) {
        this.liveFragmentClass = liveFragmentClass;
        if (liveFragmentClass != null) {
            RecordService
                .getInstance()
                .recordEvent(2, "customContent", "type", "liveness", "msg", liveFragmentClass.getName());
        }
    }

    public Class<? extends IDTFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }

    public void setUiListener(IDTUIListener uiListener) {
        this.uiListener = uiListener;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setLandscape(boolean landscape) {
        this.isLandscape = landscape;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * A non-null wish config first resets CustomUiConfigFactory; setting null leaves the factory
     * as it is.
     */
    public void setWishConfig(WishConfig wishConfig) {
        if (wishConfig != null) {
            CustomUiConfigFactory.reset();
        }
        this.wishConfig = wishConfig;
    }

    public void setMainFragmentClass(Class<? extends IDTFragment> mainFragmentClass) {
        this.mainFragmentClass = mainFragmentClass;
    }

    /**
     * encryptionEnabled becomes the inverse of encryptionDegrade; without a client or upload
     * config the current value is kept.
     */
    public void refreshEncryption() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null && androidClientConfig.getUpload() != null) {
            this.encryptionEnabled = !androidClientConfig.getUpload().encryptionDegrade;
        }
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * Exact, case-sensitive match against the default channel "ant".
     */
    public boolean isAntChannel() {
        return channelType.equals("ant");
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public boolean isCloudMode() {
        return isCloudMode;
    }

    /**
     * Detection is switched off only when simpleFlags has an "enable" key whose value is false; a
     * missing client config also switches it on. setProtocol calls this for each new protocol.
     */
    public void applySimpleFlagsDetect() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
        } else {
            //如果simpleFlags为空，则默认开启
            JSONObject simpleFlags = androidClientConfig.getSimpleFlags();
            if (simpleFlags != null && simpleFlags.containsKey("enable")) {
                if (!simpleFlags.getBooleanValue("enable")) {
                    SgomInfoManager.setSimpleFlagsDetect(false);
                } else {
                    SgomInfoManager.setSimpleFlagsDetect(true);
                }
            } else {
                SgomInfoManager.setSimpleFlagsDetect(true);
            }
        }
    }

    public boolean isSilentMode() {
        return isSilentMode;
    }

    /**
     * Asks StorageUtil for a token keyed by verifyToken; a non-empty answer replaces
     * encryptedToken, otherwise the previous encryptedToken is returned unchanged.
     */
    public String resolveDeviceToken() {
        String s = StorageUtil.getDeviceToken(verifyToken);
        if (s != null && !s.isEmpty()) {
            encryptedToken = s;
        }
        return encryptedToken;
    }



    /**
     * Null keys are dropped; a null value is stored as given.
     */
    public void putExtraParam(String key, String value) {
        if (key != null) {
            extraParamMap.put(key, value);
        }
    }

    /**
     * True only when a client config exists and its ui value is exactly 993.
     */
    public boolean isCustomUi() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        return androidClientConfig != null && androidClientConfig.getUi() == 993;
    }

    /**
     * 刷新guardToken，并写入业务参数
     */
    public String refreshGuardToken() {
        // encryptedToken is refreshed first and then written into bizParams under "guardToken";
        // empty bizParams, or text that does not parse to a JSON object, leaves bizParams
        // unchanged while the token is still returned.
        String s = refreshDeviceToken();
        if (!TextUtils.isEmpty(bizParams)) {
            try {
                JSONObject jsonObject = JSON.parseObject(bizParams);
                jsonObject.put("guardToken", s);
                bizParams = jsonObject.toJSONString();
            } catch (Throwable throwable) {
            }
        }
        return s;
    }

    /**
     * Logs the param type, builds a config through CustomUiConfigFactory and keeps it only if it
     * is valid, so an invalid request leaves the previous customUIConfig; the factory's error
     * message is returned either way.
     */
    public String updateCustomUiConfig(int paramType, String paramValue) {
        RecordService.getInstance().recordEvent(2, "customContent", "type", "ui", "paramType", String.valueOf(paramType));
        CustomUIConfig customUICfg = CustomUiConfigFactory.create(paramType, paramValue);
        if (customUICfg.isValid()) {
            customUIConfig = customUICfg;
        }
        return customUICfg.getErrMsg();
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    /**
     * The code is logged and, when file logging is off, RecordService is flushed before the
     * callback runs. The callback is called on the main thread: posted there from other threads,
     * called directly when already on it. The posted Runnable reads verifyCallback when it runs,
     * so a resetState in between means nothing is delivered.
     */
    public void sendErrorAndExit(String errorCode, String errorMessage) {
        // Only Z1040 calls getContext here, so the Z1045 report that getContext may send cannot
        // loop back into this branch.
        if ("Z1040".equals(errorCode)) {
            SdkUtil.prepareExit(VerifyContext.getInstance().getContext());
        }

        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errorCode);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (verifyCallback != null) {
                        verifyCallback.sendResAndExit(errorCode, errorMessage);
                    }
                }
            });
        } else {
            if (verifyCallback != null) {
                verifyCallback.sendResAndExit(errorCode, errorMessage);
            }
        }
    }

    /**
     * Reads only the explicitly set ossConfig; the protocol's dtOSSConfig is not consulted, so
     * this stays false until setOssConfig is called.
     */
    public boolean isOssPreferred() {
        return ossConfig != null ? ossConfig.useOSSAsPossible : false;
    }

    /**
     * Same check as checkCertifyExpired; the logged errMsg becomes "NULL".
     */
    public boolean checkExpired(String certifyId, String actionName, long cost) {
        return checkCertifyExpired(certifyId, actionName, cost, null);
    }

    public boolean isSkipVerify() {
        return isSkipVerify;
    }

    /**
     * An id counts as expired when it is non-empty and differs from verifyToken, ignoring case;
     * the mismatch is logged. Example: token "abc" with id "ABC" gives false, with id "abd" gives
     * true. An empty id never counts, while after resetState the token is "", so any non-empty id
     * is expired.
     */
    public boolean checkCertifyExpired(String certifyId, String actionName, long cost, String errMsg) {
        if (!TextUtils.isEmpty(certifyId) && !certifyId.equalsIgnoreCase(getVerifyToken())) {
            RecordService
                .getInstance()
                .recordEvent(
                    4,
                    "expiredCertification",
                    "certifyId",
                    certifyId,
                    "actionName",
                    actionName,
                    "cost",
                    String.valueOf(cost),
                    "errMsg",
                    TextUtils.isEmpty(errMsg) ? "NULL" : errMsg);
            return true;
        } else {
            return false;
        }
    }

    //查看是否是NFC模式
    public boolean isNfcCollection() {
        // Null-safe walk down to the doc config's collection settings; a missing link means not
        // NFC, and opType must equal "NFC" exactly.
        if (protocol != null && protocol.protocolContent != null && protocol.protocolContent.docConfig != null && protocol.protocolContent.docConfig.getColl() != null) {
            String opType = protocol.protocolContent.docConfig.getColl().opType;
            return "NFC".equals(opType);
        } else {
            return false;
        }
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    /**
     * 返回应用context，为空时从ApplicationHolder获取，并且只上报一次Z1045
     *
     * @return
     */
    public Context getContext() {
        // setAppContext ignores null, so the result can still be null after the ApplicationHolder
        // fallback. The Z1045 report fires on the first fallback only.
        if (appContext == null) {
            setAppContext(ApplicationHolder.getInstance().getContext());
            if (!contextInitialized.getAndSet(true)) {
                sendErrorAndExit("Z1045", null);
            }
        }
        return appContext;
    }

    /**
     * Null when protocol or its content is missing; most config-driven getters start here.
     */
    public AndroidClientConfig getAndroidClientConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.androidClientConfig;
        } else {
            return null;
        }
    }

    //是否支持近远景活体
    public boolean isNearFarLiveness() {
        //-1初始化状态，下次不再获取配置；0无；1有
        if (nearFarMode == -1) {
            // Reads through the singleton, not this object. Without a client config or algorithm
            // object nearFarMode stays -1 and the lookup repeats on the next call; once 0 or 1 is
            // stored it is reused until resetState.
            AndroidClientConfig androidClientConfig = VerifyContext.getInstance().getAndroidClientConfig();
            if (androidClientConfig != null) {
                JSONObject algorithm = androidClientConfig.getAlgorithm();
                if (algorithm != null) {
                    JSONArray jsonArray = algorithm.getJSONArray("liveness_combination");
                    // Matches only an element equal to the string "NearFarLiveness" in
                    // liveness_combination.
                    if (jsonArray != null && jsonArray.contains("NearFarLiveness")) {
                        nearFarMode = 1;
                    } else {
                        nearFarMode = 0;
                    }
                }
            }
        }

        return nearFarMode == 1;
    }

    public AndroidDocConfig getDocConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.docConfig;
        } else {
            return null;
        }
    }

    public boolean hasOcrAction() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig == null) {
            return false;
        } else {
            //sdk端的动作链
            ArrayList<SDKAction> sdkActions = androidClientConfig.getSdkActionList();
            if (sdkActions != null && sdkActions.size() > 0) {
                for (SDKAction sdkAction : sdkActions) {
                    if ("ocr".equalsIgnoreCase(sdkAction.actionName)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public boolean isFaceVerifyDoneFlag() {
        return isFaceVerifyDone;
    }

    public IDTUIListener getDefaultUiListener() {
        return defaultUiListener;
    }

    public boolean isOcrOnlyFlag() {
        return isOcrOnly;
    }

    /**
     * Positive limits below 10 are raised to 10, e.g. 4 becomes 10 and 25 stays 25; zero, negative
     * or missing settings give 30.
     */
    public int getCaptureFrameLimit() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            Coll coll = androidClientConfig.getColl();
            if (coll != null) {
                int captureFrameLimit = coll.getCaptureFrameLimit();
                if (captureFrameLimit > 0) {
                    if (captureFrameLimit < 10) {
                        captureFrameLimit = 10;
                    }
                    return captureFrameLimit;
                }
            }
        }

        return 30;
    }


    public boolean isLandscapeFlag() {
        return isLandscape;
    }


    /**
     * The solution config's navi page wins; the client config's navi is used only when the former
     * is missing. Null without protocol content.
     */
    public NavigatePage getNavigatePage() {
        NavigatePage result = null;
        if (protocol != null && protocol.protocolContent != null) {
            SolutionConfig solutionConfig = protocol.protocolContent.solutionConfig;
            if (solutionConfig != null) {
                result = solutionConfig.navi;
            }

            if (result == null) {
                AndroidClientConfig androidClientConfig = protocol.protocolContent.androidClientConfig;
                if (androidClientConfig != null) {
                    result = androidClientConfig.getNavi();
                }
            }
        }
        return result;
    }

    /**
     * True when silent mode or OCR-only mode is on.
     */
    public boolean needsOcrFlow() {
        return this.isSilentMode || this.isOcrOnlyFlag();
    }

    public ProtocolContent getProtocolContent() {
        return protocol != null ? protocol.protocolContent : null;
    }

    /**
     * Clears per-session callbacks, UI hooks, caches and extra data and issues a new session id.
     * Fields not listed here keep their values, among them protocol, appContext, bizParams, bizId,
     * certifyId, channelType, isSilentMode, encryptedToken and contextInitialized.
     */
    public void resetState() {
        this.flowCheck = null;
        this.ocrCallback = null;
        this.frameDataList = null;
        this.verifyCallback = null;
        this.uiListener = null;
        this.customUIConfig = null;
        this.sessionUuid = IdGenerator.generateId();
        this.extraInfo = null;
        this.loadingFragmentClass = null;
        this.liveFragmentClass = null;
        this.wishConfig = null;
        CustomUiConfigFactory.reset();
        extraParamMap.clear();

        // contextRef is cleared but not nulled, so getContextRef returns null; an exception here
        // is ignored so the remaining fields still get reset.
        try {
            if (this.contextRef != null) {
                this.contextRef.clear();
            }
        } catch (Throwable throwable) {
        }

        ClientConfigUtil.y();

        this.isOcrOnly = false;
        this.isAuthorized = false;
        // Set to "" rather than null, which checkCertifyExpired then treats as a token that no
        // non-empty id matches.
        this.verifyToken = "";
        this.nearFarMode = -1;
        this.ossExpireTime = -1;
        this.ossKey = null;
        this.initStage = "";
        this.appSource = "0";
        this.environmentType = "0";
        this.sysCode = "0";
        this.cachedMessage = "";
        this.ossConfig = null;
    }

    /**
     * A null id, e.g. after setSessionUuid(null), is replaced by a fresh one on read.
     */
    public String getSessionUuid() {
        if (sessionUuid == null) {
            sessionUuid = IdGenerator.generateId();
        }
        return sessionUuid;
    }

    /**
     * BucketName is copied before the config is stored, so getBucketName follows the explicit
     * config.
     */
    public void setOssConfig(OSSConfig ossConfig) {
        this.bucketName = ossConfig.BucketName;
        this.ossConfig = ossConfig;
    }

    /**
     * Gives the same result as getDocConfig.
     */
    public AndroidDocConfig getDocConfigOrNull() {
        AndroidDocConfig result = null;
        if (protocol != null && protocol.protocolContent != null) {
            AndroidDocConfig docConfig = protocol.protocolContent.docConfig;
            if (docConfig != null) {
                result = docConfig;
            }
        }
        return result;
    }

    public void setProtocol(Protocol protocol) {
        // Clearing the cached expiry first makes getOssExpireTime recompute it from the new
        // protocol's sysTime.
        this.ossExpireTime = -1;
        this.protocol = protocol;
        if (this.protocol != null && this.protocol.protocolContent != null) {
            // info_cache takes the client config's token when it is non-empty, otherwise the
            // content-level token, which may be null; with no protocol content it keeps its old
            // value.
            if (this.protocol.protocolContent.androidClientConfig != null
                && !TextUtils.isEmpty(this.protocol.protocolContent.androidClientConfig.token)) {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
            } else {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
            }
        }

        applySimpleFlagsDetect();
    }

    public OSSConfig getDtOssConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.dtOSSConfig;
        }
        return null;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public Class<? extends IDTFragment> getResultFragmentClass() {
        return resultFragmentClass;
    }

    public void setCloudMode(boolean cloudMode) {
        isCloudMode = cloudMode;
    }

    public String getSceneTag() {
        return sceneTag;
    }

    public void setSilentMode(boolean silentMode) {
        isSilentMode = silentMode;
    }

    public String getInitStage() {
        // An empty stage reads as "init", and that value is stored.
        if (TextUtils.isEmpty(initStage)) {
            initStage = "init";
        }
        return initStage;
    }

    public Context appContext;

    /**
     * Only the first non-null context is kept, as its application context; later calls and null
     * change nothing, and resetState does not clear it.
     */
    public VerifyContext setAppContext(Context appContext) {
        if (this.appContext == null) {
            if (appContext != null) {
                this.appContext = appContext.getApplicationContext();
            }
        }
        return this;
    }

    /**
     * resolveDeviceToken already stores the value; the assignment keeps the same result.
     */
    public String refreshDeviceToken() {
        encryptedToken = resolveDeviceToken();
        return encryptedToken;
    }

    public VerifyContext setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
        return this;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    public String getBucketName() {
        return bucketName;
    }

    public VerifyContext setFlowCheck(IFlowCheck flowCheck) {
        this.flowCheck = flowCheck;
        return this;
    }

    public boolean proceedToNextFlow(Context context, String flowType, String nextSceneCode, Map<String, Object> extraMap) {
        // With no flowCheck set the answer is false.
        if (flowCheck != null) {
            return flowCheck.gotoNextFlow(context, flowType, nextSceneCode, extraMap);
        }

        return false;
    }

    public String getBizParamsWithToken() {
        // The guard token is written into bizParams before it is returned, so each call queries
        // the token store again.
        refreshGuardToken();
        return bizParams;
    }

    public void setInitStage(String initStage) {
        this.initStage = initStage;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void putExtraInfo(JSONObject jsonObject) {
        // extraInfo is created on first use; incoming keys overwrite ones already present.
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        extraInfo.putAll(jsonObject);
    }
}
