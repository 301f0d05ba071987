/*
 * Implements the analytics API by building event JSON from shared base properties, per-event
 * properties and optional durations, then handing it to MessageReporter. Tracking calls are queued
 * on AnalyticsExecutor, so events are built one at a time in submission order, while property
 * setters write directly under the properties lock. The companion creates one instance per
 * process, and creating it registers network listeners that refresh network properties plus the
 * session callbacks that drive AppStart and AppEnd. prepare must run before events carry a real
 * distinct id.
 */
package etc.unicorn

import li.etc.unicorn.StopWatch as EventTimer
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import analytics.IUnicornScreenTrack
import analytics.DeviceIdUtil
import analytics.DeviceIdUtil.Logger
import analytics.PersistentDataStore
import analytics.ScreenTracked
import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.tools.UnicornScreenLifecycleObserver
import java.security.SecureRandom
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import app.util2.DeviceUtils as DeviceIdProvider
import li.etc.unicorn.BaseProperties
import li.etc.unicorn.MessageReporter

internal class UnicornAnalytics private constructor(private val context: Context) : AnalyticsApi {
    companion object AnalyticsFactory {
        @Volatile
        private var instance: UnicornAnalytics? = null
        private val noOpTrackerLazy: Lazy<NoOpAnalytics> = lazy { NoOpAnalytics() }

        /**
         * Uses double-checked locking on the volatile field: the first call builds the instance,
         * and later calls return it without locking and ignore the context they pass.
         */
        fun getOrCreate(appContext: Context): UnicornAnalytics =
            instance ?: synchronized(this) {
                instance ?: UnicornAnalytics(appContext).also { instance = it }
            }

        val defaultTracker: NoOpAnalytics get() = noOpTrackerLazy.value

        /**
         * Creates the instance if needed and sets the URL that getServerUrl returns; calling it
         * again replaces the URL.
         */
        fun init(appContext: Context, serverUrl: String) {
            getOrCreate(appContext).serverUrl = serverUrl
        }

        // 未初始化时返回空实现
        @JvmStatic
        fun getInstance(): AnalyticsApi =
            instance ?: synchronized(this) {
                // Before getOrCreate or init has run, this returns the shared no-op tracker, so
                // calls made then are dropped, not queued.
                instance ?: defaultTracker
            }
    }

    // 本地持久化存储
    private val dataStore = PersistentDataStore.getInstance(context)

    // 事件公共属性
    private val properties: BaseProperties = BaseProperties()

    // 用户唯一ID
    private var distinctId = "NULL"

    // 数据发送服务
    private val reporter: MessageReporter = MessageReporter.getInstance(context)

    // 需要计算事件时长的事件缓存容器
    private val eventTimers = Collections.synchronizedMap(HashMap<String, EventTimer>())

    init {
        registerNetworkCallbacks(context)
        registerActivityCallbacks(context)
    }


    // 初始化的时候注册应用的状态变化监听
    private fun registerActivityCallbacks(context: Context) {
        // The cast requires the application context to be an Application; otherwise construction
        // throws ClassCastException.
        val applicationContext = context.applicationContext
        (applicationContext as Application).registerActivityLifecycleCallbacks(
            SessionLifecycleCallbacks(
                this, context
            )
        )
    }

