/*
 * Builds and fires ad tracking requests. Many report methods turn a named event into URLs by
 * substituting the __MTYPE__ macro in the ad's custom event URLs. Win, loss, exposure, click,
 * playback-position, deep-link and awake reports draw on other URL lists of the ad. Every URL sent
 * here has its ${AUCTION_PRICE} macro replaced with an encrypted, URL-encoded price and goes
 * through the shared network proxy with no callback. Clicks are posted to a main-thread handler
 * with a delay, and methods taking INativeAd ignore anything that is not a NativeAdImpl.
 */
package com.talnobex.ixvovo.openadsdk.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.MonitorItem;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.net.NetRequest;
import com.talnobex.ixvovo.openadsdk.net.request.RequestInfo;
import com.talnobex.ixvovo.openadsdk.net.request.builder.MacroUrlRequest;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.template.base.SketchArgs;
import unnamed.CryptoUtils;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 曝光管理
 */
public class ExposeManager {

    public static volatile ExposeManager instance;

    /**
     * Created lazily on the first click report and bound to the main looper, so delayed click
     * sends run on the UI thread.
     */
    public volatile Handler handler;

    public ExposeManager() {

    }

    /**
     * Double-checked locking; the volatile field lets a second thread see the finished Handler
     * without taking the lock.
     */
    private Handler getHandler() {
        if (handler == null) {
            synchronized (ExposeManager.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static ExposeManager getInstance() {
        if (instance == null) {
            synchronized (ExposeManager.class) {
                if (instance == null) {
                    instance = new ExposeManager();
                }
            }
        }
        return instance;
    }

    // 上报应用是否已安装
    public void reportDownloadApp(NativeAdImpl unifyAdInfo, boolean hasApp) {
        SdkLogger.logDebug("ExposeManager", "reportDownloadAppEvent ... hasApp = " + hasApp);
        // Example: hasApp true sends the custom event URLs with __MTYPE__ set to download_has_app.
        String event = (hasApp ? "download_has_app" : "download_no_app");
        reportEvent(unifyAdInfo, event);
    }

    // 上报是否deeplink
    public void reportDeepLink(NativeAdImpl unifyAdInfo, boolean hasApp) {
        SdkLogger.logDebug("ExposeManager", "reportDeepLinkAppEvent ... hasApp = " + hasApp);
        String event = (hasApp ? "deeplink_has_app" : "deeplink_no_app");
        reportEvent(unifyAdInfo, event);
    }

    // 开始播放
    public void reportPlayStart(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "play_start");
    }

    // 播放结束
    public void reportPlayEnd(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "play_end");
    }

    /**
     * 上报事件
     */
    public void reportEvent(NativeAdImpl unifyAdInfo, String event) {
        // Any exception is logged and swallowed, including a NullPointerException from a null ad,
        // so callers never see a reporting failure.
        try {
            List<String> monitorList = unifyAdInfo.getCustomEventUrls();
            ArrayList<String> finalUrlList = new ArrayList<>();
            if (monitorList != null && !monitorList.isEmpty()) {
                for (String monitor : monitorList) {
                    // Example: a template ending in t=__MTYPE__ with event play_start becomes
                    // t=play_start. The event is used as a regex replacement string, so a '$' or
                    // '\' in it would be interpreted.
                    String finalUrl = monitor.replaceAll("__MTYPE__", event);
                    finalUrlList.add(finalUrl);
                }
            }
            SdkLogger.logDebug("ExposeManager", "reportCustomEvent ... " + event + " , size : " + finalUrlList.size());
            // An empty list still reaches sendUrls, which returns without sending anything.
            sendUrls(finalUrlList);
        } catch (Exception e) {
            SdkLogger.logError(e);
        }
    }

    /**
     * 上报微信页面成功
     */
    public void reportWxPage(NativeAdImpl unifyAdInfo) {
        SdkLogger.logDebug("ExposeManager", "reportWxPageEvent ...");
        reportEvent(unifyAdInfo, "wx_success");
    }

    /**
     * 上报H5落地页成功
     */
    public void reportH5Page(NativeAdImpl unifyAdInfo) {
        SdkLogger.logDebug("ExposeManager", "reportH5PageEvent ...");
        reportEvent(unifyAdInfo, "web_success");
    }

    /**
     * 上报下载开始
     */
    public void reportDownloadStart(List<String> urls) {
        SdkLogger.logDebug("ExposeManager", "reportDownloadStartEvent ...");
        sendUrls(urls);
    }

    /**
     * 上报下载完成
     */
    public void reportDownloadFinish(List<String> urls) {
        SdkLogger.logDebug("ExposeManager", "reportDownloadFinishEvent ...");
        sendUrls(urls);
    }

    // 渲染成功
    public void reportRenderSuccess(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "render_success");
    }

