/*
 * Runs the bidding side of an ad load for one AdRequest. prepareBid sets a bid price based on the
 * mode from AppInstallChecker.getCacheMode. checkRequestAllowed and markRequestStart apply and
 * record request and show limits in AdFrequencyStore. The loss and error paths report the outcome
 * and call AdCacheHelper.finishRequest. The fields request, display, bidPrice and startTime are
 * not declared here, so they come from BidBase. setDisplay must be called before a mode-3
 * prepareBid, applyBidECPM or releaseCachedBid, or those calls do nothing or return false.
 */
package com.talnobex.qy.bid;

import android.content.Context;
import android.os.SystemClock;

import com.talnobex.qy.core.ad.AdDisplay;
import com.talnobex.qy.core.ad.AdLoader;
import com.talnobex.qy.core.cache.AdCacheHelper;
import com.talnobex.qy.cache.AdFrequencyStore;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdRequest;
import com.velvoto.crucio.feature.ugc.invationcowriting.AppInstallChecker;
import com.talnobex.qy.core.report.LossReport;
import com.talnobex.qy.core.report.WinReport;

import org.json.JSONObject;

/**
 * 适配层竞价信息实现
 */

public class BidAdapter extends BidBase implements AdLoader {

    public BidAdapter(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public boolean prepareBid() {
        if (null == request)
            return false;
        int state = AppInstallChecker.getCacheMode(request);
        switch (state) {
            case 2:
                bidPrice = AppInstallChecker.calcBidPrice(request, request.cachedEcpm);
                return true;
            case 3:
                return checkCachedBid();
            default:
                bidPrice = 0;
                return true;
        }
    }

    /**
     * Needs display to be set. For sourceType 1 the display's ECPM becomes the bid with no
     * reports. Other sources must pass canBid and then isPriceValid against request.floorPrice.
     * Only then is the bid kept and a win report sent. Any failure sends a loss notice and error
     * 20011, which also finishes the request.
     */
    private boolean checkCachedBid() {
        if (request == null || display == null) {
            return false;
        }
        int bestECPM;
        if (request.sourceType == 1) {
            bidPrice = display.getECPM();
            return true;
        }
        if (AppInstallChecker.canBid(request, display.getECPM())) {
            bestECPM = AppInstallChecker.calcBidPrice(request, display.getECPM());
            if (AppInstallChecker.isPriceValid(bestECPM, request.floorPrice)) {
                bidPrice = bestECPM;
                int ecpm = display != null ? display.getECPM() : 0;
                winNotice(1, ecpm);
                // The display sends its own win notice, with the second price, only when bidding
                // is not enabled for this request.
                if (!AppInstallChecker.isBidEnabled(request)) {
                    display.sendWinNotice(display.getECPM(), AppInstallChecker.getSecondPrice(request));
                }
                return true;
            }
        }

        // 竞价未通过：通知失败并按无填充处理
        display.sendLossNotice(AppInstallChecker.getSecondPrice(request), 1, "2");
        onBidError(new AdError2(20011, "\u6ca1\u6709\u5e7f\u544a\u586b\u5145"), display.getECPM());
        return false;
    }

    /**
     * Sets startTime, which reportDuration later measures from, and does the same counting as the
     * last branch of checkRequestAllowed.
     */
    @Override
    public void markRequestStart() {
        if (request == null)
            return;
        startTime = SystemClock.elapsedRealtime();
        AdFrequencyStore.addRequestCount(request);
        AdFrequencyStore.setLastRequestTime(request, System.currentTimeMillis());//最新请求时间
    }

    /**
     * A null request is allowed. Checks run in a fixed order: request cap (50006), show cap
     * (50011), show interval (50013), request interval (50014). The first one that fails is
     * reported and the rest are skipped. When all pass, the request is counted, except for
     * sourceType 2 with platformId 1. For example, that pair returns true with startTime and the
     * counts unchanged.
     */
    @Override
    public boolean checkRequestAllowed() {
        if (null == request)
            return true;
        boolean isAdRequestCan = true;
        if (!AdFrequencyStore.checkRequestCap(request)) {
            isAdRequestCan = false;
            reportLimited(request, 50006, "\u89e6\u53ca\u6700\u5927\u8bf7\u6c42\u4e0a\u9650");
        } else {
            if (!AdFrequencyStore.checkShowCap(request)) {
                isAdRequestCan = false;
                reportLimited(request, 50011, "\u89e6\u53ca\u6700\u5927\u5c55\u793a\u4e0a\u9650");
            } else {
                if (!AdFrequencyStore.checkShowInterval(request, System.currentTimeMillis())) {
                    isAdRequestCan = false;
                    reportLimited(request, 50013, "\u8bf7\u6c42\u8fc7\u4e8e\u9891\u7e41!");
                } else {
                    if (!AdFrequencyStore.checkRequestInterval(request, System.currentTimeMillis())) {
                        isAdRequestCan = false;
                        reportLimited(request, 50014, "\u8bf7\u6c42\u8fc7\u4e8e\u9891\u7e41!");
                    }
                    else if (request.sourceType == 2 && request.platformId == 1) {
                        // 此类请求在这里不计数
                    } else {
                        startTime = SystemClock.elapsedRealtime();
                        AdFrequencyStore.addRequestCount(request);
                        AdFrequencyStore.setLastRequestTime(request, System.currentTimeMillis());//最新请求时间
                    }
                }
            }
        }
        // Only denied requests finish here. Allowed ones are finished later by buildLossNotice or
        // onBidError.
        if (!isAdRequestCan) {
            AdCacheHelper.finishRequest(request.platformId, request.requestTag);
        }
        return isAdRequestCan;
    }

    @Override
    public int getBidPrice() {
        if (request == null)
            return 0;
        return bidPrice;
    }

    @Override
    public void releaseCachedBid() {
        // Only mode 3 holds a display bid that must be released, so only then is a loss notice
        // sent, with price 0 and reason 2.
        if (AppInstallChecker.getCacheMode(request) == 3) {
            if (display != null) {
                display.sendLossNotice(0, 2, "2");
            }
        }
    }

    /**
     * 上报请求耗时
     */
    private void reportDuration() {
        // elapsedRealtime is monotonic, so wall-clock changes between start and end do not skew
        // the duration.
        long time = SystemClock.elapsedRealtime() - startTime;
        JSONObject js = new JSONObject();
        // A failed put is ignored so the event is still reported with whatever fields were added.
        try {
            js.put("", request.placementId);
            js.put("", time);
        } catch (Throwable t) {
            ;
        }
        reportEvent(request.reportKey, js);

    }


    /**
     * Reports duration and completion, then sends a LossReport built from the loss price, fail
     * flag, background flag and error code, and finishes the request. Returns the JSON sent, or an
     * empty string for a null request. For sourceType 2 it also clears the failure time and count
     * that onBidError records.
     */
    public String buildLossNotice(int losePrice, int errCode, int bidFail) {
        if (request == null)
            return "";
        reportDuration();
        reportComplete(request);
        // A foregroundFlag of 1 maps to 1 and any other value maps to 0.
        int isBack = (request.foregroundFlag == 1) ? 1 : 0;
        JSONObject js = new JSONObject();
        try {
            js.put("", losePrice);
            js.put("", bidFail);
            js.put("", isBack);
            js.put("", errCode);
        } catch (Throwable e) {
            ;
        }
        String result = js.toString();
        LossReport bean = new LossReport(request, result);
        bean.send();
        AdCacheHelper.finishRequest(request.platformId, request.requestTag);
        if (request.sourceType == 2) {
            AdFrequencyStore.setFailTime(request, 0L);
            AdFrequencyStore.resetFailCount(request);
        }
        return result;
    }


    /**
     * 竞价成功通知
     */
    @Override
    public void winNotice(int losePrice, int client) {
        // Unlike the loss and error paths, this neither reports duration nor finishes the request.
        JSONObject js = new JSONObject();
        try {
            js.put("", losePrice);
            js.put("", client);
        } catch (Throwable t) {
            ;
        }
        new WinReport(request, js.toString()).send();
    }

    @Override
    public void onBidError(AdError2 error, int requestClient) {
        // Reports the error with its duration and finishes the request whatever the error is.
        if (request == null)
            return;
        reportDuration();
        reportError(request, error.getCode(), error.getMessage(), requestClient);
        AdCacheHelper.finishRequest(request.platformId, request.requestTag);

        // Only these codes, or the listed message matches, record a failure time and bump the
        // failure count. Other errors leave that state unchanged.
        if (error.getCode() == 5004 ||
                error.getCode() == 5013 ||
                error.getCode() == 102006 ||
                error.getCode() == 109502 ||
                error.getCode() == 112001 ||
                error.getMessage().contains("") ||
                error.getMessage().contains("") ||
                error.getMessage().contains("") ||
                error.getMessage().contains("")) {
            AdFrequencyStore.setFailTime(request, System.currentTimeMillis());
            AdFrequencyStore.addFailCount(request);
        }
    }

    @Override
    public void setDisplay(AdDisplay display) {
        // Replaces any earlier display. The mode-3 check, applyBidECPM and releaseCachedBid all
        // act on this object.
        this.display = display;
    }

    /**
     * 满足竞价条件时设置展示对象的竞价价格
     */
    @Override
    public boolean applyBidECPM() {
        if (display == null)
            return false;
        // The display's bid ECPM is set to the adjusted value only when bidding is enabled.
        // Otherwise the display is left unchanged and false is returned.
        boolean ready = AppInstallChecker.isBidEnabled(request);
        if (ready) {
            display.setBidECPM(AppInstallChecker.adjustECPM(display.getECPM()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析结果，标记值为1时返回true
     *
     * @param result
     */
    @Override
    public boolean shouldShow(String result) {
        // A result that does not parse, including null, returns false, and a missing key defaults
        // to 0, which also returns false.
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("", 0);
            return code == 1;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 竞价失败通知，返回上报内容
     */
    @Override
    public String lossNotice(int losePrice, int client) {
        // The error code is always 0 here, and client goes into the bidFail slot of
        // buildLossNotice.
        return buildLossNotice(losePrice, 0, client);
    }


}
