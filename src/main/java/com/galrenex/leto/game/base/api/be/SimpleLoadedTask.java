/*
 * Runs on the UI thread after SimpleCallback records a successful load. It builds ad info from the
 * callback's config, notifies the owner that the ad loaded, sends a loaded trace with the owner's
 * game id, package and scene name, and only then calls showIfNeeded.
 */
package com.galrenex.leto.game.base.api.be;

import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;

class SimpleLoadedTask implements Runnable {
    public final SimpleCallback callback;

    public SimpleLoadedTask(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LetoAdInfo letoAdInfo = this.callback.owner.getLetoAdInfoFromAdConfig(this.callback.config);
        this.callback.owner.notifyAdLoaded(letoAdInfo);

        // The category comes from owner.getAdType() when this task runs, so a type changed between
        // loading and this run is the one reported.
        int adType = this.callback.owner.getAdType();
        AdDotManager.reportAdTrace(this.callback.owner._ctx,
                letoAdInfo,
                AdReportEvent.LETO_AD_LOADED.getValue(),
                adType,
                this.callback.owner._appConfig == null ? "" : this.callback.owner._appConfig.getAppId(),
                "",
                this.callback.owner._sbGameId,
                this.callback.owner._sbGamePkg,
                this.callback.owner.getAdSceneName());

        this.callback.owner.showIfNeeded();
    }
}