    // 渲染失败
    public void reportRenderFailed(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "render_failed");
    }

    // 开始渲染
    public void reportStartRender(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "start_render");
    }

    // 注册View
    public void reportRegisterView(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "register_view_for_interaction");
    }

    // 跳过
    public void reportSkip(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }
        reportEvent((NativeAdImpl) ad, "skip");
    }

    // 完成
    public void reportFinish(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }
        reportEvent((NativeAdImpl) ad, "finish");
    }

    // 广告销毁
    public void reportDestroy(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "destroy_ad");
    }

    // 展现
    public void reportShowAd(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "show_ad");
    }

    // 关闭
    public void reportClose(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }
        reportEvent((NativeAdImpl) ad, "close");
    }

    // 广告加载成功
    public void reportLoadSuccess(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "load_success");
    }

    // 广告加载失败
    public void reportLoadFailed(boolean success, String error, AdSlot slot, INativeAd ad) {
        // No URL is fired here; load failures go to ReportManager as a parameter report.
        ReportManager.getInstance().reportLoadAdFailed(success, error, slot, ad);
    }

    // 上报deeplink成功
    public void reportDpSuccess(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }
        SdkLogger.logDebug("ExposeManager", "reportDpSuccessEvent ... ");
        NativeAdImpl unifyAdInfo = (NativeAdImpl) ad;
        // Deep-link success sends the ad's video URL list as-is, without any __MTYPE__
        // substitution.
        List<String> urls = unifyAdInfo.getVideoUrls();
        sendUrls(urls);
    }

    // 视频奖励发放成功
    public void reportRewardSuccess(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "reward_success");
    }

    // 视频奖励发放失败
    public void reportRewardFailed(NativeAdImpl unifyAdInfo) {
        reportEvent(unifyAdInfo, "reward_failed");
    }

    // 上报播放进度
    public void reportPlay(int position, INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }

        NativeAdImpl unifyAdInfo = (NativeAdImpl) ad;
        List<MonitorItem> subAds = unifyAdInfo.getSubAds();
        ArrayList<String> urls = new ArrayList<>();
        // Only sub-ads whose position exactly equals the given position fire. Example: position 5
        // fires entries at 5 but not at 4 or 6. Several matches all fire, and no match sends
        // nothing.
        if (subAds != null) {
            for (MonitorItem monitorItem : subAds) {
                if (position == monitorItem.getPosition()) {
                    String url = monitorItem.getUrl();
                    urls.add(url);
                    SdkLogger.logDebug("ExposeManager", "reportPlayEvent ... pos = " + position + " , url = " + url);
                }
            }
        }

        sendUrls(urls);
    }

    public void reportClickCallback(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }
        reportEvent((NativeAdImpl) ad, "on_click_callback");
    }

    // 竞败上报
    public void reportLoss(INativeAd ad, String reason, double price) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }

        SdkLogger.logDebug("ExposeManager", "reportLossEvent ... ");
        NativeAdImpl unifyAdInfo = (NativeAdImpl) ad;
        List<String> events = unifyAdInfo.getLossUrls();
        ArrayList<String> finalUrlList = new ArrayList<>();
        if (events != null && !events.isEmpty()) {
            for (String event : events) {
                // Loss URLs get __MTYPE__ set to loss, the reason, and the price encrypted from
                // the given value. reason is a regex replacement string, so a null reason throws a
                // NullPointerException.
                finalUrlList.add(event.replaceAll("__MTYPE__", "loss").
                        replaceAll("__LOSSREASON__", reason).
                        replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(price)));
            }
        }
        sendUrls(finalUrlList);
    }

    // 上报点击事件
    public void reportClick(INativeAd ad, SketchArgs params) {
        // Without click coordinates no click is reported at all.
        if (!(ad instanceof NativeAdImpl) || params == null) {
            return;
        }

        SdkLogger.logDebug("ExposeManager", "reportClickEvent ... ");
        NativeAdImpl unifyAdInfo = (NativeAdImpl) ad;
        // A repeat click is dropped only when the video is not muted and the ad is already marked
        // clicked. While isVideoMuted returns true, every click reports again.
        if (!NativeAdUtils.isVideoMuted(unifyAdInfo) && unifyAdInfo.isClicked()) {
            SdkLogger.logDebug("ExposeManager", "reportClickEvent: repeat click blocked");
            return;
        }
        unifyAdInfo.setAutoDownload(true);
        // Non-direct-download ads report exposure first and delay the click by 1500 ms.
        // Direct-download ads skip exposure here and delay only 50 ms.
        int exposeDelay = 1500; // 点击上报延时
        if (!unifyAdInfo.isDirectDownload()) {
            reportExpose(ad);
        } else {
            exposeDelay = 50;
        }
        // The posted lambda captures this ad and these params, so sendClickUrls runs later on the
        // main thread with the values from the time of the click.
        getHandler().postDelayed(() -> reportClickStatic(this, unifyAdInfo, params), exposeDelay);
    }

    // 上报激活事件
    public void reportAutoEtpAwake(NativeAdImpl unifyAdInfo) {
        if (unifyAdInfo == null) {
            SdkLogger.logError("ExposeManager", "reportAutoEtpAwake: unifyAdInfo is null");
            return;
        }
        List<String> autoEtpMonitorList = unifyAdInfo.getImpressionUrls();
        if (autoEtpMonitorList != null && !autoEtpMonitorList.isEmpty()) {
            ArrayList<String> awakeUrls = new ArrayList<>();
            for (String url : autoEtpMonitorList) {
                // Only non-empty impression URLs containing hdType=awake are sent; other
                // impression URLs are left alone.
                if (!TextUtils.isEmpty(url) && url.contains("hdType=awake")) {
                    awakeUrls.add(url);
                }
            }
            if (!awakeUrls.isEmpty()) {
                SdkLogger.logDebug("ExposeManager", "reportAutoEtpAwake: reporting " + awakeUrls.size() + " urls");
                sendUrls(awakeUrls);
            } else {
                SdkLogger.logDebug("ExposeManager", "reportAutoEtpAwake: no url contains hdType=awake");
            }
        } else {
            SdkLogger.logDebug("ExposeManager", "reportAutoEtpAwake: autoEtpMonitorList is empty");
        }
    }

    // 上报展现事件
    public void reportExpose(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }

        SdkLogger.logDebug("ExposeManager", "reportExposeEvent ... ");
        NativeAdImpl unifyAdInfo = (NativeAdImpl) ad;
        boolean isDirectDownload = unifyAdInfo.isDirectDownload();
        // Exposure fires when the ad is vertical or not direct-download, so a non-vertical
        // direct-download ad is never marked exposed. setExposed runs before the empty-list check,
        // so the flag is set even when there is nothing to send.
        if (NativeAdUtils.isVertical(unifyAdInfo) || !isDirectDownload) {
            unifyAdInfo.setExposed(true);
            List<String> trackingUrls = unifyAdInfo.getCloseTrackers();
            if (trackingUrls == null || trackingUrls.isEmpty()) {
                return;
            }
            for (String trackingUrl : trackingUrls) {
                MacroUrlRequest macroRequest = new MacroUrlRequest();
                RequestInfo requestInfo = new RequestInfo();
                // The price macro is filled with an encrypted 0.0 before TrackingParams fills the
                // remaining parameters from the click extras and reverse map.
                trackingUrl = trackingUrl.replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(0.0));
                // 替换曝光地址参数
                trackingUrl = TrackingParams.replaceParams(trackingUrl, unifyAdInfo.getClickExtras(), unifyAdInfo.getReverseMap());
                macroRequest.setUrl(trackingUrl);
                NetRequest netRequest = macroRequest.buildRequest(requestInfo);
                InsightProxy.getInstance().getNetworkProxy().sendRequest(netRequest, null);
            }
        }
    }

    // 上报点击
    private static void reportClickStatic(ExposeManager clickState, NativeAdImpl unifyAdInfo, SketchArgs clickParams) {
        clickState.sendClickUrls(unifyAdInfo, clickParams);
    }

    /**
     * 上报竞价
     */
    public void reportWin(INativeAd ad, double winPrice) {
        if (!(ad instanceof NativeAdImpl)) {
            return;
        }

        SdkLogger.logDebug("ExposeManager", "reportWinEvent ... winPrice = " + winPrice);
        NativeAdImpl unifyAdInfo = (NativeAdImpl) ad;
        List<String> monitorList = unifyAdInfo.getAdClickUrls();
        ArrayList<String> finalUrlList = new ArrayList<>();
        if (monitorList != null && !monitorList.isEmpty()) {
            for (String monitor : monitorList) {
                // Win URLs come from the ad's click URL list, get __MTYPE__ set to win, and get
                // the real win price encrypted into ${AUCTION_PRICE}.
                String finalUrl = monitor.replaceAll("__MTYPE__", "win").replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(winPrice));
                finalUrlList.add(finalUrl);
            }
        }
        sendUrls(finalUrlList);
    }

    /**
     * 上报监控, 只负责上报, 相应参数的替换在外部实现
     *
     * @param urls 需要上报的数据
     */
    public void reportUrls(List<String> urls) {
        sendUrls(urls);
    }

    /**
     * Encrypts the price's decimal string (0.0 becomes "0.0", 12.5 becomes "12.5") with the fixed
     * key bytes, then URL-encodes the result. If the encoding is unsupported it returns an empty
     * string, so the macro is replaced by nothing.
     */
    private String encryptPrice(double price) {
        String finalPrice = "";
        try {
            finalPrice = CryptoUtils.encryptString(price + "", "YOUR_AES_KEY_16B".getBytes());
            finalPrice = URLEncoder.encode(finalPrice, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            finalPrice = "";
        }
        return finalPrice;
    }

    /**
     * 上报点击的url
     */
    public void sendClickUrls(NativeAdImpl unifyAdInfo, SketchArgs clickParams) {
        List<String> realClickUrlList = unifyAdInfo.getClickTrackers();
        // 替换参数, 并进行发送
        sendReplacedUrls(realClickUrlList, clickParams, unifyAdInfo);
    }

    /**
     * 替换点击的url 再发送
     */
    private void sendReplacedUrls(List<String> sourceUrls, SketchArgs clickParams, NativeAdImpl unifyAdInfo) {
        // A null or empty click tracker list is a no-op.
        if (sourceUrls == null || sourceUrls.isEmpty()) {
            return;
        }
        for (String sourceUrl : sourceUrls) {
            MacroUrlRequest macroRequest = new MacroUrlRequest();
            RequestInfo requestInfo = new RequestInfo();
            // Fills the price first, then the press and release coordinates in the String.valueOf
            // form of each clickParams field; for an int downX of 120, __DOWN_X__ becomes 120.
            sourceUrl = sourceUrl.replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(0.0))
                    .replaceAll("__DOWN_X__", String.valueOf(clickParams.downX))
                    .replaceAll("__DOWN_Y__", String.valueOf(clickParams.downY))
                    .replaceAll("__UP_X__", String.valueOf(clickParams.upX))
                    .replaceAll("__UP_Y__", String.valueOf(clickParams.upY));
            // 替换点击上报参数
            sourceUrl = TrackingParams.replaceParams(sourceUrl, unifyAdInfo.getViewExtras(), unifyAdInfo.getReverseMap());
            // __LCRTYPE__ becomes nr only when getVideoDuration returns exactly 1; for any other
            // value the macro stays in the URL unchanged.
            if (NativeAdUtils.getVideoDuration(unifyAdInfo) == 1) {
                sourceUrl = sourceUrl.replace("__LCRTYPE__", "nr");
            }
            macroRequest.setUrl(sourceUrl);
            NetRequest netRequest = macroRequest.buildRequest(requestInfo);
            InsightProxy.getInstance().getNetworkProxy().sendRequest(netRequest, null);
        }
    }

    /**
     * 上报到网络
     */
    private void sendUrls(List<String> urls) {
        // A null or empty list sends nothing.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            MacroUrlRequest macroRequest = new MacroUrlRequest();
            RequestInfo requestInfo = new RequestInfo();
            // Win and loss URLs were already substituted with their own price, so this pass finds
            // no macro in them and leaves them unchanged.
            url = url.replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(0.0));
            macroRequest.setUrl(url);
            NetRequest netRequest = macroRequest.buildRequest(requestInfo);
            InsightProxy.getInstance().getNetworkProxy().sendRequest(netRequest, null);
        }
    }
}
