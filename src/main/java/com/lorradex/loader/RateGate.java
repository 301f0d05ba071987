/*
 * Decides whether an ad request for a source id goes ahead by running checks in order: a shared
 * request mode, a policy that must be in mode 5, a minimum device score, a block mask per network
 * type, and then FrequencyStore minute counters. The result is recorded in state (1 for device
 * score, 2 for network, 3 for initial window, 4 for interval) and in expiresAt, and resumePending
 * reads both later.
 */
package com.lorradex.loader;

import com.lorradex.vue.AdConfig;
import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.frequency.FrequencyStore;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.RequestPolicy;
import com.lorradex.util.NetworkUtils;

@Metadata2(data = {0, 1, 567, 17})
public class RateGate {
    public int state = 0;
    public int sourceId;

    public long expiresAt = 0;
    public int stage = -1;

    public RequestPolicy.Settings settings;
    public FrequencyStore.Counter store;

    public boolean resumePending() {
        // Only the initial-window branch of load sets state 3, and expiresAt is positive there
        // only when the elapsed count was above zero.
        if (expiresAt <= 0 || state != 3) return false;
        // A missing store or missing settings gives -1, and scheduleExpiry turns that into the
        // current time.
        int remaining = store != null && settings != null
                ? store.getElapsedMinutes(settings.getIntervalMinutes(), settings) : -1;
        scheduleExpiry(remaining);
        stage = 2;
        return true;
    }

    public int load(AdConfig adConfig, int id) {
        sourceId = id;
        int was = AdSdkContext.getSharedHelper().getRequestMode(id);
        // 提前直接返回的条件
        if (was <= 0 || was > 3) {
            return was;
        }
        RequestPolicy.PolicyConfig policyConfig = RequestPolicy.getConfig();
        int mode = policyConfig != null ? policyConfig.getMode() : 0;
        settings = policyConfig != null ? policyConfig.getSettings() : null;
        if (settings == null || mode != 5) return was;

        // 检查设备信息
        if (settings.getMinDeviceScore() > 0) {
            String value = "";
            double dValue = 0;
            try {
                value = com.lorradex.pitaya.PitayaManager.getInstance().invoke("DeviceRate", "bytebench_value", adConfig.getSlotCode());
                // A failed lookup or parse leaves dValue at 0, which skips the score check below.
                dValue = Double.parseDouble(value);
            } catch (Exception e) {
            }
            if (dValue > 0 && dValue < settings.getMinDeviceScore()) {
                state = 1;
                return 1;
            }
        }

        // 检查网络类型（每种网络类型对应一个屏蔽位）
        if (settings.getNetworkMask() > 0) {
            boolean disableAd = false;
            // Network types other than 2 to 6 leave disableAd false; for example, type 4 with mask
            // 0x12 gives 0x12 & 0x10, which is nonzero, so the request is blocked.
            switch (NetworkUtils.getNetworkType(AdSdkContext.getContext())) {
                case 2:
                    disableAd = (settings.getNetworkMask() & 1) != 0;
                    break;
                case 3:
                    disableAd = (settings.getNetworkMask() & 2) != 0;
                    break;
                case 4:
                    disableAd = (settings.getNetworkMask() & 0x10) != 0;
                    break;
                case 5:
                    disableAd = (settings.getNetworkMask() & 4) != 0;
                    break;
                case 6:
                    disableAd = (settings.getNetworkMask() & 8) != 0;
                    break;
            }
            if (disableAd) {
                state = 2;
                return 1;
            }
        }

        store = FrequencyStore.obtain(String.valueOf(id), settings);
        if (settings.getInitialMinutes() > 0) {
            state = 3;
            int remaining = store.getElapsedMinutes(settings.getInitialMinutes(), settings);
            if (remaining > 0) {
                // The long literal keeps the minute product from overflowing int, so 3 minutes
                // puts expiresAt 180000 ms before now.
                expiresAt = System.currentTimeMillis() - remaining * 60000L;
                return 1;
            } else if (remaining == 0) {
                return 1;
            }
        }

        state = 4;
        int remaining = store.getElapsedMinutes(settings.getIntervalMinutes(), settings);
        scheduleExpiry(remaining);
        return 2;
    }

    public boolean isBlocked() {
        return state == 4;
    }

    private void scheduleExpiry(int remainingMinutes) {
        if (remainingMinutes > 0) {
            // For example, 5 minutes gives the current time minus 300000 ms.
            expiresAt = System.currentTimeMillis() - remainingMinutes * 60000L;
        } else if (remainingMinutes == 0) {
            // Zero clears expiresAt, so a later resumePending call returns false.
            expiresAt = 0;
        } else {
            expiresAt = System.currentTimeMillis();
        }
    }
}
