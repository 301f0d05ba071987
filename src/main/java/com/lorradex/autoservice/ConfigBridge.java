/*
 * Exposes ad SDK settings in two ways: through the ConfigReader getters, and through apply, which
 * takes a SparseArray command with an integer opcode in slot 0 and an optional argument in slot 1.
 * apply maps each opcode to one getter and returns that getter's result boxed. Unknown opcodes,
 * non-Integer opcodes and non-SparseArray input all yield null. Most getters read
 * AdSdkContext.getSettings() on every call, so nothing is cached here, while getUrl, getTag and
 * getPlacement go to AdFieldExtractor instead. getTimestamp, getIndex and getDuration replace
 * out-of-range values with fixed defaults.
 */
package com.lorradex.autoservice;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;

/**
 * 配置读取桥：取值来自 AdSdkContext 的设置，部分数值越界时使用默认值。
 */
@Metadata2({0, 1, 584, 63})
public class ConfigBridge implements com.lorradex.bridge7.ConfigReader, java.util.function.Function {
    public com.lorradex.bridge7.SettingsReader config;
    // Set only by opcode -6 in apply, which stores slot 1 here and returns null.
    public Object ats_proxy_ref;

    public ConfigBridge(com.lorradex.bridge7.SettingsReader config) {
        this.config = config;
    }

    // Opcodes 17 and 23 cast slot 1 to String, so a non-String argument there throws
    // ClassCastException, while an absent slot 1 passes null. Primitive results are autoboxed; for
    // example, opcode 7 returns a Boolean and opcode 9 returns a Long.
    public Object apply(Object cmd) {
        if (cmd instanceof android.util.SparseArray) {
            android.util.SparseArray sa = (android.util.SparseArray) cmd;
            Object op = sa.get(0);
            if (op instanceof Integer) {
                int opVal = (Integer) op;
                if (opVal == 17) {
                    return getArray((String) sa.get(1));
                }
                if (opVal == 7) return isAllowed();
                if (opVal == 20) return getOptions();
                if (opVal == 21) return isReady();
                if (opVal == 10) return getIndex();
                if (opVal == 18) return getExpireTime();
                if (opVal == 9) return getTimestamp();
                if (opVal == 1) return isEnabled();
                if (opVal == 6) return isLoaded();
                if (opVal == 12) return getDuration();
                if (opVal == 4) return getUrl();
                if (opVal == 5) return isVisible();
                if (opVal == 23) return getValue((String) sa.get(1));
                if (opVal == 22) return getStatus();
                if (opVal == 16) return getConfig();
                if (opVal == 2) return getPlacement();
                if (opVal == 11) return getPriority();
                if (opVal == 3) return getTag();
                if (opVal == 15) return getExtras();
                if (opVal == 19) return getMaxCount();
                if (opVal == 14) return getPayload();
                if (opVal == 8) return isClosed();
                if (opVal == 13) return getCount();
                // The only opcode that changes state instead of reading a setting.
                if (opVal == -6) {
                    ats_proxy_ref = sa.get(1);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public org.json.JSONObject getExtras() {
        return AdSdkContext.getSettings().getExtras();
    }

    @Override
    public long getTimestamp() {
        long value = AdSdkContext.getSettings().getTimestamp();
        // Negative values and Integer.MAX_VALUE widened to long both become 5000. For example, -1
        // gives 5000, 0 stays 0 and 3000 stays 3000.
        return (value < 0 || value == 2147483647L) ? 5000L : value;
    }

    @Override
    public org.json.JSONObject getConfig() {
        return AdSdkContext.getSettings().getConfig();
    }

    @Override
    public int getMaxCount() {
        return AdSdkContext.getSettings().getMaxCount();
    }

    @Override
    public org.json.JSONObject getOptions() {
        return AdSdkContext.getSettings().getOptions();
    }

    @Override
    public boolean isEnabled() {
        return AdSdkContext.getSettings().isEnabled();
    }

    @Override
    public int getIndex() {
        int value = AdSdkContext.getSettings().getIndex();
        // Here 0 is kept and only negatives or Integer.MAX_VALUE fall back to 10. For example, -3
        // gives 10 and 0 gives 0.
        return (value < 0 || value == Integer.MAX_VALUE) ? 10 : value;
    }

    @Override
    public int getDuration() {
        int duration = AdSdkContext.getSettings().getDuration();
        // Unlike getIndex, zero is also rejected: 0 or -5 give 100, Integer.MAX_VALUE gives 100,
        // and 250 stays 250.
        return (duration <= 0 || duration == Integer.MAX_VALUE) ? 100 : duration;
    }

    @Override
    public String getUrl() {
        // The URL is built by AdFieldExtractor from this fixed path; no setting is consulted.
        return com.lorradex.ad.AdFieldExtractor.buildUrl("/api/ad/union/sdk/stats/batch/");
    }

    @Override
    public Object getValue(String key) {
        org.json.JSONObject extras = getExtras();
        // Returns null when there are no extras or the key is null or empty. Otherwise
        // JSONObject.opt also gives null for a key that is absent, so callers cannot tell these
        // cases apart.
        return (extras == null || android.text.TextUtils.isEmpty(key)) ? null : extras.opt(key);
    }

    @Override
    public org.json.JSONObject getPayload() {
        return AdSdkContext.getSettings().getPayload();
    }

    @Override
    public String getTag() {
        return com.lorradex.ad.AdFieldExtractor.getTag();
    }

    @Override
    public boolean isVisible() {
        return AdSdkContext.getSettings().isVisible();
    }

    @Override
    public boolean isLoaded() {
        return AdSdkContext.getSettings().isLoaded();
    }

    @Override
    public boolean isReady() {
        return AdSdkContext.getSettings().isReady();
    }

    @Override
    public boolean isClosed() {
        return AdSdkContext.getSettings().isClosed();
    }

    @Override
    public boolean isAllowed() {
        // True only when the flag equals exactly 1; 0, 2 or any negative value give false.
        return AdSdkContext.getSettings().getAllowedFlag() == 1;
    }

    @Override
    public int getCount() {
        return AdSdkContext.getSettings().getCount();
    }

    @Override
    public int getStatus() {
        return AdSdkContext.getSettings().getStatus();
    }

    @Override
    public long getExpireTime() {
        return AdSdkContext.getSettings().getExpireTime();
    }

    @Override
    public int getPriority() {
        return AdSdkContext.getSettings().getPriority();
    }

    @Override
    public org.json.JSONArray getArray(String key) {
        return AdSdkContext.getSettings().getArray(key);
    }

    @Override
    public String getPlacement() {
        return com.lorradex.ad.AdFieldExtractor.getPlacement();
    }
}
