/*
 * Handles one ad load result for an InterstitialVideoAd by writing the outcome straight into the
 * owner's shared fields. A non-empty list sends a success report, keeps the first bean, marks the
 * owner loaded and posts a LoadedTask to the UI thread. An empty or null list, and onFail, clear
 * loaded and shown, send failure reports and end in the owner's handleLoadFail.
 */
package com.galrenex.leto.game.base.api.be;

import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.be.bean.mgc.MgcAdBean;
import com.galrenex.leto.game.base.be.net.IAdCallback;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.statistic.IntegralTaskReportManager;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.util.List;

class Callback implements IAdCallback {
    public final int adIndex;
    public final AdConfig config;
    public final InterstitialVideoAd owner;
    public final int adCategory;

    public Callback(InterstitialVideoAd owner, int adIndex, AdConfig config, int adCategory) {
        this.owner = owner;
        this.adIndex = adIndex;
        this.config = config;
        this.adCategory = adCategory;
    }

    @Override
    public void onSuccess(final List<MgcAdBean> list) {
        // The loading dialog is closed before the list is checked, so it closes on the success
        // path and on the empty-result path alike.
        owner.dismissLoadingDialog();
        if (null != list && list.size() > 0) {
            // The last argument to sendLoadedIntegralTask is 0 here and 1 on both failure paths of
            // this class.
            IntegralTaskReportManager.sendLoadedIntegralTask(owner._ctx,
                    owner._appConfig.getClientKey(), owner._appConfig.getAppId(), adIndex,
                    null, config.id, 0);
            // Only the first bean is kept: from a list of three beans, element 0 is stored and the
            // other two are dropped.
            owner._mgcAdBean = list.get(0);
            owner._loaded = true;
            owner._loading = false;
            owner.buildMgcAdBean(adIndex, config);

            // The bean, flags and buildMgcAdBean step are all done before posting, so LoadedTask
            // finds the loaded state in place when it runs.
            owner._module.runOnUiThread(new LoadedTask(this));
        } else {
            owner._loaded = false;
            owner._shown = false;

            IntegralTaskReportManager.sendLoadedIntegralTask(owner._ctx,
                    owner._appConfig.getClientKey(), owner._appConfig.getAppId(), adIndex,
                    null, config.id, 1);

            LetoAdInfo letoAdInfo = owner.getLetoAdInfoFromAdConfig(config);
            AdDotManager.reportAdFailTrace(owner._ctx,
                    letoAdInfo,
                    AdReportEvent.LETO_AD_LOAD_FAIL.getValue(),
                    adCategory,
                    owner._appConfig == null ? "" : owner._appConfig.getAppId());
            owner.handleLoadFail();
        }

    }

    @Override
    public void onFail(int code, String msg) {
        LetoTrace.d(InterstitialVideoAd.TAG, "load video fail: " + msg);
        owner._loaded = false;
        owner._shown = false;

        LetoAdInfo letoAdInfo = owner.getLetoAdInfoFromAdConfig(config);

        AdDotManager.reportAdFailTrace(owner._ctx,
                letoAdInfo,
                AdReportEvent.LETO_AD_LOAD_FAIL.getValue(),
                adCategory,
                owner._appConfig == null ? "" : owner._appConfig.getAppId());

        IntegralTaskReportManager.sendLoadedIntegralTask(owner._ctx,
                owner._appConfig.getClientKey(), owner._appConfig.getAppId(), adIndex,
                null, config.id, 1);

        // Unlike the empty-list branch, a hard failure also closes a showing view dialog and
        // destroys and clears the owner's video ad before handleLoadFail runs.
        if (owner._viewDialog != null && owner._viewDialog.isShowing()) {
            owner._viewDialog.dismiss();
        }

        if (owner._videoAd != null) {
            owner._videoAd.destroy();
            owner._videoAd = null;
        }

        owner.handleLoadFail();
    }
}
