/*
 * Tracks whether tapping a deep-link ad really left the host page, and reports the outcome once
 * per monitoring run. attach binds a monitor to an ad through NativeAdUtils. Host lifecycle and
 * focus events reach it through the static notify methods, which find it with getMonitor and do
 * nothing if none is found. After start(), the first host pause records the activity and the time.
 * A later stop of that activity, or a detached ad view, ends the run as a jump; focus that returns
 * to it and is still held 200 ms later ends it as a cancel. Every ending goes through finishWith,
 * which hands out the callback at most once per run.
 */
package com.talnobex.ixvovo.openadsdk.deeplink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.lang.ref.WeakReference;

public final class DeepLinkJumpMonitor {

    private static final String TAG = "DeepLinkJumpMonitor";

    /**
     * IDLE is the state before any start. STARTED, HOST_PAUSED and AWAITING_CANCEL_CHECK count as
     * monitoring (see isMonitoring), and the event handlers act only in these. JUMPED, CANCELED
     * and ABORTED end a run, and start() may begin a new run from any of them.
     */
    public enum State {
        IDLE,
        STARTED,
        HOST_PAUSED,
        AWAITING_CANCEL_CHECK,
        JUMPED,
        CANCELED,
        ABORTED
    }

    public interface Callback {

        void onJumped(boolean tipAction);

        void onCanceled();
    }

    public final NativeAdImpl adInfo;
    public Callback callback;

    /**
     * Held weakly so the monitor does not keep the host activity alive. It is null until the first
     * pause of a run and is cleared again when the run ends.
     */
    public WeakReference<Activity> activityRef;
    public State state = State.IDLE;
    public volatile long pauseTimeMillis = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private static final long CANCEL_CHECK_DELAY_MS = 200L;

