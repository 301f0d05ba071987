package com.lorradex.ads;

/**
 * 广告事件监听器
 */
public interface AdListener {

    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 广告展示成功
     */
    void onAdShown();

    /**
     * 广告展示失败
     * @param errorCode 错误码
     * @param errorName 错误码名称
     */
    void onAdShowFailed(int errorCode, String errorName);
}
