package com.talnobex.qy.cache;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnobex.qy.core.QYAdUtils;

/**
 * Launches WeChat mini programs.
 */
public class MiniProgramLauncher {

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and thread-safely on first access.
     */
    public static class InstanceHolder {
        public static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();

        public static MiniProgramLauncher getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns singleton instance.
     */
    public static MiniProgramLauncher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Get WeChat AppId, falling back to the SDK default and storing it.
     */
    public String getAppId() {
        String appId = AdSettings.getWx();
        // An empty stored id falls back to the SDK default, which is then persisted through
        // AdSettings.
        if (TextUtils.isEmpty(appId)) {
            appId = QYAdUtils.defaultWxAppId;
            AdSettings.setWx(appId);
        }
        return appId;
    }

    /**
     * Returns a fixed WeChat API level value.
     */
    public int getRequiredWxVersion() {
        // This fixed value is returned as is. Callers can compare it against getSupportApiVersion.
        return 638068736;
    }

    /**
     * Launches a WeChat mini program
     *
     * @param userName the user name of the mini program
     * @param path     the path to open inside the mini program
     */
    public void launchMiniProgram(String userName, String path) {
        // The request is sent only when both the user name and the path are non-empty.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(path)) {
            return;
        }

        try {
            IWXAPI api = WXAPIFactory.createWXAPI(QYAdUtils.getAppContext(), getAppId());

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;

            api.sendReq(req);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the API level supported by the installed WeChat app, or 0 on failure.
     */
    public int getSupportApiVersion() {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(QYAdUtils.getAppContext(), getAppId());
            return api.getWXAppSupportAPI();
        } catch (Throwable e) {
            // Any failure is reported as 0, so callers treat it as unsupported.
            return 0;
        }
    }
}
