/*
 * Forwards image-loader results to a template's ImageResultCallback, handing each one to the
 * template's runOnMain. The callback therefore runs synchronously on the main thread, or is posted
 * there, and a destroy() before the post runs drops it.
 */
package com.talnobex.ixvovo.openadsdk.template.base;

import android.graphics.Bitmap;

import com.talnobex.ixvovo.openadsdk.image.IImageCallBack;

/**
 * 图片加载结果包装回调。
 * <p>
 * 将回调切回主线程，并统一加载成功/失败的处理。
 * </p>
 */
public class ImageLoadCallback implements IImageCallBack {
    public final BaseTemplate outerTemplate; // 持有 BaseTemplate 业务引用
    public final BaseTemplate.ImageResultCallback resultCallback;

    public ImageLoadCallback(BaseTemplate outerTemplate, BaseTemplate.ImageResultCallback resultCallback) {
        this.outerTemplate = outerTemplate;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        BaseTemplate.ImageResultCallback callback = resultCallback;
        outerTemplate.runOnMain(() -> notifySuccess(callback, bitmap));
    }

    @Override
    public void onFailure(final String msg) {
        BaseTemplate.ImageResultCallback callback = resultCallback;
        outerTemplate.runOnMain(() -> notifyFailure(callback, msg));
    }

    /**
     * A null callback drops the result; success always passes a null error, and failure always
     * passes a null bitmap.
     */
    public static void notifySuccess(BaseTemplate.ImageResultCallback callback, Bitmap bitmap) {
        if (callback != null) {
            callback.onImageResult(true, bitmap, null);
        }
    }

    public static void notifyFailure(BaseTemplate.ImageResultCallback callback, String error) {
        if (callback != null) {
            callback.onImageResult(false, null, error);
        }
    }
}
