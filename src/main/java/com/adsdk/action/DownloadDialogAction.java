/*
 * Decides whether a download may go ahead through a download popup and, if so, starts it. matches
 * builds a fresh DownloadPopupManager on each call, copies the dialog-related flags and listener
 * onto it, then attaches a strategy chosen by createModel. canProceed(false) gates the rest: a
 * refusal is reported as failure without starting anything, otherwise startDownload runs with the
 * app manage model, tag, URL and start listener before onSuccess.
 */
package com.adsdk.action;

import android.content.Context;

import com.lorradex.model2.AdData;
import com.adsdk.model2.AppManageModel;
import com.lorradex.filter.Filter;
import com.adsdk.listener.DownloadDialogListener;
import com.adsdk.listener.StartDownloadListener;
import com.adsdk.callback.ActionCallback;
import com.adsdk.downloadpopup.AppMarketStrategy;
import com.adsdk.downloadpopup.DefaultStrategy;
import com.adsdk.downloadpopup.DownloadPopupManager;
import com.adsdk.downloadpopup.DownloadPopupStrategy;
import com.adsdk.downloadpopup.LandingPageStrategy;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2(id = {0, 1, 71, 63})
@Bindable
public class DownloadDialogAction implements Filter {

    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;

    @FieldBinding(scope = "ALL", key = "app_manage_model")
    public AppManageModel appManageModel;

    @FieldBinding(scope = "ALL", key = "event_tag")
    public String eventTag;

    @FieldBinding(scope = "ALL", key = "start_download_listener")
    public StartDownloadListener startDownloadListener;

    @FieldBinding(scope = "ALL", key = "download_url")
    public String downloadUrl;

    @FieldBinding(scope = "ALL", key = "is_direct_download")
    public boolean isDirectDownload;

    @FieldBinding(scope = "ALL", key = "is_app_market_convert")
    public boolean isAppMarketConvert;

    @FieldBinding(scope = "ALL", key = "is_from_new_click_event")
    public boolean isFromNewClickEvent;

    // Defaults to true, so the dialog is shown unless a false value is bound.
    @FieldBinding(scope = "ALL", key = "is_show_download_dialog")
    public boolean isShowDownloadDialog = true;

    @FieldBinding(scope = "ALL", key = "download_dialog_listener")
    public DownloadDialogListener downloadDialogListener;

    @FieldBinding(scope = "ALL", key = "convert_from_landing_page")
    public boolean convertFromLandingPage;

    @FieldBinding(scope = "ALL", key = "dynamic_download_dialog_type")
    public int dynamicDownloadDialogType;

    @Override
    public boolean matches(Map<String, Object> param, Map<String, Object> appState, ActionCallback actionCallback) {
        DownloadPopupManager downloadPopupManager = new DownloadPopupManager(context, materialMeta);
        downloadPopupManager.setDirectDownload(isDirectDownload);
        downloadPopupManager.setShowDownloadDialog(isShowDownloadDialog);
        downloadPopupManager.setDynamicDownloadDialogType(dynamicDownloadDialogType);
        downloadPopupManager.setFromNewClickEvent(isFromNewClickEvent);
        downloadPopupManager.setDownloadDialogListener(downloadDialogListener);
        DownloadPopupStrategy downloadPopupStrategy = createModel();
        // The strategy is attached before canProceed is called, so the gate runs on a manager that
        // already has its strategy.
        downloadPopupManager.setStrategy(downloadPopupStrategy);
        boolean canProceed = downloadPopupManager.canProceed(false);
        if (!canProceed) {
            actionCallback.onFailure(appState, null);
        } else {
            downloadPopupManager.startDownload(appManageModel, eventTag, downloadUrl, startDownloadListener);
            actionCallback.onSuccess(appState);
        }

        // matches returns true on both branches; the outcome is visible only through the callback.
        return true;
    }

    // Picks the popup strategy by precedence: app-market conversion first, then landing-page
    // conversion, else the default. For example, with both isAppMarketConvert and
    // convertFromLandingPage true, AppMarketStrategy is returned and the landing-page flag has no
    // effect.
    private DownloadPopupStrategy createModel() {
        if (isAppMarketConvert) {
            return new AppMarketStrategy();
        }

        if (convertFromLandingPage) {
            return new LandingPageStrategy();
        }

        return new DefaultStrategy();
    }
}
