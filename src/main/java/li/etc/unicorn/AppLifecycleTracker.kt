/*
 * Turns activity start and stop callbacks into AppStart and AppEnd sessions. Two counters detect
 * the first started activity and the last stopped one. While any activity is started, a
 * single-thread scheduler calls cacheEndTimer every TIMER_PERIOD ms to save the latest end time
 * and screen data. Stopping the last activity saves once more and posts a delayed END_MSG.
 * Starting again within SESSION_MAX_DURATION cancels that message; otherwise AppEnd for the old
 * session and AppStart for a new one are tracked. END and TIMER messages run on a dedicated
 * HandlerThread, where trackAppEnd reads the cached JSON back into the AppEnd event.
 */
package li.etc.unicorn

import analytics.DeviceIdUtil
import analytics.PersistentDataStore
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AppLifecycleTracker(
    private val analytics: UnicornAnalytics,
    private val context: Context
) :
    Application.ActivityLifecycleCallbacks {
    /**
     * False until the first AppStart or session-timeout pause in this process; sent as
     * resume_from_background, so only the first AppStart of a process reports false.
     */
    private var appStarted = false
    private var foregroundCount = 0 // 前台Activity数量
    private var activityCount = 0 // activity 数量
    private val timerScheduler: TimerScheduler = TimerScheduler()
    /**
     * Holds the screen_name of the most recently started activity; it is merged into the cached
     * end data and into each AppStart payload.
     */
    private val screenProperties = JSONObject()
    /**
     * Cached AppEnd payload, also used as the lock, because the scheduler thread in cacheEndTimer
     * and the main thread in onActivityStarted both write to it.
     */
    private var endEventData = JSONObject()

    private val timerTask = Runnable { cacheEndTimer() }


    /**
     * Stamps elapsedRealtime under ITEM_EVENT_TIMER and saves the JSON. trackAppEnd later uses
     * this stamp as the end of the AppEnd StopWatch. Exceptions are reported rather than thrown,
     * because an exception escaping a scheduleWithFixedDelay task cancels all later runs.
     */
    private fun cacheEndTimer() {
        try {
            synchronized(endEventData) {
                endEventData.put(ITEM_EVENT_TIMER, SystemClock.elapsedRealtime())
                PersistentDataStore.getInstance(context).markEndTime()
                PersistentDataStore.getInstance(context).putEndData(JSON.toJSONString(endEventData))
            }
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }

    }


    /**
     * Runs on its own HandlerThread, so store commits and AppEnd building stay off the main
     * thread. Returning true marks each message as handled.
     */
    private val handler = Handler(
        HandlerThread("app_end_timer").let {
            it.start(); it.looper
        }
    ) {
        when (it.what) {
            TIMER_MSG -> {
                PersistentDataStore.getInstance(context).commit()
            }

            END_MSG -> {
                val bundle = it.data
                var pausedTime = bundle.getLong(EXTRA_APP_FORGROUND_TIME, 0)
                val jsonEndData = bundle.getString(EXTRA_APP_END_DATA)
                val isSessionTimerOut = bundle.getBoolean(EXTRA_SESSION_TIMEOUT)
                // A true flag comes from the delayed message posted in onActivityStopped, so
                // running timers are paused first. A false flag comes from onActivityStarted after
                // a timeout, so the end is estimated from the last active time.
                if (isSessionTimerOut) {
                    pauseTracking()
                } else {
                    // 后台结束应用时长=应用上次活动时间+2s
                    pausedTime += 2 * 1000L
                }
                // Example: lastActiveTime 1,000,000 with a false flag gives 1,002,000, which
                // buildAndSendEvent uses as the AppEnd timestamp.
                trackAppEnd(pausedTime, jsonEndData)
            }
        }
        true
    }

    private fun createTimerMessage() =
        handler.obtainMessage(TIMER_MSG)

    /**
     * lastActiveTime and endData are read when the message is built, not when it is handled, so
     * the delayed message carries the values saved as the last activity stopped.
     */
    private fun createEndMessage(sessionIsEnd: Boolean) =
        handler.obtainMessage(END_MSG).apply {
            val bundle = Bundle().apply {
                putLong(EXTRA_APP_FORGROUND_TIME, PersistentDataStore.getInstance(context).lastActiveTime)
                putString(EXTRA_APP_END_DATA, PersistentDataStore.getInstance(context).endData)
                putBoolean(EXTRA_SESSION_TIMEOUT, sessionIsEnd)
            }
            data = bundle
        }

    //判断会话是否已经超过 SESSION_MAX_DURATION ms
    private fun isSessionTimedOut(): Boolean {
        // The current time is clamped to at least NORMAL_MIN_TIME, and abs means a clock moved
        // back by more than SESSION_MAX_DURATION also counts as a timeout. Example: lastActiveTime
        // 100,000 and now 131,000 give 31,000 > 30,000, so the result is true.
        val currentTime = System.currentTimeMillis().run {
            if (this > NORMAL_MIN_TIME) this else NORMAL_MIN_TIME
        }
        val isSessionTimerOut = abs(
            currentTime - PersistentDataStore.getInstance(context).lastActiveTime
        ) > SESSION_MAX_DURATION
        DeviceIdUtil.Logger.debug("UnicornActivityCallback SessionTimeOut:${isSessionTimerOut}")
        return isSessionTimerOut
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            screenProperties.put("screen_name", activity.javaClass.canonicalName)
            synchronized(endEventData) { endEventData.putAll(screenProperties) }
            // Reaching 1 means an activity became visible while none were.
            when (++foregroundCount) {
                1 -> {
                    // Cancels the delayed end posted by onActivityStopped, so a quick return
                    // continues the session with no AppEnd.
                    handler.removeMessages(END_MSG)
                    if (isSessionTimedOut()) {
                        // If the delayed message already ran, endData was cleared and trackAppEnd
                        // returns early. If the process died in the background, the lost handler
                        // message is replaced by this one, which reports the data saved by the
                        // earlier run.
                        handler.sendMessage(createEndMessage(false))
                        analytics.resumeEventTimers()
                        val jsonObject = JSONObject()
                        jsonObject["resume_from_background"] = appStarted
                        jsonObject.putAll(screenProperties)
                        analytics.track(AppStart, jsonObject)
                        // Queued after the END message on the same looper, so the store commit
                        // runs after the old session's AppEnd is handled.
                        handler.sendMessage(createTimerMessage())
                        appStarted = true
                    }
                }
            }

            // The repeating cache starts only on the first start; scheduleRepeating also ignores
            // calls while a scheduler is still running.
            if (activityCount++ == 0) {
                timerScheduler.scheduleRepeating(
                    task = timerTask,
                    initialDelay = 0L,
                    timePeriod = TIMER_PERIOD
                )
            }
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        try {
            // 关闭 activityCount 统计应用存货的状态
            if (--activityCount == 0) {
                // Stops further cache writes; the next onActivityStarted builds a fresh scheduler
                // because isStopped then returns true.
                timerScheduler.shutdown()
            }
            // Using <= 0 still ends the session if the counter has drifted below zero. The
            // immediate cacheEndTimer call saves the exact stop moment before the message captures
            // it.
            if (--foregroundCount <= 0) {
                cacheEndTimer()
                handler.sendMessageDelayed(createEndMessage(true), SESSION_MAX_DURATION)
            }
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity, outState: Bundle
    ) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    //暂停所有正在进行的定时事件的计时
    private fun pauseTracking() {
        try {
            analytics.pauseEventTimers()
            appStarted = true
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    /**
     * Returns without tracking when there is no cached data or it lacks the ITEM_EVENT_TIMER
     * stamp. Otherwise it builds a StopWatch from the stored start timer to the cached end stamp,
     * registers it for AppEnd, tracks AppEnd, clears the cache and flushes.
     */
    @WorkerThread
    private fun trackAppEnd(pausedTime: Long, jsonEndData: String?) {
        try {
            if (jsonEndData.isNullOrEmpty()) return
            val jsonObject = JSON.parseObject(jsonEndData)
            if (!jsonObject.containsKey(ITEM_EVENT_TIMER)) return
            val startTime = PersistentDataStore.getInstance(context).startTimer
            val endTime = jsonObject.getLongValue(ITEM_EVENT_TIMER)
            val startWatch = StopWatch(startTime, endTime)
            DeviceIdUtil.Logger.error("trackAppEnd 有缓存数据  startTimer = $startTime  endTimer =  $endTime duration = ${startWatch.elapsed}")
            // startEventTimer and the track call below are both queued on the single-thread
            // TrackExecutor in that order, so the timer is stored before buildAndSendEvent removes
            // it for the AppEnd duration.
            analytics.startEventTimer(AppEnd, startWatch)
            jsonObject.remove(ITEM_EVENT_TIMER)
            // Only screen_name and event_time are sent. buildAndSendEvent takes event_time out of
            // the properties and uses it as the event timestamp.
            val combineData = JSONObject().apply {
                put("screen_name", jsonObject["screen_name"])
                put("event_time", pausedTime)
            }
            analytics.track(AppEnd, combineData)
            // Clearing the cache makes any later END message for the same session return early, so
            // AppEnd is not tracked twice.
            PersistentDataStore.getInstance(context).putEndData("")
            analytics.flush()
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    /**
     * 提交timer任务
     * 开启定时任务，同一时间仅存在一个定时器
     */
    internal class TimerScheduler {
        private val threadFactory: ThreadFactory = Executors.defaultThreadFactory()
        private var scheduler: ScheduledThreadPoolExecutor? = null
        fun createScheduler(): ScheduledThreadPoolExecutor {
            return ScheduledThreadPoolExecutor(1, threadFactory)
        }

        fun isStopped(): Boolean {
            return scheduler?.isShutdown ?: true
        }

        fun shutdown() {
            scheduler?.shutdown()
        }

        /**
         * A new executor is created only when none exists or the previous one was shut down. With
         * one thread and a fixed delay, runs never overlap.
         */
        fun scheduleRepeating(task: Runnable, initialDelay: Long, timePeriod: Long) {
            if (isStopped().not()) return
            val timerScheduler = createScheduler()
            timerScheduler.scheduleWithFixedDelay(
                task,
                initialDelay, timePeriod, TimeUnit.MILLISECONDS
            )
            scheduler = timerScheduler
        }
    }

    companion object {
        private const val TIMER_MSG = 1
        private const val END_MSG = 0
        private const val ITEM_EVENT_TIMER = "event_timer"
        private const val EXTRA_APP_FORGROUND_TIME = "app_end_time"
        private const val EXTRA_APP_END_DATA = "app_end_data"
        private const val EXTRA_SESSION_TIMEOUT = "app_reset_state"
        private const val NORMAL_MIN_TIME = 946656000000L
        private const val SESSION_MAX_DURATION = 30000L
        private const val TIMER_PERIOD = 2000L
        private const val AppStart = "AppStart"
        private const val AppEnd = "AppEnd"
    }
}
