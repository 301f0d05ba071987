/*
 * Implements the real tracker as a singleton that, in this code, only setServerUrl creates.
 * Construction registers network watchers that refresh the network field of the super properties,
 * plus an AppLifecycleTracker for sessions. track, trackEvent, startEventTimer and flush are
 * queued on TrackExecutor, so event building and timer registration run in submission order off
 * the caller's thread. Each event merges super properties, caller properties and an optional
 * duration into a payload for messageReporter. prepare loads the distinct ID; until then events
 * carry "NULL".
 */
package li.etc.unicorn

import analytics.DeviceIdUtil
import analytics.JsonConvertible
import analytics.PersistentDataStore
import analytics.ScreenTracked
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import java.security.SecureRandom
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import li.etc.unicorn.tools.UnicornScreenLifecycleObserver
import app.util2.DeviceUtils

class UnicornAnalytics private constructor(context: Context) : AnalyticsTracker {
    private val appContext: Context = context
    private val dataStore = PersistentDataStore.getInstance(context)
    private val superProperties = BaseProperties()
    private var distinctId: String? = "NULL"
    @JvmField
    internal val messageReporter: MessageReporter = MessageReporter.getInstance(context)
    /**
     * Keyed by event name. buildAndSendEvent removes the entry it uses, so each registered timer
     * measures at most one event. Iterating the map requires holding its lock.
     */
    val eventTimers: MutableMap<String, StopWatch> =
        Collections.synchronizedMap(HashMap())

    private var serverUrl: String? = null

    companion object {
        private val defaultTracker:Lazy<NoOpTracker> = lazy { NoOpTracker() }

        @Volatile
        private var instance: UnicornAnalytics? = null

        private fun getDefaultTracker() = defaultTracker.value

        @JvmStatic
        fun getSharedInstance(): AnalyticsTracker {
            if (instance != null) return instance!!
            synchronized(this) {
                return instance ?: getDefaultTracker()
            }
        }

        /**
         * Double-checked locking on the volatile field keeps construction, and with it the
         * callback registration in init, to one instance.
         */
        private fun getOrCreate(appContext: Context): UnicornAnalytics {
            return instance ?: synchronized(this) {
                instance ?: UnicornAnalytics(appContext).also {
                    instance = it
                }
            }
        }

        /**
         * The first call builds the instance with this context; later calls only replace the URL.
         */
        fun setServerUrl(appContext: Context, url: String) {
            val analytics = getOrCreate(appContext)
            analytics.serverUrl = url
        }
    }

    init {
        registerNetworkCallbacks(context)
        registerActivityCallbacks(context)
    }

