/*
 * Tracks whether the app leaves the foreground within a configured time after a check starts for a
 * scheme key, and reports the outcome. startCheck creates a CheckState per key, stores it in the
 * shared activeChecks map and schedules its runner on one shared Timer every 500 ms.
 * checkForeground takes the same state and context pair the runner is built with. It counts ticks
 * while the app stays in front, reports success once the app leaves, or reports failure once the
 * duration passes. cancelTask removes one entry and cancels its runner; cancelAll does this for
 * every entry.
 */
package unnamed;

import android.content.Context;

import com.talnobex.appsdkdex.utils.HttpNetUtils;
import com.talnobex.common.bean.ActionReqBean;
import com.talnobex.common.utils.AppUtils;
import com.talnobex.common.utils.ConstantInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WakeupCheckManager {

    /**
     * Keyed by scheme key; while a key is present, a new check for that scheme is ignored until
     * cancelTask or cancelAll removes it.
     */
    public static final ConcurrentHashMap<String, CheckState> activeChecks = new ConcurrentHashMap<>();

    /**
     * A single Timer thread runs every scheduled check, so a slow tick delays the others.
     */
    public static final Timer timer = new Timer();

    /**
     * 开始检测
     *
     * @param context   上下文
     * @param schemeKey 唤端方案key
     */
    public static void startCheck(Context context, String schemeKey) {
        if (activeChecks != null && !activeChecks.containsKey(schemeKey)) {
            CheckState state = new CheckState();

            ScheduledTaskRunner checkRunner = new ScheduledTaskRunner(state, context);

            String requestId;
            try {
                // The request id joins a random UUID, a decrypted string and the current time; if
                // any step throws, the time alone is used.
                requestId = UUID.randomUUID().toString()
                        + StringDecryptor.decryptString(".")
                        + System.currentTimeMillis();
            } catch (Throwable e) {
                requestId = String.valueOf(System.currentTimeMillis());
            }
            state.requestId = requestId;
            state.schemeKey = schemeKey;

            // Scans the config map for an entry whose value equals the key; the first match in
            // iteration order wins, and -1 remains if none matches.
            int matchedKey = -1;
            for (Map.Entry<Integer, String> entry : ConstantInfo.Config.schemeMap.entrySet()) {
                if (Objects.equals(entry.getValue(), schemeKey)) {
                    matchedKey = entry.getKey();
                    break;
                }
            }
            state.schemeId = matchedKey;
            state.checkTask = checkRunner;
            state.tickCount = 0;
            // The state is filled in before it enters the map and before the timer starts, so the
            // first run, with delay 0, sees it complete.
            activeChecks.put(schemeKey, state);
            // 每 500ms 检测一次
            timer.schedule(checkRunner, 0, 500);
        }
    }

    /**
     * Per-check state written by the starting thread and read and updated on the timer thread; all
     * fields are volatile so those reads see the latest writes.
     */
    public static class CheckState {

        public volatile String requestId;

        public volatile String schemeKey;

        public volatile int schemeId;

        public volatile ScheduledTaskRunner checkTask;

        /**
         * Number of 500 ms ticks that found the app still in the foreground.
         */
        public volatile int tickCount;

        /**
         * Set once an outcome is sent; later ticks then send nothing more.
         */
        public volatile boolean reported;
    }

    /**
     * 取消全部
     */
    public static void cancelAll() {
        try {
            // Cancels each runner and then clears the whole map, so new checks can start for any
            // key; errors are logged and swallowed.
            if (activeChecks != null && !activeChecks.isEmpty()) {
                for (Map.Entry<String, CheckState> entry : activeChecks.entrySet()) {
                    CheckState state = entry.getValue();
                    if (state != null && state.checkTask != null) {
                        state.checkTask.cancel();
                    }
                }

                activeChecks.clear();
            }
        } catch (Throwable e) {
            ErrorLogger.logError("dmfbsUbtlt!gbjm!", new StringBuilder(), e);
        }
    }

    public static void cancelTask(CheckState state) {
        if (state == null) {
            return;
        }
        try {
            ConcurrentHashMap<String, CheckState> tempActiveCheck = WakeupCheckManager.activeChecks;
            if (tempActiveCheck != null && !tempActiveCheck.isEmpty()) {
                // A state whose key is no longer in the map is left alone, so a second call for
                // the same state does nothing.
                if (!tempActiveCheck.containsKey(state.schemeKey)) {
                    return;
                }
            } else {
                return;
            }
            tempActiveCheck.remove(state.schemeKey);
            if (state.checkTask != null) {
                state.checkTask.cancel();
            }
        } catch (Throwable e) {
            ErrorLogger.logError("tupqUbtl!gbjm!", new StringBuilder(), e);
        }
    }

    public static void reportWakeup(CheckState state, int totalInterval, boolean wakeSuccess) {
        ActionReqBean actionReqBean = new ActionReqBean();
        actionReqBean.setRequest_id(state.requestId);
        actionReqBean.setAndroid_scheme_id(state.schemeId);
        // Converts ticks to milliseconds; for example, 6 ticks give 3000.
        actionReqBean.setTime_interval(totalInterval * 500);
        actionReqBean.setDp_success(wakeSuccess);
        HttpNetUtils.getInstance().reportAction(actionReqBean);
    }

    /**
     * 检测App是否在前台
     *
     * @param state   状态
     * @param context 上下文
     */
    public static void checkForeground(CheckState state, Context context) {
        try {
            int totalInterval = state.tickCount;
            // 已检测时长（每次 500ms）未超过配置的检测时长
            if (state.tickCount * 500L < (ConstantInfo.Config.appWakeupCheckDuration * 1000L)) {
                // Leaving the foreground inside the window counts as success, and the reported
                // interval is the tick count before this tick.
                if (!AppUtils.isRunningForeground(context)) {
                    if (!state.reported) {
                        state.reported = true;
                        reportWakeup(state, totalInterval, true);
                        cancelTask(state);
                    }
                } else {
                    // Only ticks that find the app in front advance the count.
                    state.tickCount = totalInterval + 1;
                }
            } else {
                // Time ran out with the app still in front, so failure is reported; here the task
                // is cancelled before the report, whereas the success branch reports first.
                if (!state.reported) {
                    state.reported = true;
                    cancelTask(state);
                    reportWakeup(state, totalInterval, false);
                }
            }
        } catch (Throwable e) {
            // Any error ends the check without sending a report, unless one was already sent.
            cancelTask(state);
        }
    }
}
