/*
 * Holds one ad's bound fields and exposes them through AdModelApi and ParamsProvider. Each
 * @FieldBinding field names the key and source (DATA_SOURCE, DSL or CONTEXT) it is bound from, and
 * every field is public, so it can also be assigned directly. Raw JSON pieces become typed objects
 * lazily: getAppInfo, getDeepLinkInfo, getDownloadHelper and getExtra build their object on the
 * first call and cache it in a companion field. Values bound after that first call therefore do
 * not reach the cached object.
 */
package com.lorradex.adinfo;

import android.content.Context;

import com.lorradex.model2.AppInfo;
import com.lorradex.model2.DeepLinkInfo;
import com.lorradex.model2.DownloadHelper2;
import com.lorradex.model2.ExtraConfig;
import com.lorradex.download.ITTInnerDownloadAdapter;
import com.lorradex.parser.AdMaterialParser;
import com.lorradex.meta.Metadata2;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 923, 63})
@Bindable
public class AdModel implements ParamsProvider, AdModelApi {
    @FieldBinding(key = "req_id", source = "DATA_SOURCE")
    public String reqId;
    @FieldBinding(key = "app", source = "DATA_SOURCE")
    public JSONObject appInfoJson;
    public AppInfo appInfo;
    @FieldBinding(key = "deep_link", source = "DATA_SOURCE")
    public JSONObject deepLink;
    public DeepLinkInfo deepLinkInfo;

    @FieldBinding(key = "ad_id", source = "DATA_SOURCE")
    public String adId;
    @FieldBinding(key = "download_conf.download_type", source = "DATA_SOURCE")
    public int downloadType = -1;
    @FieldBinding(key = "is_web_meta", source = "DATA_SOURCE")
    public boolean isWebMeta;
    @FieldBinding(key = "url", source = "DSL")
    public String url;
    @FieldBinding(key = "live_interaction_type", source = "DATA_SOURCE")
    public int liveInteractionType;
    @FieldBinding(key = "if_double_deeplink", source = "DATA_SOURCE")
    public int ifDoubleDeeplink;

    @FieldBinding(key = "reward_live", source = "DATA_SOURCE")
    public JSONObject rewardLiveInfo;
    @FieldBinding(key = "reward_live_deep_link_params", source = "DATA_SOURCE")
    public JSONObject deepLinkParams;
    public ExtraConfig extraInfo;


    public DownloadHelper2 downloadHelper;
    @FieldBinding(key = "sub_convert_link", source = "DATA_SOURCE")
    public JSONObject subConvertLink;

    @FieldBinding(key = "is_click_button", source = "CONTEXT")
    public volatile boolean isClickButton;

    @FieldBinding(key = "convert_tag", source = "CONTEXT")
    public String convertTag;

    @FieldBinding(key = "type", source = "DSL")
    public int adType;

    @Override
    public boolean isIfDoubleDeeplink() {
        // Only the value 1 counts as true; 0, 2 or any other bound number gives false.
        return ifDoubleDeeplink == 1;
    }

    @Override
    public boolean isValid() {
        // False when reward_live is absent, and also when its isValid entry is missing or cannot
        // be read as a boolean, because optBoolean falls back to false.
        return getRewardLiveInfo() != null && getRewardLiveInfo().optBoolean("isValid", false);
    }

    @Override
    public ExtraConfig getExtra() {
        // Built only when deepLinkParams is present; otherwise this returns null unless extraInfo
        // was assigned directly. Once built, later changes to deepLinkParams are not reflected.
        if (extraInfo == null && getDeepLinkParams() != null) {
            extraInfo=new ExtraConfig(getDeepLinkParams());
        }
        return extraInfo;
    }

    public JSONObject getDeepLinkParams() {
        return deepLinkParams;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public AppInfo getAppInfo() {
        // The parsed result is cached; if the parser returns null, the parse is attempted again on
        // the next call.
        if (appInfo == null) {
            appInfo = AdMaterialParser.parseAppInfo(appInfoJson);
        }
        return appInfo;
    }

    @FieldBinding(key = "event_tag", source = "CONTEXT")
    public String eventTag;

    @FieldBinding(key = "context", source = "CONTEXT")
    public Context context;

    public String getEventTag() {
        return eventTag;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Map<String, String> getParams() {
        // A new empty map on every call, so entries a caller adds are not kept by this model.
        return new HashMap<>();
    }

    public boolean isConvertFromLandingPage() {
        return convertFromLandingPage;
    }

    @FieldBinding(key = "convert_from_landing_page", source = "CONTEXT")
    public boolean convertFromLandingPage;

    public ITTInnerDownloadAdapter getDownloadAdapter() {
        return downloadAdapter;
    }

    @FieldBinding(key = "download_adapter", source = "CONTEXT")
    public ITTInnerDownloadAdapter downloadAdapter;

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public DownloadHelper2 getDownloadHelper() {
        if (downloadHelper == null) {
            // Unlike getExtra, this builds a helper even when subConvertLink is null, so it never
            // returns null.
            downloadHelper = new DownloadHelper2(subConvertLink, false);
        }
        return downloadHelper;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getDownloadType() {
        return downloadType;
    }

    public boolean isClickButton() {
        return isClickButton;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public int getLiveInteractionType() {
        return liveInteractionType;
    }

    public String getConvertTag() {
        return convertTag;
    }

    public JSONObject getRewardLiveInfo() {
        return rewardLiveInfo;
    }

    public boolean isConvertFromDownloader() {
        return convertFromDownloader;
    }

    @FieldBinding(key = "convert_from_downloader", source = "CONTEXT")
    public boolean convertFromDownloader;


    @Override
    public DeepLinkInfo getDeepLinkInfo() {
        if (deepLinkInfo == null) {
            // Constructed on the first call even when deepLink is null; that instance is reused
            // for every later call.
            deepLinkInfo = new DeepLinkInfo(deepLink);
        }
        return deepLinkInfo;
    }


    @Override
    public boolean isWebMeta() {
        return isWebMeta;
    }
}
