/*
 * Holds one ad's data in public fields tagged with @FieldBinding, each naming a source (CONTEXT,
 * DATA_SOURCE or DSL) and a key, and serves it through AdInfoSource and ParamsProvider. Most
 * getters return a field unchanged. The app, app_manage and download_conf JSON objects become
 * model objects on first request and are then cached, while the ext string is parsed afresh on
 * every call.
 */
package com.lorradex.adinfo;

import android.content.Context;

import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.download.DownloadStatusChangeListener;
import com.lorradex.landing.LandingConverter;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AppInfo;
import com.lorradex.model2.AppManageInfo;
import com.lorradex.model2.DownloadConfig;
import com.lorradex.parser.AdMaterialParser;
import com.lorradex.pip.PipController;
import com.lorradex.popup.DownloadPopupManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 923, 32})
@Bindable
public class AdInfo2 implements AdInfoSource, ParamsProvider {

    // Volatile, like dspOpenMarketIntercept and clickedButton, so a write on one thread is visible
    // to reads on another; the other fields lack that guarantee.
    @FieldBinding(source = "CONTEXT", key = "convert_from_landing_page")
    public volatile boolean convertFromLanding = false;

    @FieldBinding(source = "CONTEXT", key = "context")
    public Context context;

    @FieldBinding(source = "CONTEXT", key = "download_popup_manager")
    public DownloadPopupManager popupManager;

    @FieldBinding(source = "CONTEXT", key = "is_open_market_intercept_for_dsp")
    public volatile boolean dspOpenMarketIntercept;

    @FieldBinding(source = "CONTEXT", key = "is_click_button")
    public volatile boolean clickedButton;

    @FieldBinding(source = "DATA_SOURCE", key = "req_id")
    public String reqId;

    @FieldBinding(source = "DATA_SOURCE", key = "ad_id")
    public String adId;

    @FieldBinding(source = "DATA_SOURCE", key = "union_session_key")
    public String unionSessionKey;

    // Read here only by getAppModel, which copies dslId and dslUrl onto the parsed AppInfo as its
    // package name and download URL.
    @FieldBinding(source = "DSL", key = "id")
    public String dslId;

    @FieldBinding(source = "DSL", key = "url")
    public String dslUrl;

    // Distinct from dslUrl: this one is bound from CONTEXT and is the only field here with a
    // setter.
    @FieldBinding(source = "CONTEXT", key = "download_url")
    public String downloadUrl;

    @FieldBinding(source = "DATA_SOURCE", key = "app")
    public JSONObject appJson;

    // Cache for getAppModel; once set it is not rebuilt, so later changes to appJson are not
    // reflected.
    public AppInfo appModel;

    @FieldBinding(source = "DATA_SOURCE", key = "app_manage")
    public JSONObject appManageJson;

    public AppManageInfo appManageModel;

    @FieldBinding(source = "DATA_SOURCE", key = "download_conf")
    public JSONObject downloadConf;
    public DownloadConfig downloadConfModel;

    @FieldBinding(source = "DATA_SOURCE", key = "ext")
    public String ext;

    @FieldBinding(source = "CONTEXT", key = "pip_controller")
    public PipController pipController;

    @FieldBinding(source = "CONTEXT", key = "download_status_listener")
    public DownloadStatusChangeListener statusListener;

    @FieldBinding(source = "CONTEXT", key = "enable_update_download_model")
    public boolean updateDownloadModel;

    @FieldBinding(source = "CONTEXT", key = "event_tag")
    public String eventTag;

    @FieldBinding(source = "CONTEXT", key = "dialog_to_landing_page_convert")
    public LandingConverter landingConverter;

    // Defaults to 0 when nothing is bound.
    @FieldBinding(source = "CONTEXT", key = "need_check_compliance")
    public int needCheckCompliance = 0;

    // isIfBothOpen treats only the value 1 as true.
    @FieldBinding(source = "DATA_SOURCE", key = "if_both_open")
    public int ifBothOpen;

    @FieldBinding(source = "DATA_SOURCE", key = "market_url")
    public String marketUrl;

    @FieldBinding(source = "DATA_SOURCE", key = "not_valid_download_url")
    public boolean notValidDownloadUrl;

    @Override
    public boolean isNotValidDownloadUrl() {
        return notValidDownloadUrl;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public AppInfo getAppModel() {
        // Parses only while no model is cached and appJson is present; with appJson null the
        // result is null and nothing is cached.
        if (appModel == null && appJson != null) {
            appModel = AdMaterialParser.parse(appJson);
            // Replaces whatever package name and download URL the parser set with the DSL-bound
            // values.
            appModel.setPackageName(dslId);
            appModel.setDownloadUrl(dslUrl);

        }
        return appModel;
    }

    public DownloadStatusChangeListener getStatusListener() {
        return statusListener;
    }

    public LandingConverter getLandingConverter() {
        return landingConverter;
    }

    @Override
    public AppManageInfo getAppManageModel() {
        // Same lazy, build-once pattern as getAppModel, here from appManageJson.
        if (appManageModel == null && appManageJson != null) {
            appManageModel = new AppManageInfo(appManageJson);
        }
        return appManageModel;
    }

    public Context getContext() {
        return context;
    }

    @Override // com.lorradex.adinfo.ParamsProvider
    public Map<String, String> getParams() {
        // A fresh empty map per call, so callers may add entries without affecting others.
        return new HashMap();
    }

    public DownloadPopupManager getPopupManager() {
        return popupManager;
    }

    public boolean isDspOpenMarketIntercept() {
        return dspOpenMarketIntercept;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getUnionSessionKey() {
        return unionSessionKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public boolean isIfBothOpen() {
        // For example, 1 gives true, while 0 or 2 give false.
        return ifBothOpen == 1;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public JSONObject getExtJson() {
        // Returns null both when ext is missing and when it is not valid JSON; nothing is cached,
        // so each call parses the string again.
        try {
            if (getExt() == null) {
                return null;
            }
            return new JSONObject(getExt());
        } catch (JSONException unused) {
            return null;
        }
    }

    public boolean isUpdateDownloadModel() {
        return updateDownloadModel;
    }

    public String getEventTag() {
        return eventTag;
    }

    public boolean isConvertFromLanding() {
        return this.convertFromLanding;
    }

    @Override
    public String getAdIdFromExt() {
        // Parses ext twice; yields an empty string when ext is null or malformed, and optString
        // likewise gives an empty string when the key is absent.
        return getExtJson() != null ? getExtJson().optString("ad_id") : "";
    }

    public boolean isClickedButton() {
        return clickedButton;
    }

    public PipController getPipController() {
        return pipController;
    }

    public int getNeedCheckCompliance() {
        return needCheckCompliance;
    }

    @Override
    public DownloadConfig getDownloadConfModel() {
        // Built once from downloadConf and cached; null while downloadConf is absent.
        if (downloadConfModel == null && downloadConf != null) {
            downloadConfModel = new DownloadConfig(downloadConf);
        }
        return downloadConfModel;
    }

    @Override
    public String getMarketUrl() {
        return marketUrl;
    }
}
