/*
 * Sends ETP tracking URLs tagged with an hdType. Video ads are driven by the player: start and end
 * reports, plus one effect report when the played position reaches the configured duration. For
 * image ads, onAdShow starts a 500 ms main-looper poll that counts visible time. It reports once
 * the duration is reached while the view meets the visibility threshold, and it stops when the
 * view loses visibility, until the next onAdShow. Each report pairs the first URL naming that
 * hdType with the first template URL, with its macro filled in.
 */
package com.talnobex.ixvovo.openadsdk.etp;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.tracking.visibility.ViewVisibilityUtil;
import com.talnobex.ixvovo.openadsdk.util.EtpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新美广告 ETP 策略
 * <p>
 * - 视频广告：通过进度条位置判断是否达到 ETP 时长时直接上报
 * - 图片广告：onAdShow 时启动轮询定时器，每 500ms 检查一次，持续可见达到 N 秒时上报，不可见则停止
 */
public class NewVisionEtpStrategy extends EtpStrategy {

    private static final String TAG = "NewVisionEtpStrategy";

    private static final long TIMING_POLL_INTERVAL_MS = 500;
    /**
     * Must equal TIMING_POLL_INTERVAL_MS in seconds, because pollTick counts ticks rather than
     * measuring time. 0.5 is exact in binary, so repeated additions land on whole seconds with no
     * drift.
     */
    private static final double TIMING_POLL_INTERVAL_SECONDS = 0.5;
    private static final int VISIBILITY_THRESHOLD = 50;

    /**
     * Guards only the video effect report; image polling and the start and end reports do not
     * check it.
     */
    public boolean etpReported = false;
    public double elapsedSeconds = 0;
    public View adView;
    public Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pollRunnable = this::pollTick;


    public NewVisionEtpStrategy(NativeAdImpl adInfo, boolean isVideoAd) {
        super(adInfo, isVideoAd);
    }

    @Override
    public void destroy() {
        SdkLogger.logDebug(TAG, "destroy");
        handler.removeCallbacks(pollRunnable);
        resetState();
        handler = null;
    }

    @Override
    public void onAdClicked() {
        SdkLogger.logDebug(TAG, "onAdClicked");
    }

    @Override
    public void onAdClosed() {
        SdkLogger.logDebug(TAG, "onAdClosed");
    }

    @Override
    public void onAdShow(View adView) {
        SdkLogger.logDebug(TAG, "onAdShow");
        // Video ads are timed by onVideoPositionChanged, so showing one starts no poll.
        if (isVideoAd) {
            return;
        }
        // Resetting drops progress from an earlier show, so an image shown again counts visible
        // time from zero.
        resetState();
        this.adView = adView;
        scheduleCheck();
    }

    @Override
    public void onVideoComplete() {
        SdkLogger.logDebug(TAG, "onVideoComplete");
        reportEtp("play_end");
    }

    @Override
    public void onVideoPositionChanged(int position) {
        if (!isVideoAd) {
            return;
        }
        if (etpReported) {
            return;
        }
        int etpDuration = getEtpDuration();
        // The position is rounded to the nearest second before the comparison. Example: with a
        // duration of 3, 2500 ms gives round(2.5) = 3 and reports, while 2499 ms gives 2 and
        // waits. A duration of 0 or less never triggers this report.
        if (etpDuration > 0 && Math.round(position / 1000f) >= etpDuration) {
            SdkLogger.logDebug(TAG, "onVideoPositionChanged: Reached ETP duration " + etpDuration + "s");
            etpReported = true;
            reportEtp("play_effect");
            SdkLogger.logDebug(TAG, "onVideoPositionChanged: NewVision ad, report immediately");
        }
    }

    @Override
    public void onVideoStart() {
        SdkLogger.logDebug(TAG, "onVideoStart");
        reportEtp("play_start");
    }

