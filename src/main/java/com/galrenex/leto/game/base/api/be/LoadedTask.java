/*
 * Runs on the UI thread after Callback records a successful load. It builds ad info from the
 * callback's config, tells the owner the ad loaded, and sends a loaded trace carrying the
 * callback's stored category and the owner's game id, package and scene name.
 */
package com.galrenex.leto.game.base.api.be;

import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;

class LoadedTask implements Runnable {
    public final Callback callback;

    public LoadedTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LetoAdInfo letoAdInfo = this.callback.owner.getLetoAdInfoFromAdConfig(this.callback.config);
        this.callback.owner.notifyAdLoaded(letoAdInfo);
        AdDotManager.reportAdTrace(this.callback.owner._ctx,
                letoAdInfo,
                AdReportEvent.LETO_AD_LOADED.getValue(),
                this.callback.adCategory,
                this.callback.owner._appConfig == null ? "" : this.callback.owner._appConfig.getAppId(),
                "",
                this.callback.owner._sbGameId,
                this.callback.owner._sbGamePkg,
                this.callback.owner.getAdSceneName());

        // showIfNeeded comes last, after the loaded notification and trace have both been sent.
        this.callback.owner.showIfNeeded();
    }
}
