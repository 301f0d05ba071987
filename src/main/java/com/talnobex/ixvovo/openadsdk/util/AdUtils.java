/*
 * Static helpers that read fields of a native ad (cast from INativeAd to NativeAdImpl) to decide
 * shake interaction, deeplink handling, text choice and price, plus small parsing, preference,
 * clock and broadcast utilities. Shake handling has two steps: canShake decides whether shaking is
 * allowed, and getShakeInfo builds the threshold and two-way setting. isDeeplinkValid and
 * getShakeInfo rely on canResolveUri, which resolves a URI against installed activities through
 * the SDK context. The only state written here is the per-slot day stamp that getShakeInfo keeps
 * through PreferenceHelper.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.config.ConfigManager;
import com.talnobex.ixvovo.openadsdk.core.SdkSettings;
import com.talnobex.ixvovo.openadsdk.delay.DelaySegmentHelper;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeInfo;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Map;

import unnamed.ComposeUtils;

public class AdUtils {
    /**
     * Checks run in a fixed order and the first decisive one wins: missing SDK config or ad, then
     * the server shake switch, then the ad's own shake flag. Refusals share the single log call at
     * the end, except the sensor case, which logs and returns early.
     */
    public static boolean canShake(INativeAd iNativeAd) {
        String str;
        if (SdkSettings.getInstance().getConfig() != null && iNativeAd != null) {
            ConfigManager configMgr = ConfigManager.getInstance();
            if (!configMgr.isShakeEnabled()) {
                str = "canShake: server enableShake is false";
            } else {
                // The cast means any INativeAd passed here must be a NativeAdImpl, otherwise a
                // ClassCastException is thrown.
                NativeAdImpl nativeAdImpl = (NativeAdImpl) iNativeAd;
                AdInteractInfo interactInfo = nativeAdImpl.getInteractInfo();
                if (interactInfo != null && "1".equals(interactInfo.getShake())) {
                    // Offline ads return true before the sensor permission is checked, so they can
                    // shake even when sensors are not allowed.
                    if (NativeAdUtils.isOfflineAd(nativeAdImpl)) {
                        SdkLogger.logError("AdUtils", "canShake: shake limit override");
                        return true;
                    } else if (!SdkSettings.getInstance().canUseSensor()) {
                        SdkLogger.logError("AdUtils", "canShake: sensor disabled");
                        // Guarding on isShowCloseButton makes the close-button switch and the
                        // "media_close_shake" report happen once per ad, not on every call.
                        if (!nativeAdImpl.isShowCloseButton()) {
                            nativeAdImpl.setShowCloseButton(true);
                            ExposeManager.getInstance().reportEvent(nativeAdImpl, "media_close_shake");
                        }
                        return false;
                    } else {
                        SdkLogger.logDebug("AdUtils", "canShake: can shake");
                        return true;
                    }
                }
                str = "canShake: adInteractInfo is null or shake is not enabled";
            }
        } else {
            str = "canShake: ykAppConfig or nativeAd is null";
        }
        SdkLogger.logError("AdUtils", str);
        return false;
    }

    /**
     * Returns the "price" entry of the ad's extra info, or 0 when the map, key or value is
     * missing; the stored value must be a Double for the unboxing cast to succeed.
     */
    public static double getPrice(INativeAd ad) {
        Map<String, Object> map = ad.getExtraInfo();
        if (map != null && map.containsKey("price")) {
            Object priceObj = map.get("price");
            if (priceObj != null) {
                return (double) priceObj;
            }
        }
        return 0;
    }

    /**
     * 发送关闭下载App广播
     */
    public static void sendCloseDownloadAppBroadcast() {
        try {
            Context context = SdkSettings.getInstance().getApplication();
            if (context != null) {
                Intent intent = new Intent("com.talnobex.ixvovo.openadsdk.action.CLOSE_DOWNLOAD_APP");
                // Limiting the intent to the host app's own package keeps the broadcast from
                // reaching receivers in other apps.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                SdkLogger.logDebug("AdUtils", "Send close Download App broadcast");
            }
        } catch (Exception e) {
            SdkLogger.logError("AdUtils", "Send close Download App broadcast error: " + e.getMessage());
        }
    }

    /**
     * 封装摇一摇灵敏度信息
     */
    public static ShakeInfo getShakeInfo(INativeAd ad) {
        // Returns null when the ad is null or has neither delay segments nor interact info; as in
        // canShake, the argument must be a NativeAdImpl.
        NativeAdImpl nativeAd = (NativeAdImpl) ad;
        
        // 优先使用分段配置的灵敏度
        if (nativeAd != null && DelaySegmentHelper.hasSegments(nativeAd)) {
            // On this path the threshold comes from DelaySegmentHelper for the slot, and the
            // once-a-day first sensitivity below is not applied.
            ShakeInfo shakeInfo = new ShakeInfo();
            
            // 获取广告位ID
            String slotId = "";
            // The slot id stays "" when extra info or its "slot_id" key is absent.
            if (ad.getExtraInfo() != null && ad.getExtraInfo().containsKey("slot_id")) {
                slotId = ad.getExtraInfo().get("slot_id").toString();
            }
            
            // 获取灵敏度
            float sensitivity = DelaySegmentHelper.getSensitivity(nativeAd, slotId);
            SdkLogger.logDebug("AdUtils", "初始灵敏度: " + sensitivity);
            shakeInfo.setThreshold(sensitivity);
            
            // 设置是否双向摇动
            AdInteractInfo interactInfo = nativeAd.getInteractInfo();
            if (interactInfo != null) {
                shakeInfo.setEnabled("1".equals(interactInfo.getTwoWayShake()));
            }
            
            return shakeInfo;
        }
        // 否则使用广告交互信息中的灵敏度
        else if (nativeAd != null && nativeAd.getInteractInfo() != null) {
            ShakeInfo shakeInfo = new ShakeInfo();
            AdInteractInfo adInteractInfo = nativeAd.getInteractInfo();
            // Day of the year in the default time zone, 1 to 366, stored per slot so the first
            // sensitivity is used at most once a day.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            String adSlotId = "";
            if (ad.getExtraInfo() != null && ad.getExtraInfo().containsKey("slot_id")) {
                adSlotId = ad.getExtraInfo().get("slot_id").toString();
            }
            float sensitivity = parseFloatOrZero(adInteractInfo.getSensitivity());
            // The preference key is built from the slot id and "_sensitivity_time", so each slot
            // keeps its own day stamp and ads without a slot id share one key.
            String key = ComposeUtils.concat(adSlotId, "_sensitivity_time");
            // Example: stored day 45, today 46, first sensitivity "12.5" and a deeplink that is
            // absent or resolvable give 12.5 for this call and store 46, so later calls on day 46
            // use the regular sensitivity.
            if (PreferenceHelper.getLongValue(key) != day
                && parseFloatOrZero(adInteractInfo.getFirstSensitivity()) > 0
                && isDeeplinkValid(nativeAd)) {

                PreferenceHelper.putLong(key, day);
                sensitivity = parseFloatOrZero(adInteractInfo.getFirstSensitivity());
                SdkLogger.logDebug("AdUtils", "getShakeInfo, first sensitivity = " + sensitivity);
            }
            shakeInfo.setThreshold(sensitivity);
            shakeInfo.setEnabled("1".equals(adInteractInfo.getTwoWayShake()));
            return shakeInfo;
        }
        return null;
    }

    /**
     * Ties go to the subtitle; a missing title or subtitle counts as the shorter text and gives
     * "", so the result is never null.
     */
    public static String getShorterText(NativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return "";
        }
        String title = nativeAd.getTitle();
        String subtitle = nativeAd.getSubtitle();
        int titleLen = title != null ? title.length() : 0;
        int subLen = subtitle != null ? subtitle.length() : 0;
        if (subLen <= titleLen) {
            return subtitle != null ? subtitle : "";
        }
        return title != null ? title : "";
    }

    /**
     * 是否可调起第三方deeplink
     */
    public static boolean canOpenDeeplink(NativeAdImpl nativeAd) {
        // Unlike isDeeplinkValid, an empty web URL counts as not openable here; the URL must also
        // parse and resolve to an installed activity.
        String deeplink = nativeAd.getWebUrl();
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
        Intent intent = null;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, the same parsing mode canResolveUri uses, so
            // intent: URIs as well as plain scheme URIs are accepted.
            intent = Intent.parseUri(deeplink, 1);
            // 启动新的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        if (intent == null || FanTiAdSdk.getContext() == null) {
            return false;
        }
        ResolveInfo resolve = FanTiAdSdk.getContext().getPackageManager().resolveActivity(intent, 0);
        return resolve != null;
    }

    /**
     * 是否是视频广告
     */
    public static boolean hasVideo(INativeAd nativeAd) {
        // Video means video info with a non-empty URL; the cast requires a NativeAdImpl.
        if (nativeAd == null) {
            return false;
        }
        NativeAdImpl ad = (NativeAdImpl) nativeAd;
        return ad.getVideoInfo() != null && !TextUtils.isEmpty(ad.getVideoInfo().getUrl());
    }

    /**
     * Reads a system property by reflection on the hidden android.os.SystemProperties.get(String,
     * String); any failure, such as the class or method being unavailable, returns defValue.
     */
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getProp = clazz.getMethod("get", String.class, String.class);
            return (String) getProp.invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Null, empty or malformed input gives 0; strings such as "NaN" still parse, so the result is
     * not limited to finite numbers.
     */
    public static float parseFloatOrZero(String data) {
        float f;
        try {
            f = Float.parseFloat(data);
        } catch (Exception e) {
            String msg = e.getMessage();
            f = 0;
        }
        return f;
    }

    /**
     * Null, empty, malformed or out-of-int-range input gives 0, so a genuine "0" cannot be told
     * apart from a failure.
     */
    public static int parseIntOrZero(String data) {
        int i;
        try {
            i = Integer.parseInt(data);
        } catch (Exception e) {
            String msg = e.getMessage();
            i = 0;
        }
        return i;
    }

    /**
     * Parses the ad's brand name as an int; -1 comes back for a null ad or an unparsable value,
     * and also when the brand name itself is "-1".
     */
    public static int parseNativeAdInt(INativeAd nativeAd) {
        if (nativeAd == null) {
            return -1;
        }
        NativeAdImpl imp = (NativeAdImpl) nativeAd;
        String data = imp.getBrandName();
        int i;
        try {
            i = Integer.parseInt(data);
        }
        catch (Exception e) {
            return -1;
        }
        return i;
    }

    public static boolean isFlagSet(INativeAd ad) {
        if (ad == null ) {
            return false;
        }
        NativeAdImpl adImpl = (NativeAdImpl) ad;
        return adImpl.isSkippable();
    }

    public static boolean isDspIdFour(NativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        // getDspId2 can return "" or null, and the constant-first equals makes both cases false.
        return "4".equals(AdUtils.getDspId2(nativeAd));
    }

    public static boolean getSpBoolean(Context context, String key, boolean defValue) {
        // Reads from the "fanti_demo_sp_file" preferences; if reading throws, for example on a
        // null context, the result is false rather than defValue.
        boolean value = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("fanti_demo_sp_file", Context.MODE_PRIVATE);
            value = sharedPreferences.getBoolean(key, defValue);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getBuildTimeSeconds() {
        // Build.TIME is in milliseconds since the epoch, so dividing by 1000 gives whole seconds
        // as a decimal string.
        return String.valueOf(Build.TIME/1000);
    }

    public static String getDspId2(NativeAdImpl ad) {
        String dspId="";
        if (ad == null || ad.getDspDisplayInfo() == null) {
            return dspId;
        }
        // Returns "" when the ad or its display info is null; otherwise the stored id, which may
        // itself be null.
        return ad.getDspDisplayInfo().getDspId();
    }

    public static String getBootTimeSeconds() {
        // Estimates the boot moment as wall-clock now minus time since boot: 1,700,000,000,000 ms
        // minus 3,600,000 ms gives "1699996400". The result shifts if the wall clock is changed.
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime())/1000);
    }

    // 没有deeplink时视为有效，否则检查deeplink是否可被解析
    public static boolean isDeeplinkValid(NativeAdImpl nativeAd) {
        boolean isValid = true;
        // nativeAd must not be null; only its web URL is checked.
        String deeplinkTest = nativeAd.getWebUrl();
        if (!TextUtils.isEmpty(deeplinkTest)) {
            isValid = canResolveUri(deeplinkTest);
        }
        return isValid;
    }

    public static int getSubType(INativeAd ad) {
        if (ad == null) {
            return -1;
        }
        NativeAdImpl adImpl = (NativeAdImpl) ad;
        // Returns the ad's skip delay, or -1 for a null ad.
        return adImpl.getSkipDelay();
    }

    public static boolean isSystemDpJump(NativeAdImpl nativeAd) {
        // True when the "handleJumpApp" preference is set or NativeAdUtils.getCloseTime returns 1
        // for this ad.
        boolean handleJumpApp = AdUtils.getSpBoolean(FanTiAdSdk.getContext(), "handleJumpApp", false);
        int dpCfgType = NativeAdUtils.getCloseTime(nativeAd);
        SdkLogger.logDebug("AdUtils", "isSystemDpJump: handleJumpApp = " + handleJumpApp + ", dpCfgType = " + dpCfgType);
        return handleJumpApp || dpCfgType == 1;
    }

    public static boolean canResolveUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        } else {
            ResolveInfo resolve;
            try {
                Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any failure, including a malformed URI or a null SDK context, makes the result
                // false.
                resolve = FanTiAdSdk.getContext().getPackageManager().resolveActivity(intent, 0);
            } catch (Exception e) {
                String msg = e.getMessage();
                return false;
            }
            return resolve != null;
        }
    }

    public static String getLongerTextOrDefault(NativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return "";
        }
        String title = nativeAd.getTitle();
        String subtitle = nativeAd.getSubtitle();
        int titleLen = title != null ? title.length() : 0;
        int subLen = subtitle != null ? subtitle.length() : 0;
        // Ties go to the title. A returned subtitle is strictly longer than the title, so it is
        // non-null and the result is never null.
        if (titleLen >= subLen) {
            return title != null ? title : "";
        }
        return subtitle;
    }

    /**
     * 发送关闭WebView广播
     */
    public static void sendCloseWebViewBroadcast() {
        try {
            Context context = SdkSettings.getInstance().getApplication();
            if (context != null) {
                Intent intent = new Intent("com.talnobex.ixvovo.openadsdk.action.CLOSE_WEBVIEW");
                // Same package restriction as the download-app broadcast, so only receivers in the
                // host app get it.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                SdkLogger.logDebug("AdUtils", "Send close WebView broadcast");
            }
        } catch (Exception e) {
            SdkLogger.logError("AdUtils", "Send close WebView broadcast error: " + e.getMessage());
        }
    }
}
