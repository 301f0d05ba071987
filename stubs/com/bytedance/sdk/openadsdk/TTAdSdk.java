// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): init and start succeed, every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private static TTAdConfig config;
    private static volatile boolean started;
    private static final MediationManager MEDIATION_MANAGER = new MediationManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** The one-step init (init and start together): the SDK is ready once it has its config. */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        init(context, adConfig);
        started = adConfig != null;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (started) {
                    callback.success();
                } else {
                    callback.fail(4000, "TTAdSdk.init was given no config");
                }
            });
        }
    }

    public static void start(Callback callback) {
        started = config != null;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                callback.success();
            } else {
                callback.fail(4000, "TTAdSdk.init was not called");
            }
        });
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static boolean isSdkReady() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }

    public static MediationManager getMediationManager() {
        return MEDIATION_MANAGER;
    }
}