    /**
     * 图片广告：轮询定时器 tick，每 500ms 累加后检查是否达到 ETP 时长
     * 同时检测视图可见性，不可见时停止定时器
     */
    private void pollTick() {
        elapsedSeconds += TIMING_POLL_INTERVAL_SECONDS;
        int etpDuration = getEtpDuration();

        // Example with a duration of 2: the ticks at 0.5, 1.0 and 1.5 s only reschedule while the
        // view is visible, and the tick at 2.0 s reports if it is still visible. This branch never
        // reschedules, so each show yields at most one image report.
        if (elapsedSeconds >= etpDuration) {
            // 达到 N 秒，检查此时是否可见
            if (isViewVisible()) {
                onEtpReached();
            } else {
                SdkLogger.logDebug(TAG, "onImagePollTick: View invisible at N seconds, stop timer");
            }
        } else {
            // 未达到 N 秒，检查是否在可见区域
            if (isViewVisible()) {
                // 可见，继续定时器
                handler.postDelayed(pollRunnable, TIMING_POLL_INTERVAL_MS);
            } else {
                // 不可见，停止定时器
                SdkLogger.logDebug(TAG, "onImagePollTick: View invisible, stop timer");
            }
        }
    }

    private void resetState() {
        etpReported = false;
        elapsedSeconds = 0;
        adView = null;
    }

    private int getEtpDuration() {
        return EtpUtils.getEtpDuration(adInfo, isVideoAd);
    }

    /**
     * 安排检查（仅图片广告调用，视频广告由 onVideoPositionChanged 驱动）：<br>
     * N &lt; 0 不处理；N == 0 直接执行上报逻辑；否则启动轮询定时器
     */
    private void scheduleCheck() {
        int etpDuration = getEtpDuration();
        elapsedSeconds = 0;
        // Clearing any queued tick keeps a single poll chain per show.
        handler.removeCallbacks(pollRunnable);
        // A negative duration turns the image report off. Zero reports at once, with no visibility
        // check.
        if (etpDuration < 0) {
            return;
        }
        if (etpDuration == 0) {
            onEtpReached();
            return;
        }
        handler.postDelayed(pollRunnable, TIMING_POLL_INTERVAL_MS);
    }

    /**
     * 图片广告达到 ETP 时调用
     */
    private void onEtpReached() {
        SdkLogger.logDebug(TAG, "onImageEtpReached");
        if (isVideoAd) {
            return;
        }
        reportEtp("exp_effect");
    }

    /**
     * 检查视图是否满足可见区域阈值
     */
    private boolean isViewVisible() {
        if (adView == null) {
            return false;
        }
        return ViewVisibilityUtil.isVisibleEnough(adView, VISIBILITY_THRESHOLD);
    }

    /**
     * 上报 ETP（新美逻辑：根据 hdType 从 etpMonitorList 查找对应的追踪链接进行上报）
     */
    private void reportEtp(String hdType) {
        List<String> trackingUrls = adInfo.getTrackingUrls();
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            SdkLogger.logWarn(TAG, new String[]{"reportEtpEvent: etpMonitorList is empty"});
            return;
        }

        String targetUrl = null;
        String templateUrl = null;
        for (String url : trackingUrls) {
            // Each search keeps only its first match, so later duplicates are never sent.
            if (targetUrl == null && url.contains("hdType=" + hdType)) {
                targetUrl = url;
            }
            if (templateUrl == null && url.contains("hdType=__HDTYPE__")) {
                templateUrl = url;
            }
        }

        // Both URLs are required; if either is missing, nothing is sent for this hdType. Example:
        // for play_start, the URL containing hdType=play_start is sent unchanged, and the template
        // is sent with __HDTYPE__ replaced by play_start.
        if (targetUrl == null || templateUrl == null) {
            SdkLogger.logWarn(TAG, new String[]{"reportEtpEvent: Missing URLs for hdType=" + hdType});
            return;
        }

        List<String> finalUrls = new ArrayList<>();
        finalUrls.add(targetUrl);
        String resolvedUrl = templateUrl.replace("__HDTYPE__", hdType);
        finalUrls.add(resolvedUrl);

        SdkLogger.logDebug(TAG, "reportEtpEvent: replace success=" + !resolvedUrl.equals(templateUrl)
                + ", still contains macro=" + resolvedUrl.contains("__HDTYPE__")
                + ", hdType=" + hdType);
        SdkLogger.logDebug(TAG, "reportEtpEvent: Reporting " + finalUrls.size() + " URLs, type: " + hdType);
        sendUrls(finalUrls);
    }

    private void sendUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        ExposeManager.getInstance().reportUrls(urls);
    }
}
