// Stand-in for the ad SDK's settings holder (com/talnobex, not served by any registry): the credentials and privacy
// switches the SDK was built with, the hosts the app config hands over (none until then: nothing is reached), and the config values.
package com.talnobex.common.utils;

import android.content.Context;

import com.talnobex.appsdkdex.WMCustomPrivateController;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConstantInfo {
    /** When the SDK was built (elapsed real time, ms). */
    public static long sdkInitStartTime;

    private static volatile String appToken;
    private static volatile String appKey;
    private static volatile boolean enableSensor;
    private static volatile WMCustomPrivateController privateController;
    private static volatile String realNameUrl = "";
    private static volatile String trackHostUrl = "";

    private ConstantInfo() {
    }

    /** Called by the SDK's builder. */
    public static void init(String token, String key, boolean sensor, WMCustomPrivateController controller) {
        appToken = token;
        appKey = key;
        enableSensor = sensor;
        privateController = controller;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isEnableSensor() {
        return enableSensor;
    }

    public static boolean isCanUseBootId() {
        WMCustomPrivateController controller = privateController;
        return controller != null && controller.isCanUseBootId();
    }

    public static boolean isCanUseNetworkState() {
        WMCustomPrivateController controller = privateController;
        return controller != null && controller.isCanUseNetworkState();
    }

    public static String getRealNameUrl() {
        return realNameUrl;
    }

    public static void updateRealNameUrl(String url) {
        if (url != null) {
            realNameUrl = url;
        }
    }

    public static String getTrackHostUrl() {
        return trackHostUrl;
    }

    public static void updateTrackHostUrl(String url) {
        if (url != null) {
            trackHostUrl = url;
        }
    }

    public static String getLogsDirPath(Context context) {
        return new File(context.getFilesDir(), "wm_logs").getAbsolutePath();
    }

    public static final class Config {
        public static final int REQUEST_LOAD_STANDARD = 0;
        public static final int REQUEST_LOAD_ADM = 1;
        public static final int REQUEST_BIDDING_TOKEN = 2;
        /** The splash countdowns (s) a slot may ask for. */
        public static final Set<Integer> VALID_COUNTDOWN_RANGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(3, 4, 5)));
        public static final String CONFIG_DIR_PATH = "wm_config";
        public static final String PATCH_DIR_PATH = "wm_patch";

        public static volatile List<String> filterMaterialIdList = Collections.emptyList();
        public static volatile List<String> filterMaterialKeyWorldList = Collections.emptyList();
        public static final Set<String> quickAppSchemes = Collections.synchronizedSet(new HashSet<>());
        public static volatile Map<Integer, String> schemeMap = new HashMap<>();
        /** How long (s) a wake-up is checked. */
        public static volatile int appWakeupCheckDuration;
        public static volatile String adLogoUrl;
        public static volatile String adTextLogoUrl;
        public static volatile int trackEventRatio;
        private static volatile boolean enableStrictInterceptQuickApp;
        private static volatile boolean enableAdSlotInterceptQuickApp;

        private Config() {
        }

        public static boolean isEnableStrictInterceptQuickApp() {
            return enableStrictInterceptQuickApp;
        }

        public static void setEnableStrictInterceptQuickApp(boolean enable) {
            enableStrictInterceptQuickApp = enable;
        }

        public static boolean isEnableAdSlotInterceptQuickApp() {
            return enableAdSlotInterceptQuickApp;
        }

        public static void setEnableAdSlotInterceptQuickApp(boolean enable) {
            enableAdSlotInterceptQuickApp = enable;
        }
    }
}
