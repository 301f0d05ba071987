/*
 * Tracks app sessions from activity start and stop callbacks and reports AppStart and AppEnd
 * through UnicornAnalytics. While any activity is started, a two-second repeating task writes the
 * current screen and an elapsed-realtime stamp to PersistentDataStore. When the last activity
 * stops, a message delayed by 30 seconds on a dedicated handler thread pauses event timers and
 * reports AppEnd from that saved data; a new first start cancels the message. A first start after
 * more than 30 seconds away instead reports the stale end data and then AppStart.
 */
package etc.unicorn

import li.etc.unicorn.StopWatch as EventTimer
import analytics.DeviceIdUtil
import analytics.DeviceIdUtil.Logger
import analytics.PersistentDataStore
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal class SessionLifecycleCallbacks(private val analytics: UnicornAnalytics, private val context: Context) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Wraps a one-thread scheduler that can be stopped and started again; a shut-down executor
     * cannot be reused, so each start after a stop builds a new one.
     */
    private class SessionTimer {
        private val threadFactory: ThreadFactory = Executors.defaultThreadFactory()

        private var executor: ScheduledThreadPoolExecutor? = null

        private fun createExecutor(): ScheduledThreadPoolExecutor {
            return ScheduledThreadPoolExecutor(1, threadFactory)
        }

        /**
         * This is true before the first start and after stop, and those are the only states in
         * which start schedules anything.
         */
        private val isStopped: Boolean
            get() = executor?.isShutdown ?: true

        fun stop() = executor?.shutdown()

        /**
         * Does nothing while already running, so repeated starts never stack a second periodic
         * task. The first run comes after initialDelay milliseconds, and each later run comes
         * timePeriod milliseconds after the previous run ends.
         */
        fun start(runnable: Runnable, initialDelay: Long, timePeriod: Long) {
            if (!isStopped) {
                return
            }
            executor = createExecutor().apply {
                scheduleWithFixedDelay(
                    runnable,
                    initialDelay,
                    timePeriod,
                    TimeUnit.MILLISECONDS,
                )
            }
        }
    }

    private val timer = SessionTimer()

    private val screenInfo = JSONObject()

    /**
     * Holds the latest screen name plus, after each save, an elapsedRealtime stamp. It is guarded
     * by this object's lock because the timer thread writes it while the main thread adds screen
     * info.
     */
    private var pendingEndData = JSONObject()

    private val timerTask = Runnable { saveEndData() }

    /**
     * Runs end-of-session work on its own looper thread, so delayed AppEnd reports can be
     * cancelled with removeMessages and never block the main thread.
     */
    private val handler: Handler = run {
        val handlerThread = HandlerThread("app_end_timer")
        handlerThread.start()
        object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> handleEndMessage(msg)
                    1 -> flushStore()
                }
            }

            private fun handleEndMessage(msg: Message) {
                val data = msg.data
                var time = data.getLong(APP_END_TIME_KEY)
                val jsonEndData = data.getString(APP_END_DATA_KEY)
                // A delayed message from onActivityStopped carries true and pauses event timers
                // first. A message sent on a timed-out start carries false and adds 2000 ms, the
                // save period, so a stored end time of 50000 becomes 52000.
                if (data.getBoolean(APP_RESET_STATE_KEY)) {
                    pauseTimers()
                } else {
                    time += 2000
                }
                trackAppEnd(time, jsonEndData)
            }

            private fun flushStore() {
                PersistentDataStore.getInstance(context).commit()
            }
        }
    }

    private var startedActivityCount = 0

    // 控制定时器启停的计数
    private var timerRefCount = 0

    private var resumeFromBackground = false

    /**
     * The timer calls this every two seconds, and onActivityStopped calls it once on the last
     * stop. It overwrites the stored end data with the current screen and an elapsedRealtime
     * stamp, which trackAppEnd later pairs with the stored start timer.
     */
    @Synchronized
    private fun saveEndData() {
        try {
            pendingEndData.put(EVENT_TIMER, SystemClock.elapsedRealtime())
            PersistentDataStore.getInstance(context).clearTimer()
            PersistentDataStore.getInstance(context).putEndData(
                JSON.toJSONString(pendingEndData)
            )
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    private fun createTimerMessage(): Message = handler.obtainMessage(MSG_WHAT_COMMIT)

    /**
     * Reads the stored end time and data when the message is built, not when it is handled, so a
     * delayed message reports the session as it was at the moment of the stop.
     */
    private fun createEndMessage(resetState: Boolean): Message {
        val data = Bundle()
        data.putLong(APP_END_TIME_KEY, PersistentDataStore.getInstance(context).getEndTime())
        data.putString(APP_END_DATA_KEY, PersistentDataStore.getInstance(context).getEndData())
        data.putBoolean(APP_RESET_STATE_KEY, resetState)
        val message = handler.obtainMessage(MSG_END_DATA)
        message.data = data
        return message
    }

    /**
     * True when the stored end time lies more than 30 seconds from now in either direction; for
     * example, an end time of 100000 with now at 145000 differs by 45000 and counts as timed out.
     */
    private val isSessionTimedOut: Boolean
        get() {
            val now = Math.max(System.currentTimeMillis(), 946656000000L)
            val endTime = PersistentDataStore.getInstance(context).getEndTime()
            val isTimeout = abs(now - endTime) > 30 * 1000L
            Logger.debug("UnicornActivityCallback SessionTimeOut:$isTimeout")
            return isTimeout
        }

    private fun pauseTimers() {
        try {
            analytics.pauseAllTimers()
            resumeFromBackground = true
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    /**
     * Does nothing, and leaves the store as it is, when no end data is stored or the data lacks
     * the timer stamp. Otherwise addEventTimer and track both queue on the one-task-at-a-time
     * AnalyticsExecutor, so the AppEnd timer is stored before sendEvent removes it to add
     * event_duration.
     */
    @WorkerThread
    private fun trackAppEnd(time: Long, jsonEndData: String?) {
        try {
            if (jsonEndData.isNullOrEmpty()) {
                return
            }
            val endData = JSON.parseObject(jsonEndData)
            if (endData.containsKey(EVENT_TIMER)) {
                val startTimer = PersistentDataStore.getInstance(context).getStartTimer()
                val endTimer = endData.getLongValue(EVENT_TIMER)
                val eventTimer = EventTimer(startTimer, endTimer)
                Logger.error("trackAppEnd 有缓存数据  startTimer = $startTimer  endTimer =  $endTimer duration = ${eventTimer.duration}")
                analytics.addEventTimer("AppEnd", eventTimer)
                endData.remove(EVENT_TIMER)

                val eventProperties = JSONObject()
                eventProperties["screen_name"] = endData["screen_name"]
                eventProperties["event_time"] = time
                analytics.track("AppEnd", eventProperties)
                // Clearing the stored data keeps the same session end from being reported twice.
                PersistentDataStore.getInstance(context).putEndData("")
                analytics.flush()
            }
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    companion object {
        private const val MSG_WHAT_COMMIT: Int = 1
        private const val MSG_END_DATA: Int = 0
        private const val APP_END_TIME_KEY: String = "app_end_time"
        private const val APP_END_DATA_KEY: String = "app_end_data"
        private const val APP_RESET_STATE_KEY: String = "app_reset_state"
        private const val EVENT_TIMER = "event_timer"
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            // Each started activity becomes the current screen, so the end data names the most
            // recently started one.
            screenInfo["screen_name"] = activity.javaClass.canonicalName
            synchronized(this) {
                pendingEndData.putAll(screenInfo)
            }
            startedActivityCount++
            if (startedActivityCount == 1) {
                // Only the first visible activity counts as a return to the app. It cancels any
                // pending delayed AppEnd, which keeps a return within 30 seconds in the same
                // session.
                handler.removeMessages(MSG_END_DATA)
                if (isSessionTimedOut) {
                    // A timed-out start first reports the previous session's AppEnd from stored
                    // data, then resumes timers and reports AppStart. resumeFromBackground is
                    // false only for a start in this process before any pause or earlier AppStart.
                    handler.sendMessage(createEndMessage(false))
                    analytics.resumeAllTimers()
                    //时间拿到页面id resume_from_background
                    val eventProperties = JSONObject()
                    eventProperties["resume_from_background"] = resumeFromBackground
                    eventProperties.putAll(screenInfo)

                    analytics.track("AppStart", eventProperties)
                    handler.sendMessage(createTimerMessage())
                    resumeFromBackground = true
                }
            }
            // This is a post-increment, so the timer starts only when the count goes from 0 to 1;
            // it saves end data immediately and then every two seconds.
            if (timerRefCount++ == 0) {
                timer.start(timerTask, 0, 2 * 1000)
            }
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            // Stops periodic saving once no started activity remains.
            if (--timerRefCount == 0) {
                timer.stop()
            }
            // The last stop saves end data at once, then posts an AppEnd report for 30 seconds
            // later; a first start before then removes that report.
            if (--startedActivityCount <= 0) {
                saveEndData()
                handler.sendMessageDelayed(createEndMessage(true), 30 * 1000L)
            }
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
