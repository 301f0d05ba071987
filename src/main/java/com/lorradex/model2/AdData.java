package com.lorradex.model2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the ad views, trackers and actions read it: its ids, texts, links, the config blocks
 * the server sends with it, and the state the SDK keeps on it while it is shown.
 */
public class AdData {
    // Marks a SaaS status that the server did not send; callers then fall back to the settings.
    public static final int SAAS_STATUS_UNSET = -1001;

    public String id;
    public String adId;
    public String reqId;
    public String requestId;
    public String cid;
    public String adSlotId;
    public String slotKey;
    public String cacheKey;
    public String title;
    public String buttonText;
    public String url;
    public String targetUrl;
    public String pageUrl;
    public String clickTrackUrl;
    public String logExtra;
    public String tag;
    public String extra;
    public AppInfo appInfo;
    public JSONObject eventExtra;
    public JSONObject extras;
    public JSONObject extraJson;
    public JSONObject strategyConfig;
    public JSONObject trafMixConfig;
    public boolean immersive;
    public boolean fromCache;
    public boolean showEndCardDirectly;
    public long loadTimestamp;
    public int showCheckInterval = 1000;
    public int saasStatus = SAAS_STATUS_UNSET;
    public int playerCode;
    // The ad's "ext" block is kept as text; callers read it as JSON and write it back as text.
    private String ext;

    public static boolean shouldShowEndCardDirectly(AdData adData) {
        return adData != null && adData.showEndCardDirectly;
    }

    public String getId() {
        return id;
    }

    public String getAdId() {
        return adId;
    }

    public String getReqId() {
        return reqId;
    }

    public String getRequestId() {
        return requestId != null ? requestId : reqId;
    }

    public String getCid() {
        return cid;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getClickTrackUrl() {
        return clickTrackUrl;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public JSONObject getEventExtra() {
        return eventExtra;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public JSONObject getStrategyConfig() {
        return strategyConfig;
    }

    public JSONObject getTrafMixConfig() {
        return trafMixConfig;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public long getLoadTimestamp() {
        return loadTimestamp;
    }

    public int getShowCheckInterval() {
        return showCheckInterval;
    }

    public int getSaasStatus() {
        return saasStatus;
    }

    public void setSaasStatus(int saasStatus) {
        this.saasStatus = saasStatus;
    }

    public void setPlayerCode(int playerCode) {
        this.playerCode = playerCode;
    }

    public JSONObject getExt() {
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(ext);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    // Drops the config blocks held for showing the ad once it is done with.
    public void release() {
        extras = null;
        extraJson = null;
        strategyConfig = null;
        trafMixConfig = null;
        eventExtra = null;
    }
}
