/*
 * Starts an app download for an ad once the bound fields pass a readiness check. matches builds an
 * AppDownloadTask from the material, context, tag, popup manager and URL, configures it from the
 * remaining fields, and runs it inside a DownloadFlow with the PiP controller; the flow's boolean
 * picks onSuccess or onFailure. isReadyToDownload runs first and may fill in downloadUrl from the
 * app JSON, so the task always receives the resolved URL.
 */
package com.adsdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.lorradex.model2.AdData;
import com.lorradex.model2.AppInfo;
import unnamed.AudioCacheCallback;
import com.lorradex.filter.Filter;
import com.adsdk.convert.DialogToLandingPageConvert;
import com.adsdk.status.DownloadStatusChangeListener;
import com.adsdk.handler.AppDownloadTask;
import com.adsdk.handler.DownloadTask;
import com.adsdk.flow.DownloadFlow;
import com.adsdk.callback.ActionCallback;
import com.adsdk.downloadpopup.DownloadPopupManager;
import com.adsdk.pip.PipController;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;
import com.adsdk.parser.AdMaterialParser;

import java.util.Map;

import org.json.JSONObject;

@Metadata2(id = {0, 1, 71, 3})
@Bindable
public class DownloadAction implements Filter {

    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;

    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    @FieldBinding(scope = "ALL", key = "download_url")
    public String downloadUrl;

    @FieldBinding(scope = "ALL", key = "app")
    public JSONObject app;

    @FieldBinding(scope = "ALL", key = "event_tag")
    public String eventTag;

    @FieldBinding(scope = "ALL", key = "is_click_button")
    public volatile boolean isClickButton;

    @FieldBinding(scope = "ALL", key = "pip_controller")
    public PipController pipController;

    @FieldBinding(scope = "ALL", key = "download_status_listener")
    public DownloadStatusChangeListener downloadStatusListener;

    @FieldBinding(scope = "ALL", key = "download_popup_manager")
    public DownloadPopupManager downloadPopupManager;

    @FieldBinding(scope = "ALL", key = "enable_update_download_model")
    public boolean enableUpdateDownloadModel;

    @FieldBinding(scope = "ALL", key = "is_open_market_intercept_for_dsp")
    public volatile boolean isOpenMarketInterceptForDsp;

    @FieldBinding(scope = "ALL", key = "dialog_to_landing_page_convert")
    public DialogToLandingPageConvert dialogToLandingPageConvert;

    @FieldBinding(scope = "ALL", key = "download_conf")
    public JSONObject downloadConf;

    @FieldBinding(scope = "ALL", key = "convert_from_landing_page")
    public volatile boolean convertFromLandingPage = false;

    @FieldBinding(scope = "ALL", key = "need_check_compliance")
    public int needCheckCompliance = 0;

    @Override
    public boolean matches(Map<String, Object> param, Map<String, Object> appState, ActionCallback actionCallback) {
        if (isReadyToDownload()) {
            // The download model is read from appState before the task is built because
            // setOpenMarketIntercept takes it together with the DSP intercept flag.
            int downloadModel = DownloadTask.getDownloadModel(appState);
            DownloadTask downloadTask = new AppDownloadTask(materialMeta, context, eventTag,
                    downloadPopupManager,
                    downloadUrl,
                    enableUpdateDownloadModel, appState, false);


            downloadTask.setClickButton(isClickButton);
            downloadTask.setOpenMarketIntercept(isOpenMarketInterceptForDsp, downloadModel);
            downloadTask.setDownloadStatusListener(downloadStatusListener);
            downloadTask.setConvertFromLandingPage(convertFromLandingPage);
            downloadTask.setNeedCheckCompliance(needCheckCompliance);
            downloadTask.setDialogToLandingPageConvert(dialogToLandingPageConvert);
            // The downloadConf JSON is wrapped in an AudioCacheCallback, and that wrapper is what
            // the task receives as its download configuration.
            AudioCacheCallback callback = new AudioCacheCallback(downloadConf);
            downloadTask.setDownloadConf(callback);
            DownloadFlow downloadFlow = new DownloadFlow(downloadTask, pipController);
            // The flow's result alone decides which callback fires; matches returns true whether
            // the download started or not.
            boolean needContinueCallback = downloadFlow.execute(appState);
            if (needContinueCallback) {
                actionCallback.onSuccess(appState);
            } else {
                actionCallback.onFailure(appState, null);
            }
        } else {
            // Any failed readiness check reports failure without building a task.
            actionCallback.onFailure(appState, null);
        }

        return true;
    }

    // Returns false when the material meta, context, a download URL, the event tag or the popup
    // manager is missing; the checks run in that order and stop at the first miss.
    private boolean isReadyToDownload() {
        if (materialMeta == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        // A null or empty URL falls back to the one parsed from the app JSON; the fallback
        // overwrites the field, so a later call on this instance reuses it.
        boolean invalidDownloadUrl = TextUtils.isEmpty(downloadUrl);
        if (invalidDownloadUrl) {
            AppInfo appInfo = AdMaterialParser.parseAppInfo(this.app);
            // A null AppInfo leaves downloadUrl empty, so the check below fails.
            if (appInfo != null) {
                downloadUrl = appInfo.getDownloadUrl();
            }
            if (TextUtils.isEmpty(downloadUrl)) {
                return false;
            }
        }

        if (TextUtils.isEmpty(eventTag)) {
            return false;
        }

        return downloadPopupManager != null;
    }
}
