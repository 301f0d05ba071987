/*
 * Handles one ad load result for an InterstitialVideoAd much like Callback, but with three
 * differences. On success it lets MgcAdBeanPicker choose the bean from the whole list and posts a
 * SimpleLoadedTask. Its traces read the category from owner.getAdType() at report time instead of
 * storing one. Its onFail leaves the owner's dialog and video ad untouched. Every failure still
 * clears loaded and shown, reports, and ends in handleLoadFail.
 */
package com.galrenex.leto.game.base.api.be;

import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.be.bean.mgc.MgcAdBean;
import com.galrenex.leto.game.base.be.net.IAdCallback;
import com.galrenex.leto.game.base.be.net.MgcAdBeanPicker;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.statistic.IntegralTaskReportManager;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.util.List;

class SimpleCallback implements IAdCallback {
    public final int adIndex;
    public final AdConfig config;
    public final InterstitialVideoAd owner;

    public SimpleCallback(InterstitialVideoAd owner, int adIndex, AdConfig config) {
        this.owner = owner;
        this.adIndex = adIndex;
        this.config = config;
    }

    @Override
    public void onSuccess(final List<MgcAdBean> list) {
        owner.dismissLoadingDialog();
        if (null != list && list.size() > 0) {
            IntegralTaskReportManager.sendLoadedIntegralTask(owner._ctx,
                    owner._appConfig.getClientKey(), owner._appConfig.getAppId(), adIndex,
                    null, config.id, 0);
            // The picker receives the full list and the context, so the stored bean need not be
            // element 0 as it is in Callback.
            owner._mgcAdBean = MgcAdBeanPicker.pick(owner._ctx, list);
            owner._loaded = true;
            owner._loading = false;
            owner.buildMgcAdBean(adIndex, config);

            // All owner state is written before the task is posted, so the UI-thread task sees the
            // ad as loaded.
            owner._module.runOnUiThread(new SimpleLoadedTask(this));
        } else {
            owner._loaded = false;
            owner._shown = false;

            LetoAdInfo letoAdInfo = owner.getLetoAdInfoFromAdConfig(config);
            // The ad type is fetched when the failure is reported, so it reflects the owner's
            // current type, not one fixed when this callback was built.
            int adType = owner.getAdType();

            AdDotManager.reportAdFailTrace(owner._ctx,
                    letoAdInfo,
                    AdReportEvent.LETO_AD_LOAD_FAIL.getValue(),
                    adType,
                    owner._appConfig == null ? "" : owner._appConfig.getAppId());

            // The integral report's last argument is 1 on both failure paths here, against 0 on
            // success.
            IntegralTaskReportManager.sendLoadedIntegralTask(owner._ctx,
                    owner._appConfig.getClientKey(), owner._appConfig.getAppId(), adIndex,
                    null, config.id, 1);
            owner.handleLoadFail();
        }

    }

    @Override
    public void onFail(int code, String msg) {
        LetoTrace.d(InterstitialVideoAd.TAG, "load video fail: " + msg);
        owner._loaded = false;
        owner._shown = false;

        LetoAdInfo letoAdInfo = owner.getLetoAdInfoFromAdConfig(config);

        int adType = owner.getAdType();
        AdDotManager.reportAdFailTrace(owner._ctx,
                letoAdInfo,
                AdReportEvent.LETO_AD_LOAD_FAIL.getValue(),
                adType,
                owner._appConfig == null ? "" : owner._appConfig.getAppId());

        IntegralTaskReportManager.sendLoadedIntegralTask(owner._ctx,
                owner._appConfig.getClientKey(), owner._appConfig.getAppId(), adIndex,
                null, config.id, 1);

        // No dialog or video ad cleanup happens here, so whatever the owner holds stays in place
        // when handleLoadFail is called.
        owner.handleLoadFail();
    }
}