    private fun registerNetworkCallbacks(context: Context) {

        val systemService =
            context.applicationContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager =
            if (systemService is ConnectivityManager) systemService else null
        // Below Android N, or without a ConnectivityManager, a connectivity broadcast receiver is
        // used; otherwise a default-network callback is used. Either way, each change re-reads
        // network state into the base properties.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || connectivityManager == null) {
            ContextCompat.registerReceiver(
                context.applicationContext, object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        getProperties().updateNetwork(context.applicationContext)
                    }
                }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    getProperties().updateNetwork(context.applicationContext)
                }

                override fun onLost(network: Network) {
                    getProperties().updateNetwork(context.applicationContext)
                }

                override fun onUnavailable() {
                    getProperties().updateNetwork(context.applicationContext)
                }
            })
        }
    }

    //获取唯一id
    private fun resolveDistinctId(persistentDataStore: PersistentDataStore, context: Context): String =
        persistentDataStore.getString("d", null).takeUnless { it.isNullOrEmpty() } ?: run {
            // This runs only when no non-empty id is stored under d. A valid Android ID is used,
            // otherwise a random UUID, and either one is stored so later calls return the same id.
            val candidate = DeviceIdProvider.getAndroidId(context)
            if (DeviceIdUtil.isValidAndroidId(candidate)) {
                persistentDataStore.putString("d", candidate)
                candidate
            } else {
                UUID.randomUUID().toString().also { persistentDataStore.putString("d", it) }
            }
        }

    private var serverUrl: String? = null

    /**
     * Each entry goes through putOrRemove under the properties lock, the same lock sendEvent holds
     * while copying, so an event never sees only part of one call's updates.
     */
    override fun setSuperProperties(superProperties: JSONObject) {
        synchronized(properties) {
            val iterator = superProperties.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val key = next.key
                val value = next.value
                properties.putOrRemove(key, value)
            }
        }
    }

    override fun setLocation(latitude: Double, longitude: Double) {
        synchronized(properties) {
            properties.putOrRemove("latitude", latitude)
            properties.putOrRemove("longitude", longitude)
        }
    }


    /**
     * Returns at once and the event is built later on the executor thread, so properties set after
     * this call but before the task runs can still be included.
     */
    override fun track(eventName: String, properties: JSONObject?, eventTimer: EventTimer?) {
        AnalyticsExecutor.execute {
            sendEvent("event.track", eventName, properties, eventTimer)
        }
    }

    /**
     * Works like track without properties or a timer, then queues flush, which itself queues
     * scheduleSend behind the event just sent.
     */
    override fun trackEvent(eventName: String) {
        AnalyticsExecutor.execute {
            sendEvent("event.track", eventName, null)
            flush()
        }
    }

    override fun setGreenMode(greenMode: Boolean) {
        synchronized(properties) {
            properties.putOrRemove("green_mode", greenMode)
        }
    }

    override fun trackScreen(screenTrack: IUnicornScreenTrack, annotation: ScreenTracked?) {
        val screenName = annotation?.screenName
        // A missing annotation or an empty screen name skips tracking silently, while a target
        // that is not a LifecycleOwner throws IllegalStateException.
        if (screenName.isNullOrEmpty()) {
            return
        }
        if (screenTrack !is LifecycleOwner) {
            throw IllegalStateException("IUnicornScreenTrack 需要标注到具有 LifecycleOwner 的对象上")
        }
        // Builds an observer from the target's JSON and the screen name and adds it to the owner's
        // lifecycle; nothing is sent from here directly.
        val observer = UnicornScreenLifecycleObserver.FACTORY.create(screenTrack.toJsonObject(), screenName)
        (screenTrack as LifecycleOwner).lifecycle.addObserver(observer)
    }

    override fun getServerUrl(): String? {
        return serverUrl
    }


    //公共属性调用
    override fun prepare() {
        // Until this runs, every event carries the distinct id "NULL".
        distinctId = this.resolveDistinctId(dataStore, context)
        properties.prepare(context, distinctId)
    }


    /**
     * The send is queued behind any events already submitted to the executor, so scheduleSend runs
     * after they reach the reporter.
     */
    fun flush() {
        AnalyticsExecutor.execute {
            reporter.scheduleSend()
        }
    }

    @Synchronized
    fun getProperties(): BaseProperties {
        return properties
    }

    // 事件发送方法
    @WorkerThread
    private fun sendEvent(
        type: String,
        eventName: String,
        eventProperties: JSONObject?,
        eventTimer: EventTimer? = null,
    ) {
        properties.updateReadPhoneState(context)
        val data = JSONObject()
        // Base properties are copied first and event properties are laid over them, so an event
        // key overrides a base key of the same name.
        synchronized(properties) {
            data.putAll(properties)
        }
        if (eventProperties != null) {
            data.putAll(eventProperties)
        }
        // 增加事件时长
        val et = eventTimer ?: eventTimers.remove(eventName)
        // A passed timer takes precedence; otherwise a stored timer for this event is removed and
        // used, so each addEventTimer applies to one event only. A duration of zero or less adds
        // no event_duration.
        if (et != null) {
            val duration = et.duration
            if (duration > 0) {
                data.put("event_duration", duration)
            }
        }
        //随机产生事件ID
        val event = JSONObject()
        try {
            // Each event gets a new random int as its track_id.
            event.put("track_id", SecureRandom().nextInt())
        } catch (ex: Exception) {
            // ignored
        }

        var eventTime = System.currentTimeMillis()
        // Only AppEnd may set its own time: an event_time above zero, such as 52000, becomes the
        // event's time, and the key is always removed from the sent properties.
        if ("AppEnd" == eventName) {
            val customEventTime = data.getLongValue("event_time")
            if (customEventTime > 0) {
                eventTime = customEventTime
            }
            data.remove("event_time")
        }
        event.put("type", type)
        event.put("time", eventTime)
        event.put("distinct_id", distinctId)
        event.put("event", eventName)
        event.put("properties", data)

        reporter.track(type, event)
    }

    /**
     * The timer is stored on the executor thread, so it takes effect for any track call made after
     * this one but not for an event already queued.
     */
    fun addEventTimer(eventName: String, eventTimer: EventTimer) {
        AnalyticsExecutor.execute {
            eventTimers[eventName] = eventTimer
        }
    }

    fun resumeAllTimers() {
        // The walk locks the synchronized map itself, which Collections.synchronizedMap needs for
        // iteration; an exception from one timer ends the walk, leaving the remaining timers
        // untouched.
        synchronized(eventTimers) {
            try {
                for ((key, eventTimer) in eventTimers) {
                    eventTimer.resume()
                    Logger.debug("解冻 当前时长 $key : ${eventTimer.duration}")
                }
            } catch (e: Exception) {
                DeviceIdUtil.reportThrowable(e)
            }
        }
    }

    fun pauseAllTimers() {
        // Mirrors resumeAllTimers and is called when the delayed AppEnd message fires.
        synchronized(eventTimers) {
            try {
                for ((key, eventTimer) in eventTimers) {
                    eventTimer.pause()
                    Logger.debug("冻结 当前时长 $key : ${eventTimer.duration}")
                }
            } catch (e: Exception) {
                DeviceIdUtil.reportThrowable(e)
            }
        }

    }

}
