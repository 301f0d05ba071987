// Stand-in for the ad SDK's entry point (com/talnobex, not served by any registry): the builder keeps the settings,
// and starting reports that the SDK is not available in this build, so no ad is ever requested.
package com.talnobex.appsdkdex;

import android.content.Context;

import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.Utils;

public class WMAdSdk {
    /** The code a start reports: the SDK is not available. */
    public static final int NOT_AVAILABLE = 900101;

    /** Whether a start has been asked for. */
    public static boolean m;

    private static volatile SdkStatus status = SdkStatus.UNINITIALIZED;

    private final Builder builder;
    private final Context context;

    private WMAdSdk(Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    public static SdkStatus getSdkStatus() {
        return status;
    }

    public static boolean isSdkReady() {
        return status == SdkStatus.INITIALIZED;
    }

    public void init() {
        status = SdkStatus.INITIALIZING;
    }

    /**
     * Reports at once, on the caller's thread, that the SDK cannot start (a caller may wait for
     * the answer while holding the thread).
     */
    public void start(final Callback callback) {
        m = true;
        status = SdkStatus.FAILED;
        if (callback != null) {
            callback.onFail(NOT_AVAILABLE, "ad sdk not available");
        }
    }

    public interface Callback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public interface IInitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public static class Builder {
        String token;
        String key;
        String wxAppId;
        boolean debug;
        boolean sensor;
        boolean crashHandle;
        boolean hiddenApiExemptions;
        boolean personalized = true;
        WMCustomPrivateController privateController;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableSensor(boolean enable) {
            this.sensor = enable;
            return this;
        }

        public Builder enableCrashHandle(boolean enable) {
            this.crashHandle = enable;
            return this;
        }

        public Builder enableHiddenApiExemptions(boolean enable) {
            this.hiddenApiExemptions = enable;
            return this;
        }

        public Builder enablePersonalized(boolean enable) {
            this.personalized = enable;
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            this.privateController = controller;
            return this;
        }

        public WMAdSdk build(Context context) {
            WMDexAdHelper.setContext(context);
            ConstantInfo.init(token, key, sensor, privateController);
            ConstantInfo.sdkInitStartTime = Utils.getElapsedRealTime();
            return new WMAdSdk(this, context);
        }
    }
}