    /**
     * The cast throws if the application context is not an Application.
     */
    private fun registerActivityCallbacks(context: Context) {
        (context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(AppLifecycleTracker(this, context))
    }

    private fun registerNetworkCallbacks(context: Context) {
        val systemService =
            context.applicationContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        // Uses the default-network callback when a ConnectivityManager is available; otherwise it
        // falls back to the connectivity broadcast. Either path refreshes the network field of the
        // super properties.
        if (systemService is ConnectivityManager) systemService.registerDefaultNetworkCallback(object :
            ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) =
                getProperties().updateNetwork(context.applicationContext)

            override fun onLost(network: Network) =
                getProperties().updateNetwork(context.applicationContext)

            override fun onUnavailable() = getProperties().updateNetwork(context.applicationContext)
        })
        else
            ContextCompat.registerReceiver(
                context.applicationContext, object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        getProperties().updateNetwork(context.applicationContext)
                    }
                }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
    }

    /**
     * Lookup order: the stored "d" value, then a valid Android ID, then a random UUID. The chosen
     * value is saved, so later launches return the same ID.
     */
    private fun loadOrCreateDistinctId(
        persistentDataStore: PersistentDataStore,
        context: Context,
    ): String {
        val distinctId = persistentDataStore.getString("d", null)
        if (!distinctId.isNullOrEmpty()) return distinctId
        val androidId: String = DeviceUtils.getAndroidId(context)
        if (DeviceIdUtil.isValidAndroidId(androidId)) {
            persistentDataStore.putString("d", androidId)
            return androidId
        }
        val newDistinctId = UUID.randomUUID().toString()
        persistentDataStore.putString("d", newDistinctId)
        return newDistinctId
    }

    override fun setGreenMode(greenMode: Boolean) {
        synchronized(superProperties) {
            superProperties.putOrRemove("green_mode", greenMode)
        }
    }

    /**
     * Returns the live shared object, not a copy, so callers mutate the same properties that every
     * event reads.
     */
    fun getProperties(): BaseProperties {
        return synchronized(this) {
            superProperties
        }
    }

    /**
     * Call before tracking events; otherwise distinct_id stays "NULL" and the super properties are
     * not prepared with the ID.
     */
    override fun prepare() {
        val distinctId = loadOrCreateDistinctId(dataStore, appContext)
        this.distinctId = distinctId
        superProperties.prepare(appContext, distinctId)
    }

    /**
     * Building and flushing run in one queued task, so sending is scheduled right after this event
     * reaches messageReporter.
     */
    override fun trackEvent(eventName: String) {
        TrackExecutor.execute {
            buildAndSendEvent("event.track", eventName, null, null)
            flush()
        }

    }

    override fun track(eventName: String, eventProperties: JSONObject?, eventTimer: StopWatch?) {
        TrackExecutor.execute {
            buildAndSendEvent("event.track", eventName, eventProperties, eventTimer)
        }
    }

    @WorkerThread
    private fun buildAndSendEvent(
        eventType: String, eventName: String,
        eventProperties: JSONObject?, eventTimer: StopWatch?
    ) {
        // Phone state is refreshed for each event before the snapshot is taken.
        superProperties.updateReadPhoneState(appContext)
        val jsonObject = JSONObject()
        // Uses the same lock as the property setters, so the snapshot never shows a half-applied
        // registerSuperProperties or setLocation.
        synchronized(superProperties) {
            jsonObject.putAll(superProperties)
        }
        // Caller properties are merged second, so they override super properties that share a key.
        eventProperties?.let { jsonObject.putAll(it) }
       // An explicit timer wins. Otherwise a timer registered under this name is taken out of the
       // map, even when its duration is then dropped.
       val timer = eventTimer ?: eventTimers.remove(eventName)
        timer?.let {
            val duration = it.elapsed
            // A zero or negative duration leaves event_duration out.
            if (duration > 0L) jsonObject["event_duration"] = duration
        }
        val event = JSONObject()
        try {
            // If random generation fails, the event is sent without track_id.
            event["track_id"] = SecureRandom().nextInt()
        } catch (_: Exception) {
        }

        var occurAtTime = System.currentTimeMillis()
        // For AppEnd a positive event_time replaces the current time. Example: 1,002,000 becomes
        // the event time and is removed from properties; 0 keeps System.currentTimeMillis().
        if ("AppEnd" == eventName) {
            val newTime = jsonObject.getLongValue("event_time")
            if (newTime > 0) occurAtTime = newTime
            jsonObject.remove("event_time")
        }
        event["type"] = eventType
        event["time"] = occurAtTime
        event["distinct_id"] = distinctId
        event["event"] = eventName
        event["properties"] = jsonObject
        messageReporter.track(eventType,event)
    }

    /**
     * Queued, so the send is scheduled after every event submitted before this call.
     */
    fun flush() {
        TrackExecutor.execute { messageReporter.scheduleSend() }
    }

    /**
     * Queued, so it is ordered with track calls. It replaces any existing timer with the same
     * name.
     */
    fun startEventTimer(eventName: String, timer: StopWatch) {
        TrackExecutor.execute { eventTimers[eventName] = timer }
    }

    override fun getDistinctId(): String? = distinctId

    /**
     * The map's own lock is held because iterating a synchronizedMap requires it; it also keeps
     * timers from being added or removed mid-loop.
     */
    fun pauseEventTimers() {
        synchronized(eventTimers) {
            try {
                for ((eventName, timer) in eventTimers) {
                    timer.pause()
                    DeviceIdUtil.Logger.debug("冻结 当前时长 $eventName : ${timer.elapsed}")
                }
            } catch (e: Exception) {
                DeviceIdUtil.reportThrowable(e)
            }
        }
    }

    fun resumeEventTimers() {
        synchronized(eventTimers) {
            try {
                for ((eventName, timer) in eventTimers) {
                    timer.lap()
                    DeviceIdUtil.Logger.debug("解冻 当前时长 $eventName : ${timer.elapsed}")
                }
            } catch (e: Exception) {
                DeviceIdUtil.reportThrowable(e)
            }
        }
    }

    /**
     * All entries are applied under one lock, so an event sees either none or all of them.
     */
    override fun registerSuperProperties(superProperties: JSONObject) {
        val entries = superProperties.entries
        synchronized(this.superProperties) {
            for (entry in entries) {
                this.superProperties.putOrRemove(entry.key, entry.value)
            }
        }
    }

    override fun setLocation(latitude: Double, longitude: Double) {
        synchronized(superProperties) {
            superProperties.putOrRemove("latitude", latitude)
            superProperties.putOrRemove("longitude", longitude)
        }
    }

    /**
     * Does nothing when the annotation or its screen name is missing or empty. It throws
     * IllegalStateException when the object is not a LifecycleOwner. The observer receives the
     * object's JSON as it is at this call.
     */
    override fun trackScreen(screenTrack: JsonConvertible, annotation: ScreenTracked?) {
        val screenName = annotation?.screenName
        if (screenName.isNullOrEmpty()) return
        val lifecycleOwner =
            screenTrack as? LifecycleOwner ?: throw IllegalStateException(
                "IUnicornScreenTrack 需要标注到具有 LifecycleOwner 的对象上"
            )
        lifecycleOwner.lifecycle.addObserver(
            UnicornScreenLifecycleObserver.FACTORY.create(
                screenTrack.toJson(),
                screenName
            )
        )
    }
}
