/*
 * Sends SDK diagnostic events: load and render timings, token timings, deep-link state, image-load
 * failures and ad-load failures. Each public method fills a HashMap of parameters, and sendReport
 * wraps it with the event type, slot and ad in a NativeAdReportRequest. The request goes through
 * the network proxy with a callback that only logs the outcome. The single instance is created
 * eagerly when the class loads.
 */
package com.talnobex.ixvovo.openadsdk.report;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.net.NetCallback;
import com.talnobex.ixvovo.openadsdk.net.NetRequest;
import com.talnobex.ixvovo.openadsdk.net.NetResponse;
import com.talnobex.ixvovo.openadsdk.net.request.RequestInfo;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {

    /**
     * Created during class initialization, so getInstance never returns null and needs no locking.
     */
    public static final ReportManager instance = new ReportManager();

    public ReportManager() {

    }

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * 上报广告加载时间
     */
    public void reportLoadTime(long loadTime, AdSlot slot, INativeAd nativeAdImpl) {
        SdkLogger.logDebug("ReportManager", "reportLoadTime ... loadTime = " + loadTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cost_time", loadTime);
        sendReport("loadTime", params, slot, nativeAdImpl);
    }

    /**
     * 上报渲染时间
     */
    public void reportRenderTime(long renderTime, AdSlot slot, INativeAd nativeAdImpl) {
        SdkLogger.logDebug("ReportManager", "reportRenderTime ... renderTime = " + renderTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cost_time", renderTime);
        sendReport("renderTime", params, slot, nativeAdImpl);
    }

    /**
     * 上报深度链接信息
     */
    public void reportDeepLinkInfo(INativeAd nativeAdImpl, boolean hasInstalledApp, boolean configDirectJump, String supportDirectJump) {
        SdkLogger.logDebug("ReportManager", "reportDeepLinkInfo ... hasApp = " + hasInstalledApp + " , canDirectJump = " + configDirectJump + " , supportDirectJump = " + supportDirectJump);

        HashMap<String, Object> params = new HashMap<>();
        params.put("hasInstalledApp", hasInstalledApp);
        params.put("configDirectJump", configDirectJump);
        params.put("supportDirectJump", supportDirectJump);
        // No slot is available for deep-link reports, so null is passed for both the request and
        // RequestInfo.
        sendReport("deep_link_info", params, null, nativeAdImpl);
    }

    /**
     * 上报图片加载失败日志
     */
    public void reportImageLoadFailed(int code, String message, String imgUrl, String rootCause, String source, AdSlot slot, INativeAd nativeAdImpl) {
        StringBuilder sb = new StringBuilder();
        sb.append("reportImageLoadFailed ...");
        sb.append(" errorCode=").append(code);
        sb.append(", errorMsg=").append(message);
        sb.append(", source=").append(source);
        sb.append(", imageUrl=").append(imgUrl);
        sb.append(", failReason=").append(rootCause);
        SdkLogger.logDebug("ReportManager", sb.toString());

        // A missing message, URL or source becomes an empty string so those keys never carry null;
        // the code is sent as a string.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("errorCode", String.valueOf(code));
        params.put("errorMsg", message != null ? message : "");
        params.put("imageUrl", imgUrl != null ? imgUrl : "");

        // 只上报第一行
        int lineIndex = -1;
        if (rootCause != null && !rootCause.isEmpty()) {
            lineIndex = rootCause.indexOf('\r');
            if (lineIndex < 0) {
                lineIndex = rootCause.indexOf('\n');
            }
            if (lineIndex > 0) {
                rootCause = rootCause.substring(0, lineIndex);
            }
        } else {
            // A null or empty cause is reported as an empty string.
            rootCause = "";
        }
        params.put("failReason", rootCause);
        params.put("source", source != null ? source : "");
        sendReport("image_load_failed", params, slot, nativeAdImpl);
    }

    public void reportTokenParsingTime(long loadTime, AdSlot slot, INativeAd nativeAdImpl) {
        HashMap<String, Object> params = new HashMap<>();
        // Shares the loadTime event type with reportLoadTime and reportTokenGenerationTime; only
        // the parameter key tells the three apart.
        params.put("token_parsing_cost_time", loadTime);
        sendReport("loadTime", params, slot, nativeAdImpl);
    }

    /**
     * 上报token生成耗时
     */
    public void reportTokenGenerationTime(long cost, AdSlot slot, INativeAd nativeAdImpl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token_generation_cost_time", cost);
        sendReport("loadTime", params, slot, nativeAdImpl);
    }

    /**
     * 上报加载失败
     */
    public void reportLoadAdFailed(boolean isError, String errorMsg, AdSlot slot, INativeAd ad) {
        SdkLogger.logDebug("ReportManager", "reportLoadAdFailed ... isError = " + isError + " , errorMsg = " + errorMsg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("isError", String.valueOf(isError));
        // errorMsg may be null, and HashMap stores that null as it is.
        params.put("errorMsg", errorMsg);
        sendReport("load_ad_failed", params, slot, ad);
    }

    /**
     * 上报参数
     */
    private void sendReport(String eventType, Map<String, Object> params, AdSlot slot, INativeAd nativeAdImpl) {
        // The request object carries the event type, ad and slot itself, while RequestInfo carries
        // the slot again together with the parameter map; buildRequest combines both into the
        // outgoing request.
        NativeAdReportRequest macroRequest = new NativeAdReportRequest(eventType, nativeAdImpl, slot);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSlot(slot);
        requestInfo.setParams(params);
        NetRequest netRequest = macroRequest.buildRequest(requestInfo);
        // Both callbacks only log, so a failed report is not retried or surfaced to the caller.
        NetCallback netCallback = new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                SdkLogger.logDebug("ReportManager", "reportParams onSuccess ...");

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                SdkLogger.logError("ReportManager", "reportParams onFailed ... errorCode : " + errorCode + " , msg : " + msg);

            }
        };
        InsightProxy.getInstance().getNetworkProxy().sendRequest(netRequest, netCallback);
    }
}
