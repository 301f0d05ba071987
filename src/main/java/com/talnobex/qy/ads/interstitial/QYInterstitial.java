/*
 * Interstitial ad facade: the constructor wires an InterstitialEventDispatcher around the caller's
 * listener and hands it to an InterstitialAdManager. Every later call forwards to one of these
 * two. Calls are expected to follow load, then one of the showAD overloads, then destroy.
 */
package com.talnobex.qy.ads.interstitial;

import android.app.Activity;

import com.talnobex.qy.ads.AbstractAD;
import com.talnobex.qy.ads.comm.QYADOption;
import com.talnobex.qy.ads.compliance.QYApkDownloadConfirmListener;
import com.talnobex.qy.ads.compliance.QYApkInfoCallBack;
import com.talnobex.qy.core.listener.DownloadConfirmListenerAdapter;
import com.talnobex.qy.ad.interstitial.InterstitialAdManager;
import com.talnobex.qy.ad.interstitial.InterstitialEventDispatcher;
import com.talnobex.qy.settings.VideoPlaySettings;

/**
 * description：插屏广告
 */
public class QYInterstitial extends AbstractAD {

    /**
     * 构造广告对象
     * @param currentActivity 组件
     * @param id 广告位标识
     * @param adListener 插屏广告监听器
     */
    public QYInterstitial(Activity currentActivity, String id, QYInterstitialEventListener adListener) {
        // With a null activity both fields stay null, so every method below does nothing and
        // getECPM returns -1.
        if(currentActivity == null) return;
        // The dispatcher is built first because the manager takes it. setMediaListener later adds
        // to this same dispatcher, so media events flow through the object the manager already
        // holds.
        mListener = new InterstitialEventDispatcher(adListener);
        mInterstitial = new InterstitialAdManager(currentActivity,id, mListener);
    }

    /**
     * 设置底价
     * @param bidFloor 底价
     */
    @Override
    public void setBidFloor(int bidFloor) {
        if (mInterstitial != null) {
            mInterstitial.setAdTimeout(bidFloor);
        }
    }

    /**
     * 获取ECPM，广告对象不存在时返回-1
     * @return ECPM
     */
    @Override
    public int getECPM() {
        if (mInterstitial == null) {
            return -1;
        }
        return mInterstitial.getEcpm();
    }
    /**
     * 获取apk下载确认弹框所使用的应用信息
     */
    @Override
    public void fetchApkDownloadInfo(QYApkInfoCallBack callBack) {
        super.fetchApkDownloadInfo(callBack);
        if (mInterstitial != null) {
            // The manager receives this wrapper, not the callback, after the base class has
            // handled the callback.
            mInterstitial.fetchApkDownloadInfo(this);
        }
    }

    /**
     *  设置自定义下载确认弹框
     * @param downloadConfirmListener 下载确认监听器
     */
    @Override
    public void setDownloadConfirmListener(QYApkDownloadConfirmListener downloadConfirmListener) {
        if (mInterstitial != null) {
            mInterstitial.setConfirmListener(new DownloadConfirmListenerAdapter(downloadConfirmListener));
        }
    }

    /**
     * 设置播放相关属性
     * @param option 播放选项
     */
    public void setADOption(QYADOption option) {
        if (mInterstitial != null) {
            // The option is wrapped in VideoPlaySettings before the manager sees it.
            mInterstitial.setAdOption(new VideoPlaySettings(option));
        }
    }

    /**
     * 设置视频监听（播放监听）
     * @param listener 视频监听器
     */
    public void setMediaListener(QYInterstitialMediaListener listener) {
        if (mListener != null) {
            mListener.setMediaListener(listener);
        }
    }

    /**
     * 加载插屏广告
     */
    public void loadAD() {
        if (mInterstitial != null) {
            mInterstitial.load();
        }
    }

    /**
     * 获取到广告后,调用此方法弹出插屏广告
     */
    public void showAD(Activity activity) {
        if (mInterstitial != null) {
            // This overload calls show with the given activity, whereas the no-argument showAD
            // calls play.
            mInterstitial.show(activity);
        }
    }

    /**
     * 关闭广告
     */
    public void close() {
        if(mInterstitial != null) {
            mInterstitial.close();
        }
    }

    /**
     * 调用 loadAD() 后调用此方法显示广告
     */
    public void showAD() {
        if (mInterstitial != null) {
            mInterstitial.play();
        }
    }

    /**
     * 释放广告对象（必须调用）
     */
    public void destroy() {
        if (mInterstitial != null) {
            // The field is not nulled afterward, so later calls still reach the destroyed manager.
            mInterstitial.destroy();
        }

    }
    
    /**
     * Public and mutable; clearing either field turns the matching methods into no-ops.
     */
    public InterstitialEventDispatcher mListener;
    public InterstitialAdManager mInterstitial;
}
