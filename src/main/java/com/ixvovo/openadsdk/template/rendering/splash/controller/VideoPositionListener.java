/*
 * Reports video playback-progress monitors for a splash ad: each position update is reduced to a
 * whole second, and on the first update in a new second every playing-monitor URL whose time
 * equals that second is sent through ExposeManager.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.IMonitorInfo;
import com.ixvovo.openadsdk.common.UnifyAdInfo;

import java.util.ArrayList;
import java.util.List;

import app.media2.ExposeManager;
import app.media2.Logger;
import app.media2.PositionListener;

class VideoPositionListener implements PositionListener {
    private final SplashAdController controller;

    VideoPositionListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onPositionChanged(int position) {
        // Integer division, so 2000 and 2999 both give second 2; the controller's lastPlaySecond
        // makes each second report only once.
        int currentTime = position / 1000;

        if (currentTime != controller.lastPlaySecond) {
            controller.lastPlaySecond = currentTime;
            ExposeManager.getInstance();
            int playSecond = controller.lastPlaySecond;
            INativeAd ad = controller.adInfo;
            if (ad != null && ad instanceof UnifyAdInfo) {
                Logger.d("ExposeManager", "reportPlayEvent ... pos = " + playSecond);
                List<IMonitorInfo> playingMonitorList = ((UnifyAdInfo) ad).getPlayingMonitorList();
                List<String> urls = new ArrayList<>();
                // A null monitor list still leads to an empty report.
                if (playingMonitorList != null) {
                    for (IMonitorInfo info : playingMonitorList) {
                        if (playSecond == info.getTime()) {
                            urls.add(info.getUrl());
                        }
                    }
                }
                ExposeManager.reportUrls(urls);
            }
        }
    }
}
