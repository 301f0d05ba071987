/*
 * Keeps process-wide switches for the splash, reward and interstitial ad types as static two-bit
 * flag sets. Values arrive from server JSON through parseFromJson, are persisted with saveToPrefs
 * and restored on a later start with loadFromPrefs. The is...Mode methods each test one bit of a
 * stored value, and every load path passes values through normalizeType so they stay in 0..3.
 */
package com.lorradex.model2;

import org.json.JSONObject;

import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 95, 125})
public class InterPredictConfig {
    // Shared by all callers; each call to loadFromPrefs or parseFromJson replaces the previous
    // value.
    public static int interstitialType;
    public static int rewardType;
    public static int splashType;

    public static int getInterstitialType() {
        return interstitialType;
    }

    public static int getRewardType() {
        return rewardType;
    }

    public static int getSplashType() {
        return splashType;
    }

    // True only when every bit of flag is set in bits; for example 3 & 2 is 2, so mode two is on,
    // while 1 & 2 is 0, so it is off.
    private static boolean hasFlag(int bits, int flag) {
        return (bits & flag) == flag;
    }

    public static boolean isInterstitialModeOne() {
        return hasFlag(interstitialType, 1);
    }

    public static boolean isInterstitialModeTwo() {
        return hasFlag(interstitialType, 2);
    }

    public static boolean isRewardModeOne() {
        return hasFlag(rewardType, 1);
    }

    public static boolean isRewardModeTwo() {
        return hasFlag(rewardType, 2);
    }

    public static boolean isSplashModeTwo() {
        return hasFlag(splashType, 2);
    }

    // Missing keys read as 0; these key names must match the ones saveToPrefs writes.
    public static void loadFromPrefs(RemotePrefsApi prefsApi) {
        splashType = normalizeType(prefsApi.getInt(
                "inter_predict_change_type_splash",
                0
        ));

        rewardType = normalizeType(prefsApi.getInt(
                "inter_predict_change_type_reward",
                0
        ));

        interstitialType = normalizeType(prefsApi.getInt(
                "inter_predict_change_type_interstitial",
                0
        ));
    }

    // Only values 0..3 (two flag bits) are accepted; anything else falls back to 0.
    private static int normalizeType(int value) {
        if (value < 0 || value > 3) {
            return 0;
        }
        return value;
    }

    // All three values are reset to 0 first, so a null object or a missing app_common_config or
    // inter_predict_change_type block clears any earlier settings.
    public static void parseFromJson(JSONObject jSONObject) {
        splashType = 0;
        rewardType = 0;
        interstitialType = 0;
        if (jSONObject == null) {
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("app_common_config");
        if (optJSONObject == null) {
            return;
        }
        JSONObject optJSONObject2 = optJSONObject.optJSONObject("inter_predict_change_type");
        if (optJSONObject2 != null) {
            splashType = normalizeType(optJSONObject2.optInt("splash", 0));
            rewardType = normalizeType(optJSONObject2.optInt("reward", 0));
            interstitialType = normalizeType(optJSONObject2.optInt("interstitial", 0));
        }
    }

    public static void saveToPrefs(RemotePrefsApi prefsApi) {
        prefsApi.putInt2("inter_predict_change_type_splash", splashType);
        prefsApi.putInt2("inter_predict_change_type_reward", rewardType);

        prefsApi.putInt2("inter_predict_change_type_interstitial", interstitialType);
    }
}
