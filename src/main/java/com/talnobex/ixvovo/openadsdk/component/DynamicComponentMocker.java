/*
 * Supplies the component descriptions a manager registers: the ad's own list when it has one,
 * otherwise a preset list chosen by scene name while mockEnabled is on. Each preset list is built
 * from new DynamicComponentInfo objects by the create methods, so two calls never share instances.
 */
package com.talnobex.ixvovo.openadsdk.component;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.entity.insight.DynamicComponentInfo;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MiscUtils;

public final class DynamicComponentMocker {

    /**
     * A static shared process-wide. It starts true, but the DynamicComponentManager constructor
     * sets it false before its lookup, so whichever caller set it last decides for every caller.
     */
    public static boolean mockEnabled = true;

    public static void setMockEnabled(boolean enabled) {
        mockEnabled = enabled;
    }

    public static List<DynamicComponentInfo> getComponentInfos(NativeAdImpl adInfo) {
        return getComponentInfos(adInfo, "reward");
    }

    /**
     * Returns null for a null ad, and the ad's list when it is non-empty. Otherwise it returns a
     * preset list or null, depending on mockEnabled. Any scene other than "splash" or "reward"
     * gets the default list, and the one-argument overload passes "reward".
     */
    public static List<DynamicComponentInfo> getComponentInfos(NativeAdImpl adInfo, String scene) {
        if (adInfo == null) {
            return null;
        }

        List<DynamicComponentInfo> infos = adInfo.dynamicComponents();
        if (infos != null && !infos.isEmpty()) {
            return infos;
        }
        if (mockEnabled) {
            SdkLogger.logDebug("DynamicComponentMocker", "Mock enabled, force using mock data for scene: " + scene);

            if ("splash".equals(scene)) {
                return createSplashMockList();
            }
            if ("reward".equals(scene)) {
                return createRewardMockList();
            }
            return createDefaultMockList();
        }
        
        return null;
    }

    /**
     * Five entries: two ad_start components with different delays, then two user_close components
     * in the order onUserClose tries them, then the top banner.
     */
    public static List<DynamicComponentInfo> createDefaultMockList() {
        List<DynamicComponentInfo> infos = new ArrayList<>();
        infos.add(createStartInfo());
        infos.add(createDelayedStartInfo());
        infos.add(createUserCloseInfo());
        infos.add(createRetainUserCloseInfo());
        infos.add(createTopBannerInfo());
        return infos;
    }

    /**
     * Holds ids 12001, 12005 and 12004 in that order, so 12004 is the only user_close entry.
     */
    public static List<DynamicComponentInfo> createRewardMockList() {
        List<DynamicComponentInfo> infos = new ArrayList<>();
        infos.add(createStartInfo());
        infos.add(createTopBannerInfo());
        infos.add(createRetainUserCloseInfo());
        return infos;
    }

    /**
     * Splash gets the same entries as reward, built new on each call.
     */
    public static List<DynamicComponentInfo> createSplashMockList() {
        return createRewardMockList();
    }

    /**
     * Shown 5000 ms after onAdStart. Duration 0 means the manager posts no auto-hide for it.
     */
    public static DynamicComponentInfo createStartInfo() {
        DynamicComponentInfo info = new DynamicComponentInfo();
        info.setComponentId(12001);
        info.setPosition("center");
        info.setTrigger("ad_start");
        info.setShowDelayMs(5000);
        info.setDuration(0);
        HashMap<String, String> data = MiscUtils.mapOfTwoPairs(
                "title", "去体验{reward_seconds}秒可立即领奖",
                "cta_text", "立即点击领取");
        data.put("default_title", "示例精选");
        data.put("default_desc", "示例联盟倾力推荐，千万不要错过！");
        data.put("app_stay_s", "15");
        info.setData(data);
        return info;
    }

    /**
     * Same shape as createStartInfo but with id 12002 and a 9000 ms delay, so it shows 4 s after
     * 12001.
     */
    public static DynamicComponentInfo createDelayedStartInfo() {
        DynamicComponentInfo info = new DynamicComponentInfo();
        info.setComponentId(12002);
        info.setPosition("center");
        info.setTrigger("ad_start");
        info.setShowDelayMs(9000);
        info.setDuration(0);
        HashMap<String, String> data = MiscUtils.mapOfTwoPairs(
                "title", "点击跳转后停留{reward_seconds}秒立即获奖",
                "cta_text", "立即点击领取");
        data.put("default_title", "示例精选");
        data.put("default_desc", "示例联盟倾力推荐，千万不要错过！");
        data.put("app_stay_s", "15");
        info.setData(data);
        return info;
    }

    /**
     * A user_close entry with no show delay set. It comes before 12004 in the default list, so
     * onUserClose offers it first.
     */
    public static DynamicComponentInfo createUserCloseInfo() {
        DynamicComponentInfo info = new DynamicComponentInfo();
        info.setComponentId(12003);
        info.setPosition("center");
        info.setTrigger("user_close");
        info.setDuration(0);
        HashMap<String, String> data = MiscUtils.mapOfTwoPairs(
                "title", "点击跳转后停留{reward_seconds}秒立即获奖",
                "app_stay_s", "15");
        data.put("confirm_text", "点击拿奖励");
        data.put("cancel_text", "坚持退出");
        info.setData(data);
        return info;
    }

    /**
     * The second user_close entry. In the reward and splash lists it is the one onUserClose shows.
     */
    public static DynamicComponentInfo createRetainUserCloseInfo() {
        DynamicComponentInfo info = new DynamicComponentInfo();
        info.setComponentId(12004);
        info.setPosition("center");
        info.setTrigger("user_close");
        info.setDuration(0);
        HashMap<String, String> data = MiscUtils.mapOfTwoPairs(
                "title", "点击跳转后再停留{reward_seconds}秒立即获奖",
                "confirm_text", "点击拿奖励");
        data.put("cancel_text", "坚持退出");
        data.put("app_stay_s", "15");
        info.setData(data);
        return info;
    }

    /**
     * Uses 12005, the only id in EXEMPT_COMPONENT_IDS. Its 2000 ms delay and 5000 ms duration show
     * it 2 s after onAdStart and hide it 5 s later.
     */
    public static DynamicComponentInfo createTopBannerInfo() {
        DynamicComponentInfo info = new DynamicComponentInfo();
        info.setComponentId(12005);
        info.setPosition("top");
        info.setTrigger("ad_start");
        info.setShowDelayMs(2000);
        info.setDuration(5000);
        HashMap<String, String> data = MiscUtils.mapOfTwoPairs(
                "cta_text", "了解详情",
                "default_title", "示例精选");
        data.put("default_desc", "示例联盟倾力推荐，千万不要错过！");
        data.put("app_stay_s", "15");
        info.setData(data);
        return info;
    }
}
