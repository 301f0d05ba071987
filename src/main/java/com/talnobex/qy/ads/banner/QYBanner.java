/*
 * Banner ad facade over BannerAdImpl: the constructor builds the implementation and each public
 * call forwards to it. The caller's listener is wrapped in a BannerEventDispatcher, which the
 * implementation reports events through. Calls are expected to follow load, then destroy when
 * done. Each forwarding method does nothing while mBanner is null.
 */
package com.talnobex.qy.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.qy.ads.AbstractAD;
import com.talnobex.qy.ads.compliance.QYApkDownloadConfirmListener;
import com.talnobex.qy.ads.compliance.QYApkInfoCallBack;
import com.talnobex.qy.core.listener.DownloadConfirmListenerAdapter;
import com.talnobex.qy.banner.BannerAdImpl;
import com.talnobex.qy.banner.BannerEventDispatcher;

/**
 * description：横幅广告
 */
public class QYBanner extends AbstractAD {

    /**
     * @param activity         组件
     * @param id               广告位标识
     * @param timeout          超时时间
     * @param adContainer      横幅广告容器
     * @param qyBannerListener 横幅广告监听器
     */
    public QYBanner(Activity activity, String id, int timeout, ViewGroup adContainer, QYBannerEventListener qyBannerListener) {
        super();
        mListener = qyBannerListener;
        // The impl receives the dispatcher-wrapped listener, while mListener keeps the caller's
        // raw listener object.
        mBanner = new BannerAdImpl(activity, id, timeout, adContainer, new BannerEventDispatcher(qyBannerListener));
    }

    /**
     * @param activity         组件
     * @param id               广告位标识
     * @param adContainer      横幅广告容器
     * @param qyBannerListener 横幅广告监听器
     */
    public QYBanner(Activity activity, String id, ViewGroup adContainer, QYBannerEventListener qyBannerListener) {
        // Delegates with a timeout of 30.
        this(activity, id, 30, adContainer, qyBannerListener);
    }

    /**
     * 加载横幅广告
     */
    public void loadAD() {
        if (mBanner != null) {
            mBanner.load();
        }
    }

    /**
     * 释放广告对象（必须调用）
     */
    public void destroy() {
        if (mBanner != null) {
            // destroy does not null mBanner, so later calls still reach the destroyed impl.
            mBanner.destroy();
        }
    }

    /**
     * 设置底价
     * @param bidFloor 底价
     */
    @Override
    public void setBidFloor(int bidFloor) {
        if (mBanner != null) {
            mBanner.setBidFloor(bidFloor);
        }
    }

    /**
     * 获取ECPM，广告对象不存在时返回-1
     * @return ECPM
     */
    @Override
    public int getECPM() {
        if (mBanner == null) {
            // -1 marks a missing ad object rather than a real ECPM value.
            return -1;
        }
        return mBanner.getEcpm();
    }
    /**
     * 设置横幅广告的显示宽度和高度
     * @param width 宽度
     * @param height 高度
     */

    public void setExpressViewSize(int width, int height){
        if (mBanner != null) {
            mBanner.setExpressViewSize(width, height);
        }
    }
    /**
     * 获取apk下载确认弹框所使用的应用信息
     */
    @Override
    public void fetchApkDownloadInfo(QYApkInfoCallBack callBack) {
        // The base class handles the callback first. The impl is then given this wrapper object,
        // not the callback itself.
        super.fetchApkDownloadInfo(callBack);
        if (mBanner != null) {
            mBanner.fetchApkDownloadInfo(this);
        }
    }

    /**
     * 设置apk下载确认的展示状态
     * @param status 展示样式
     */
    public void setDownloadConfirmStatus(int status) {
        if (mBanner != null) {
            mBanner.setDownloadConfirmStatus(status);
        }
    }

    /**
     *  设置自定义下载确认弹框
     * @param downloadConfirmListener 下载确认监听器
     */
    @Override
    public void setDownloadConfirmListener(QYApkDownloadConfirmListener downloadConfirmListener) {
        if (mBanner != null) {
            // The caller's listener is wrapped in an adapter before reaching the impl. Without an
            // impl, the listener is silently dropped.
            mBanner.setDownloadConfirmListener(new DownloadConfirmListenerAdapter(downloadConfirmListener));
        }
    }

    /**
     * Public and mutable, so outside code can replace or clear either field, which the null guards
     * above then cover.
     */
    public QYBannerEventListener mListener;
    public BannerAdImpl mBanner;
}
