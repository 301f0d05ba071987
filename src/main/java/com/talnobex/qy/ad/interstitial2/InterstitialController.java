/*
 * Holds one loaded AdData and shows it in an InterstitialDialog on demand. show builds a new
 * dialog on each call and stops if prepare fails. It then shows the dialog and sends event 113,
 * but only if the activity is not finishing. release and destroy both free the ad and close a
 * visible dialog; afterwards the ad is null, so show only logs a message and getECPM returns 0.
 * dispatchEvent and the download listener go straight to the ad.
 */
package com.talnobex.qy.ad.interstitial2;

import android.app.Activity;

import com.talnobex.qy.ad.nativead.AdData;
import com.talnobex.qy.interstitial.InterstitialDialog;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;

/**
 * 插屏控制器
 */
public class InterstitialController {

    /**
     * Rebuilt on every show, so each call creates a fresh dialog for the same ad.
     */
    public InterstitialDialog dialog;
    //应用上下文
    public Activity activity;
    //广告请求信息实体
    public AdRequest adSlot;
    //广告事件监听者
    public AdEventListener listener;
    //广告数据
    public AdData ad;

    public InterstitialController(Activity activity, AdRequest adSlot, AdData adData, AdEventListener AdEventListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.listener = AdEventListener;
        this.ad = adData;
    }

    /**
     * 设置对话框下载事件监听
     *
     * @param downloadListener 监听回调
     */
    public void setDownloadListener(AdEventListener downloadListener) {
        if (ad != null) {
            ad.setDownloadListener(downloadListener);
        }
    }
    /**
     * 显示插屏广告
     *
     * @param activity 应用活动
     */
    public void show(final Activity activity) {
        if (ad != null && activity != null) {
            dialog = new InterstitialDialog(activity, ad, listener);
            // If prepare fails, nothing is shown and no event is sent, but the unprepared dialog
            // stays in the field.
            if(!dialog.prepare()){
                AdLogger.info("#99 interstitial Has been displayed or failed to pull, please pull the ad and then display it!");
                return;
            }
            // A finishing activity gets neither the dialog nor the 113 event.
            if (!activity.isFinishing()) {
                if (dialog != null) {
                    dialog.show();
                }
                if (listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEventFactory.Builder(113), adSlot, listener);
                }
            }
        } else {
            AdLogger.info("#99 interstitial Please load the ad before displaying it!");
        }
    }
    /**
     * 释放广告资源
     */
    public void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // The dialog is dismissed and cleared only while it is showing; a hidden one stays
        // referenced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dispatchEvent(AdLoadEvent ev) {
        if (ad != null) {
            ad.dispatchEvent(ev);
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public int getECPM() {
        if (ad != null) {
            return ad.getECPM();
        }
        return 0;
    }

    /**
     * Unlike release and destroy, this keeps the ad, so show can be called again afterwards.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    public void showDefault() {
        this.show(activity);
    }
}
