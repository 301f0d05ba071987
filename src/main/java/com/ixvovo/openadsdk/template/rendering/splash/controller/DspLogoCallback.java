/*
 * Receives the result of loading a DSP logo for the splash ad: a bitmap is shown in the
 * controller's logo view and made visible, while a failure is logged and the DSP name is shown as
 * text instead.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvovo.openadsdk.image.IImageCallBack;

import app.media2.Logger;

class DspLogoCallback implements IImageCallBack {
    private final SplashAdController controller;

    private final String dspName;

    DspLogoCallback(SplashAdController controller, String dspName) {
        this.controller = controller;
        this.dspName = dspName;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        controller.dspLogo.setImageBitmap(bitmap);
        controller.dspLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String errorInfo) {
        Logger.w(SplashAdController.TAG, "initDspView onFailure: " + errorInfo);
        SplashAdController.onDspLogoFailed(controller, dspName);
    }
}