    /**
     * Runs 200 ms after focus returns to the recorded activity. The state guard drops a check that
     * is stale, for example one for a run already ended by onHostStopped. If the page still has
     * focus then, the user stayed on it, so the click counts as canceled.
     */
    public final Runnable cancelCheckRunnable = () -> {
        if (state != State.AWAITING_CANCEL_CHECK) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            if (activity.hasWindowFocus()) {
                // 焦点回到原页面 -> 用户取消点击
                onCanceledByUser();
            } else {
                // 焦点仍未回到原页面，继续等待 onHostStopped
                setState(State.HOST_PAUSED, "checkCanceledByFocus", "复查时焦点已离开，继续等待");
            }
        } else {
            // 原页面已不存在，暂不回调，继续等待
            setState(State.STARTED, "checkCanceledByFocus", "复查时目标页面已不在，继续等待");
        }
    };

    public DeepLinkJumpMonitor(NativeAdImpl adInfo, Callback callback) {
        this.adInfo = adInfo;
        this.callback = callback;
    }

    /**
     * Returns null for null arguments. If the ad already has a monitor, it keeps that monitor and
     * only swaps in the new callback, so any run in progress carries over. A new monitor starts in
     * IDLE and ignores events until start() is called.
     */
    public static DeepLinkJumpMonitor attach(NativeAdImpl adInfo, Callback callback) {
        if (adInfo == null || callback == null) {
            SdkLogger.logError(TAG, "事件 attach，未进入监测，adInfo 或 callback 为空");
            return null;
        }
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.callback = callback;
            return monitor;
        }

        monitor = new DeepLinkJumpMonitor(adInfo, callback);
        NativeAdUtils.setPlayerHandler(adInfo, monitor);
        return monitor;
    }

    public static void detach(NativeAdImpl adInfo) {
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.onViewDetached();
        }
    }

    public static void notifyHostPaused(NativeAdImpl adInfo, Activity activity) {
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.onHostPaused(activity);
        }
    }

    public static void notifyHostResumed(NativeAdImpl adInfo, Activity activity) {
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.onHostResumed(activity);
        }
    }

    public static void notifyHostStopped(NativeAdImpl adInfo, Activity activity) {
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.onHostStopped(activity);
        }
    }

    public static void notifyHostDestroyed(NativeAdImpl adInfo, Activity activity) {
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.onHostDestroyed(activity);
        }
    }

    public static void notifyWindowFocusChanged(NativeAdImpl adInfo, boolean hasFocus) {
        DeepLinkJumpMonitor monitor = getMonitor(adInfo);
        if (monitor != null) {
            monitor.onWindowFocusChanged(hasFocus);
        }
    }

    public static DeepLinkJumpMonitor getMonitor(NativeAdImpl adInfo) {
        return NativeAdUtils.getPlayerHandler(adInfo);
    }

    /**
     * 广告 view 与窗口解绑时调用。仅当正处于监测状态时，才按自动跳转回调。
     */
    public void onViewDetached() {
        if (!isMonitoring()) {
            return;
        }
        notifyJumped(false, "onHostViewDetached", "广告 View 已拆除，按自动跳转补报");
    }

    public void onHostPaused(Activity activity) {
        if (!isMonitoring()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Any pause cancels a pending focus re-check, so a short return of focus followed by
        // leaving again does not count as a cancel.
        handler.removeCallbacks(cancelCheckRunnable);
        // No recorded activity means this pause starts the jump timing. That is the case on the
        // first pause of a run, after the old activity was garbage-collected, or after the focus
        // check reset to STARTED.
        if (getActivity() == null) {
            activityRef = new WeakReference<>(activity);
            pauseTimeMillis = System.currentTimeMillis();
            setState(State.HOST_PAUSED, "onHostPaused", "原页面离开：" + activity.getClass().getSimpleName());
        } else {
            // Later pauses matter only while a cancel check is pending. In HOST_PAUSED they change
            // nothing, and the original pause time is kept.
            if (state != State.AWAITING_CANCEL_CHECK) {
                return;
            }
            // 复查期间焦点再次转走 -> 取消本次点击复查，等待 onHostStopped/View detached
            setState(State.HOST_PAUSED, "onHostPaused", "原页面再次离开：" + activity.getClass().getSimpleName() + "，取消复查作废");
        }
    }

    public void onHostResumed(Activity activity) {
        if (!isMonitoring()) {
            return;
        }
        if (activity == null) {
            return;
        }
        SdkLogger.logDebug(TAG, "事件 " + "onHostResumed" + "，状态仍是 " + state + "，" + "原页面回到前台：" + activity.getClass().getSimpleName() + "，不作为取消");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (!isMonitoring()) {
            return;
        }
        if (!hasFocus) {
            return;
        }
        Activity current = getActivity();
        // A focus gain counts only if the recorded activity itself still reports focus. Gains
        // before any pause, or after that activity is gone, are ignored.
        if (current == null || !current.hasWindowFocus()) {
            return;
        }
        // Removing the check before posting it again restarts the 200 ms wait from the latest
        // focus gain instead of stacking checks.
        handler.removeCallbacks(cancelCheckRunnable);
        if (state == State.AWAITING_CANCEL_CHECK) {
            SdkLogger.logDebug(TAG, "事件 onHostWindowFocusChanged，状态仍是 " + state + "，焦点再次回到原页面，重新等待 " + CANCEL_CHECK_DELAY_MS + "ms");
        } else {
            setState(State.AWAITING_CANCEL_CHECK, "onHostWindowFocusChanged", "焦点回到原页面，" + CANCEL_CHECK_DELAY_MS + "ms 后复查是否取消");
        }
        handler.postDelayed(cancelCheckRunnable, CANCEL_CHECK_DELAY_MS);
    }

    public void onHostStopped(Activity activity) {
        if (!isMonitoring()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Stops of any other activity are ignored; only the page that paused first can confirm the
        // jump.
        if (getActivity() != activity) {
            return;
        }
        long stayTime = System.currentTimeMillis() - pauseTimeMillis;
        // Example: a pause at 10000 ms and a stop at 12000 ms give 2000 > 1500, so tipAction is
        // true. A stop at 11000 ms gives 1000, so tipAction is false.
        boolean tipAction = stayTime > 1500;
        String scene = tipAction ? "用户已确认" : "视为自动跳转";
        notifyJumped(tipAction, "onHostStopped", "原页面 " + activity.getClass().getSimpleName() + " 进入后台，" + "停留 " + stayTime + "ms，" + scene);
    }

    public void onHostDestroyed(Activity activity) {
        if (!isMonitoring()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (getActivity() != activity) {
            return;
        }
        // The returned callback is discarded, so a destroyed host page ends the run with neither
        // onJumped nor onCanceled.
        finishWith(State.ABORTED, "onHostDestroyed", "原页面销毁：" + activity.getClass().getSimpleName() + "，" + "未回调");
    }

    /**
     * Only the callback that is currently installed can clear itself, and never during a run. On
     * success the monitor is also unbound from the ad.
     */
    public void clearCallback(Callback callback) {
        if (callback == null || this.callback != callback) {
            return;
        }
        if (isMonitoring()) {
            SdkLogger.logDebug(TAG, "事件 clearCallback，状态仍是 " + state + "，" + "监测尚未结束，保留回调");
            return;
        }
        this.callback = null;
        NativeAdUtils.setPlayerHandler(adInfo, (DeepLinkJumpMonitor) null);
    }

    private void onCanceledByUser() {
        Callback callback = finishWith(State.CANCELED, "checkCanceledByFocus", "复查时焦点仍在原页面，判定用户取消");
        if (callback != null) {
            callback.onCanceled();
        }
    }

    private void notifyJumped(boolean tipAction, String event, String message) {
        Callback callback = finishWith(State.JUMPED, event, message);
        if (callback != null) {
            callback.onJumped(tipAction);
        }
    }

    /**
     * Returns null when no run is active, so a second ending, such as a view detach after
     * onHostStopped, does nothing. Otherwise it removes the pending check, sets the terminal
     * state, and clears the callback, the activity and the ad binding.
     */
    private Callback finishWith(State nextState, String event, String message) {
        if (!isMonitoring()) {
            return null;
        }
        handler.removeCallbacks(cancelCheckRunnable);
        setState(nextState, event, message);
        // The callback is captured before clearing, and the caller invokes it only once the state
        // is terminal. A callback that calls start() again therefore begins a new run.
        Callback current = callback;
        callback = null;
        activityRef = null;
        // 终态后与 NativeAdImpl 解绑，释放强引用
        NativeAdUtils.setPlayerHandler(adInfo, (DeepLinkJumpMonitor) null);
        return current;
    }

    private void setState(State nextState, String event, String message) {
        if (state == nextState) {
            return;
        }
        SdkLogger.logDebug(TAG, "事件 " + event + "，" + state + " -> " + nextState + "，" + message);
        state = nextState;
    }

    private boolean isMonitoring() {
        return state == State.STARTED || state == State.HOST_PAUSED || state == State.AWAITING_CANCEL_CHECK;
    }

    private Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * A repeated start during a run is ignored, and the run keeps its recorded page and pause
     * time. Otherwise both are cleared, so the new run waits for a fresh pause.
     */
    public void start() {
        if (isMonitoring()) {
            SdkLogger.logWarn(TAG, new String[]{"事件 start，状态仍是 " + state + "，监测已在进行，忽略重复开始"});
            return;
        }
        activityRef = null;
        pauseTimeMillis = 0;
        setState(State.STARTED, "start", "开始监测");
    }
}
