/*
 * Receives the outcome of the protocol init request for a FaceLoadingActivity and logs each
 * outcome through RecordService. Errors and server errors pass their code or status to the
 * activity's p. On success, the protocol JSON is parsed, checked against the optional wish config
 * and stored in FaceVerifyManager, and client flags are persisted through SharedPrefsHelper.
 * Unless the activity's j returns true, the flow then ends in h or p depending on the wish config
 * and free storage. Any exception while parsing routes to p with an empty argument.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.FaceConfig;
import com.veldavan.face.config.GuideConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.ToygerExtConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.FaceLoadingActivity;
import com.veldavan.face.utils.ClientConfigUtil;

import java.io.File;

/**
 * 初始化协议回调
 */

public class ProtocolInitCallback implements baseverify.j {

    public final FaceLoadingActivity activity;
    public final String token;

    public ProtocolInitCallback(FaceLoadingActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onError(String e, String msg) {
        // Logs at event level 4 with netSuccess false. The code goes through String.valueOf, so a
        // null code is logged as the text null.
        RecordService.getInstance().recordEvent(4, "netInitRes", "netSuccess", "false", "code", String.valueOf(e), "msg", msg);
        activity.p(e);
    }

    @Override
    public void onServerError(String status, String msg) {
        RecordService.getInstance().recordEvent(4, "netInitRes", "status", status, "msg", msg);
        activity.p(status);
    }

    @Override
    public void onSuccess(String protocol, String extParams, String wish) {
        FaceLoadingActivity context = activity;
        // The shared certify token is overwritten with guide before any parsing, so it is set even
        // when the protocol later proves invalid.
        FaceVerifyManager.getInstance().certifyToken = "guide";
        RecordService.getInstance().recordEvent(2, "netInitRes", "netSuccess", "true");

        try {
            RecordService.getInstance().recordEvent(1, "netInitRes", "protocol", protocol, "extParams", extParams);
            final Protocol protoclObj = JSON.parseObject(protocol, Protocol.class);
            // parse receives the token this callback was built with; a failure here or in
            // parseObject reaches the outer catch.
            protoclObj.parse(token);
            //解析协议的扩展字段
            String errMsg = protoclObj.parseExtParams(extParams);
            // A non-empty error from the extension fields is only logged, and processing continues
            // with the protocol.
            if (!TextUtils.isEmpty(errMsg)) {
                RecordService.getInstance().recordEvent(4, "parseExtParams", "errMsg", errMsg);
            }
            ProtocolContent protocolContent = protoclObj.protocolContent;
            // Three outcomes follow: an invalid protocol, a valid one with an android client or
            // doc config, or a valid one lacking both, which is handled in the final else.
            if (!protoclObj.isValid()) {
                RecordService.getInstance().recordEvent(2, "netInitRes", "parseResult", "false", "protocol", protocol);
                context.p("");
            } else if (protocolContent != null && (protocolContent.androidClientConfig != null || protocolContent.docConfig != null)) {
                WishConfig wishConfig = JSON.parseObject(wish, WishConfig.class);
                String checkRet = ToygerExtConfig.checkWishProtocol(wishConfig, protoclObj, protocol);
                // A non-empty result from checkWishProtocol stops processing before the protocol
                // is stored in FaceVerifyManager.
                if (!TextUtils.isEmpty(checkRet)) {
                    context.p(checkRet);
                    return;
                }
                FaceVerifyManager manager = FaceVerifyManager.getInstance();
                if (wishConfig != null) {
                    //重置人脸配置与引导配置
                    FaceConfig previousFaceConfig = FaceConfigStore.faceConfig;
                    // Runs only when wish parsed to a non-null config, and before setProtocol and
                    // checkProtocol run.
                    FaceConfigStore.guideConfig = new GuideConfig();
                    FaceConfigStore.faceConfig = new FaceConfig();
                    new JSONObject();
                    new JSONObject();
                }
                manager.wishConfig = wishConfig;
                FaceVerifyManager.getInstance().setProtocol(protoclObj);
                ToygerExtConfig.checkProtocol();
                int loadingState = FaceLoadingActivity.k;
                // All remaining setup runs only when j returns false; otherwise the method ends
                // without calling h or p.
                if (!context.j()) {
                    MemoryService.getInstance().init();
                    context.i();
                    AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
                    // Each flag is copied into preferences when present and written as null when
                    // absent. It is left untouched when the client config or its extension map is
                    // missing.
                    if (clientConfig != null && clientConfig.clientExtParams != null) {
                        if (clientConfig.clientExtParams.containsKey("NEED_BACKUP_URL")) {
                            SharedPrefsHelper.putString("NEED_BACKUP_URL", clientConfig.clientExtParams.getString("NEED_BACKUP_URL"));
                        } else {
                            SharedPrefsHelper.putString("NEED_BACKUP_URL", null);
                        }
                    }
                    if (clientConfig != null && clientConfig.clientExtParams != null) {
                        if (clientConfig.clientExtParams.containsKey("USE_BACKUP_DOMAIN_WHEN_TIMEOUT")) {
                            SharedPrefsHelper.putString("USE_BACKUP_DOMAIN_WHEN_TIMEOUT", clientConfig.clientExtParams.getString("USE_BACKUP_DOMAIN_WHEN_TIMEOUT"));
                        } else {
                            SharedPrefsHelper.putString("USE_BACKUP_DOMAIN_WHEN_TIMEOUT", null);
                        }
                    }
                    FaceVerifyManager verifyManager = FaceVerifyManager.getInstance();
                    AndroidClientConfig uploadConfig = verifyManager.getAndroidClientConfig();
                    if (uploadConfig != null && uploadConfig.getUpload() != null) {
                        // Upload encryption is the inverse of encryptionDegrade; for example, a
                        // degrade of true turns encryption off.
                        verifyManager.uploadEncryption = !uploadConfig.getUpload().encryptionDegrade;
                    }
                    if (clientConfig != null && clientConfig.getUpload() != null) {
                        FaceVerifyManager.getInstance().chameleonFrameEnable = clientConfig.getUpload().chameleonFrameEnable;
                    }
                    FaceLoadingActivity.n();
                    MultiLanguageHelper.downloadAllLangs(context);
                    // The thread-pool flag is mirrored into ClientConfigUtil.g as 1 or 0 and also
                    // saved as a boolean preference.
                    boolean useTheadPool = ClientConfigUtil.g("OKHTTP_USE_THREAD_POOL");
                    if (useTheadPool) {
                        ClientConfigUtil.g = 1;
                    } else {
                        ClientConfigUtil.g = 0;
                    }
                    SharedPrefsHelper.putBoolean("OKHTTP_USE_THREAD_POOL", useTheadPool);
                    SgomInfoManager.updateSgomInfo(2030369949, null);
                    RecordService.getInstance().recordEvent(2, "netInitRes", "parseResult", "true");
                    // Without a wish config, h is called directly. With one, the screen is locked
                    // to portrait and free storage decides between h and p.
                    if (wishConfig == null) {
                        context.h();
                    } else {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        FaceVerifyManager.getInstance().enabledFlag = false;
                        // Free space on the data partition in MiB, using integer division:
                        // 150,000,000 bytes gives 143. The value stays at the default 100 if
                        // StatFs throws, which passes the check below.
                        long availableBlockes = 100;
                        try {
                            File path = Environment.getDataDirectory();
                            StatFs stat = new StatFs(path.getPath());
                            availableBlockes = stat.getAvailableBytes() / 1024 / 1024;
                        } catch (Throwable e) {

                        }
                        // Below 100 MiB, the flow ends in p with an empty argument.
                        if (availableBlockes < 100) {
                            context.p("");
                        } else {
                            context.h();
                        }
                    }
                }
            } else {
                RecordService.getInstance().recordEvent(2, "protocolContent", "protocolContent", "null", "protocol", protocol);
                context.p("");
            }
        } catch (Exception e) {
            // Catches only Exception, so Errors propagate. The stack trace is logged alongside the
            // raw protocol string.
            RecordService.getInstance().recordEvent(2, "netInitRes", "parseSuccess", "false", "protocol", protocol,
                    "msg", RecordService.getStackTraceString(e));
            context.p("");
        }
    }
}
