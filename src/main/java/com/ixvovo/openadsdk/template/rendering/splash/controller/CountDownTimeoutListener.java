/*
 * Receives the countdown's timeout callback for a splash ad controller and looks up the
 * controller's weakly held render listener when one is set.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import app.media2.CountDownComponent;

class CountDownTimeoutListener implements CountDownComponent.TimeoutListener {
    private final SplashAdController controller;

    CountDownTimeoutListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeout() {
        if (controller.renderListener != null && controller.renderListener.get() != null) {
            controller.renderListener.get();
        }
    }
}
