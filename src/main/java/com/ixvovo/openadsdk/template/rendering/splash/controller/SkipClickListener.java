/*
 * Handles a tap on the splash ad's skip area: it pauses the countdown, stops and releases the
 * video, reports the skip monitors, then tells the render listener onSkip.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import android.view.View;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.UnifyAdInfo;

import java.util.ArrayList;
import java.util.List;

import app.media2.ExposeManager;
import app.media2.Logger;

class SkipClickListener implements View.OnClickListener {
    private final SplashAdController controller;

    SkipClickListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.countDownComponent != null) {
            controller.countDownComponent.pauseCountDown();
        }
        controller.stopVideo();
        controller.releaseVideo();

        ExposeManager.getInstance();
        INativeAd ad = controller.adInfo;
        if (ad != null && ad instanceof UnifyAdInfo) {
            Logger.d("ExposeManager", "reportSkipEvent ... ");
            List<String> csmMonitorList = ((UnifyAdInfo) ad).getCsmMonitorList();
            List<String> urls = new ArrayList<>();
            // Each CSM monitor URL gets __MTYPE__ replaced by skip; when there are no URLs, an
            // empty list is still passed to reportUrls.
            if (csmMonitorList != null && csmMonitorList.size() > 0) {
                for (String monitorUrl : csmMonitorList) {
                    urls.add(monitorUrl.replaceAll("__MTYPE__", "skip"));
                }
            }
            ExposeManager.reportUrls(urls);
        }

        // The render listener is held weakly, so nothing is notified if it has already been
        // collected.
        if (controller.renderListener != null && controller.renderListener.get() != null) {
            controller.renderListener.get().onSkip();
        }
    }
}
