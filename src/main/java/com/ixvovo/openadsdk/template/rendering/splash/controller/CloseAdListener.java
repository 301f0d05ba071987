/*
 * Closes the splash ad when its countdown finishes, by forwarding the finish callback to the
 * controller's closeAd method.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import app.media2.CountDownComponent;

class CloseAdListener implements CountDownComponent.FinishListener {
    private final SplashAdController controller;

    CloseAdListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        //关闭自己
        controller.closeAd();
    }
}
