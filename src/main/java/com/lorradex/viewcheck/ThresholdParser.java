/*
 * Builds a ShowThreshold for an ad from its strategy config. getThreshold first requires the ad to
 * carry a threshold section. It then asks the "strategy" service's JsonHandler to merge that
 * section with parameters describing how the ad was loaded, and parseThreshold validates the
 * merged JSON. A missing input, an absent service or a RuntimeException yields the disabled empty
 * threshold.
 */
package com.lorradex.viewcheck;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.JsonHandler;
import com.lorradex.helper.AdFieldExtractor;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.EndCardHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 685, 3})
public final class ThresholdParser {
    public ShowThreshold getThreshold(AdData ad, AdLoadInfo loadInfo) {
        if (ad == null || loadInfo == null) {
            return ShowThreshold.empty();
        }
        JSONObject config = ad.getStrategyConfig();
        if (!hasThresholdConfig(ad)) {
            return ShowThreshold.empty();
        }
        try {
            JsonHandler jsonHandler = (JsonHandler) AutoServiceManager.getService("strategy");
            if (jsonHandler == null) {
                return ShowThreshold.empty();
            }
            // The section key, the load-info parameters and the full config all go to the strategy
            // service, and only the object it returns is parsed.
            return parseThreshold(jsonHandler.mergeJson("c_s_a_ad_show_threshold", buildParams(loadInfo), config));
        } catch (RuntimeException e) {
            return ShowThreshold.empty();
        }
    }

    // Enabled only when poll_time is positive and need_double_check is exactly 0 or 1;
    // {"poll_time":500,"need_double_check":2} gives the empty threshold. Every other limit is kept
    // only if in range and is otherwise -1. Pixel sizes must be positive, ratios must lie in (0,
    // 1] and alpha strictly inside (0, 1), so an alpha of 1.0 counts as unset.
    public ShowThreshold parseThreshold(JSONObject json) {
        int pollTime;
        int needDoubleCheck;
        int minHeightPx = -1;
        if (json != null) {
            pollTime = json.optInt("poll_time", -1);
            needDoubleCheck = json.optInt("need_double_check", -1);
        } else {
            pollTime = -1;
            needDoubleCheck = -1;
        }
        // A null json leaves pollTime at -1, so the json reads below only run on a non-null
        // object.
        if (!(pollTime > 0 && (needDoubleCheck == 0 || needDoubleCheck == 1))) {
            return ShowThreshold.empty();
        }
        double minAlpha;
        int minWidthPx = json.optInt("min_view_width_px", -1);
        if (minWidthPx <= 0) {
            minWidthPx = -1;
        }
        int heightPx = json.optInt("min_view_height_px", -1);
        if (heightPx > 0) {
            minHeightPx = heightPx;
        }
        double widthRatio = json.optDouble("min_view_width_ratio", -1.0d);
        if (widthRatio <= 0.0d || widthRatio > 1.0d) {
            widthRatio = -1.0d;
        }
        double heightRatio = json.optDouble("min_view_height_ratio", -1.0d);
        if (heightRatio <= 0.0d || heightRatio > 1.0d) {
            heightRatio = -1.0d;
        }
        double visibleAreaRatio = json.optDouble("min_visible_area_ratio", -1.0d);
        if (visibleAreaRatio <= 0.0d || visibleAreaRatio > 1.0d) {
            visibleAreaRatio = -1.0d;
        }
        double alpha = json.optDouble("min_view_alpha", -1.0d);
        if (alpha <= 0.0d || alpha >= 1.0d) {
            minAlpha = -1.0d;
        } else {
            minAlpha = alpha;
        }
        // optInt yields 0 when s_ab_conf_info is missing.
        return ShowThreshold.create(pollTime, needDoubleCheck, json.optInt("s_ab_conf_info"), minWidthPx, minHeightPx, widthRatio, heightRatio, visibleAreaRatio, minAlpha);
    }

    public static boolean hasThresholdConfig(AdData ad) {
        // Type 7 ads with an end card never count as configured, so AdShowTracker neither parses
        // nor caches a threshold for them.
        if (AdFieldExtractor.getAdType(ad) == 7 && EndCardHelper.hasEndCard(ad)) {
            return false;
        }
        JSONObject config = ad != null ? ad.getStrategyConfig() : null;
        return config != null && config.has("c_s_a_ad_show_threshold");
    }

    // If a put throws, the keys added before it are still returned.
    private JSONObject buildParams(AdLoadInfo adLoadInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("ad_slot_type", adLoadInfo.getAdSlotType());
            params.put("render_sequence", adLoadInfo.getRenderSequence());
            params.put("render_control", adLoadInfo.getRenderControl());
            params.put("is_cache", adLoadInfo.getCacheFlag());
            params.put("load_to_show_duration_ms", adLoadInfo.getLoadToShowDurationMs());
        } catch (JSONException e) {
        }
        return params;
    }
}
