/*
 * Drives one ad's segment timeline: start records the start time and posts main-thread tasks at 0
 * and at each future segment boundary. Each task re-evaluates the sensitivity through
 * DelaySegmentHelper, passes it to ShakeManager when that has a config, runs the caller's
 * callback, and then records the jump type. The ad is held weakly, and destroy cancels every
 * posted task and marks the session destroyed, so a task already running finds no ad and stops.
 * lastSensitivity and lastJumpType only track changes for logging.
 */
package com.talnobex.ixvovo.openadsdk.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.entity.insight.DelaySegmentResult;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public final class DelaySegmentSession {

    public final WeakReference<NativeAdImpl> adRef;
    /**
     * Bound to the main looper, so every scheduled task runs on the main thread whatever thread
     * calls start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every posted runnable is kept here so destroy can remove it from the handler.
     */
    public final java.util.List<Runnable> pendingTasks = new java.util.ArrayList<>();

    /**
     * A value of 0 means not started; getElapsedMs then reports 0.
     */
    public long startTime;
    public volatile boolean destroyed;
    /**
     * NaN marks that nothing has been applied yet, so the first log shows no old value and is not
     * flagged as changed.
     */
    public float lastSensitivity = Float.NaN;
    /**
     * Integer.MIN_VALUE is the same no-previous-value marker for the jump type.
     */
    public int lastJumpType = Integer.MIN_VALUE;

    public DelaySegmentSession(NativeAdImpl ad) {
        adRef = new WeakReference<>(ad);
    }

    // Applies the current segment immediately, then again at every upcoming segment boundary.
    public void start(Runnable afterApply) {
        NativeAdImpl ad = getAd();
        if (ad == null) {
            SdkLogger.logError("DelaySegmentSession", "启动失败: 广告对象为空");
            return;
        }
        // Set only once, so a repeated start keeps measuring from the first start; destroy resets
        // it.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        long elapsedMs = getElapsedMs();
        List<DelaySegmentResult> segments = NativeAdUtils.getDelaySegments(ad);
        SdkLogger.logDebug("DelaySegmentSession", "会话启动: 分段详情=" + describeSegments(segments));
        // Even the zero-delay task is posted, so the first application happens after start
        // returns, not inline.
        postDelayed(0, () -> onDelayElapsed(afterApply));
        // Example with the mock segments and elapsed 0: boundaries are [2000, 5000, 15000]; at
        // 15000 no segment matches, and the helper falls back to outer values.
        List<Long> boundaries = DelaySegments.getBoundaries(segments, elapsedMs);
        for (Long boundary : boundaries) {
            if (boundary == null) continue;
            // Clamps so a boundary that has passed is run at once rather than given a negative
            // delay.
            long delay = Math.max(0, boundary - elapsedMs);
            postDelayed(delay, () -> onBoundaryReached(afterApply));
        }
        List<Long> schedule = new java.util.ArrayList<>();
        schedule.add(0L);
        schedule.addAll(boundaries);
        SdkLogger.logDebug("DelaySegmentSession", "会话启动: 已展示=" + elapsedMs + "ms, 调度时刻=" + schedule);
    }

    public void destroy() {
        // Captured before the list is cleared so the log can report how many tasks were cancelled.
        int taskCount = pendingTasks.size();
        destroyed = true;
        startTime = 0;
        for (Runnable task : pendingTasks) {
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
        pendingTasks.clear();
        adRef.clear();
        SdkLogger.logDebug("DelaySegmentSession", "会话销毁: 取消待执行任务=" + taskCount);
    }

    public long getElapsedMs() {
        // Uses elapsedRealtime, which counts time in deep sleep and is not changed by wall-clock
        // adjustments.
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    private void onDelayElapsed(Runnable afterApply) {
        NativeAdImpl ad = getAd();
        if (ad == null) {
            return;
        }
        applySensitivity(ad);
        runAndApply(afterApply, ad);
    }

    private void onBoundaryReached(Runnable afterApply) {
        NativeAdImpl ad = getAd();
        if (ad == null) {
            return;
        }
        SdkLogger.logDebug("DelaySegmentSession", "边界到达: 已展示=" + getElapsedMs() + "ms");
        applySensitivity(ad);
        runAndApply(afterApply, ad);
    }

    /**
     * The callback runs before the jump type is recorded, after the sensitivity has been set.
     */
    private void runAndApply(Runnable afterApply, NativeAdImpl ad) {
        if (afterApply != null) {
            afterApply.run();
        }
        applyJumpConfig(ad);
    }

    private void applySensitivity(NativeAdImpl ad) {
        String spaceId = getSpaceId(ad);
        DelaySegmentHelper.SegmentDecision decision = DelaySegmentHelper.evaluate(ad, spaceId);
        String segmentText = decision.outerFallback
            ? "回退外层" : "命中段[" + decision.start + "," + decision.end + ")";
        String firstShakeText = decision.firstShake ? "首次摇" : "普通摇";
        String oldText = Float.isNaN(lastSensitivity) ? "无" : String.valueOf(lastSensitivity);
        // Never true on the first application, since lastSensitivity is still NaN then.
        boolean changed = !Float.isNaN(lastSensitivity) && lastSensitivity != decision.sensitivity;
        boolean hasMotion = ShakeManager.getInstance().hasConfig();
        // Without a shake config, the decision is only logged, yet lastSensitivity is still
        // updated below.
        if (hasMotion) {
            ShakeManager.getInstance().setThreshold(decision.sensitivity);
            SdkLogger.logDebug("DelaySegmentSession", "灵敏度更新: " + oldText + "→" + decision.sensitivity + " (" + firstShakeText + "), " + segmentText + ", 已应用, 广告位=" + spaceId + (changed ? "" : ", 未变化"));
        } else {
            SdkLogger.logDebug("DelaySegmentSession", "灵敏度更新: " + oldText + "→" + decision.sensitivity + " (" + firstShakeText + "), " + segmentText + ", 未应用(无摇信息), 广告位=" + spaceId + (changed ? "" : ", 未变化"));
        }
        lastSensitivity = decision.sensitivity;
    }

    /**
     * Works out the jump type the way DelaySegmentHelper.getJumpType does and stores it in
     * lastJumpType for the log; nothing else is set here.
     */
    private void applyJumpConfig(NativeAdImpl ad) {
        if (!DelaySegmentHelper.hasSegments(ad)) {
            return;
        }
        long elapsedMs = getElapsedMs();
        List<DelaySegmentResult> segments = NativeAdUtils.getDelaySegments(ad);
        DelaySegmentResult segment = DelaySegments.findSegment(segments, elapsedMs);
        int jumpType;
        String segmentText;
        if (segment == null) {
            jumpType = NativeAdUtils.getAdHeight(ad);
            segmentText = "回退外层";
        } else {
            jumpType = segment.getAjdcsType();
            segmentText = "命中段[" + segment.getStart() + "," + segment.getEnd() + ")";
        }
        String oldText = lastJumpType == Integer.MIN_VALUE ? "无" : describeJumpType(lastJumpType);
        String newText = describeJumpType(jumpType);
        boolean changed = lastJumpType != Integer.MIN_VALUE && lastJumpType != jumpType;
        SdkLogger.logDebug("DelaySegmentSession", "自动跳转配置: " + oldText + "→" + newText + ", " + segmentText + ", 已展示=" + elapsedMs + "ms" + (changed ? "" : ", 未变化"));
        lastJumpType = jumpType;
    }

    public static String describeJumpType(int jumpType) {
        // Zero or negative values show as off; positive ones show the number.
        return jumpType <= 0 ? "关(0)" : "开(" + jumpType + "天)";
    }

    public static String describeSegments(List<DelaySegmentResult> segments) {
        if (segments == null || segments.isEmpty()) {
            return "无";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            DelaySegmentResult seg = segments.get(i);
            if (i > 0) {
                sb.append(" | ");
            }
            sb.append("[").append(seg.getStart()).append(",").append(seg.getEnd())
                .append(") 灵敏度=").append(seg.getSensitivity())
                .append(" 首次摇=").append(seg.getAfexsType())
                .append(" 跳转=").append(seg.getAjdcsType());
        }
        return sb.toString();
    }

    /**
     * Reads "slot_id" from the ad's extra info and returns "" when the map or the value is
     * missing; the ad must be non-null.
     */
    public static String getSpaceId(NativeAdImpl ad) {
        Map<String, Object> map = ad.getExtraInfo();
        if (map == null) {
            return "";
        }
        Object value = map.get("slot_id");
        return value == null ? "" : String.valueOf(value);
    }

    private void postDelayed(long delayMs, Runnable task) {
        pendingTasks.add(task);
        handler.postDelayed(task, delayMs);
    }

    /**
     * Returns null after destroy or once the weak reference is cleared, and callers then skip
     * their work.
     */
    private NativeAdImpl getAd() {
        if (destroyed) {
            return null;
        }
        NativeAdImpl ad = adRef.get();
        if (ad == null) {
            SdkLogger.logError("DelaySegmentSession", "广告对象已释放");
        }
        return ad;
    }
}
