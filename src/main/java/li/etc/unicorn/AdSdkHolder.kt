package li.etc.unicorn

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The analytics client as the app's start-up and screens name it: creating it sets up the shared
 * [UnicornAnalytics] tracker with the tracker URL, and its events go to that tracker, which stores
 * them in the Unicorn database (MessageReporter) and uploads them in batches to the tracker URL; a
 * batch that fails to send stays stored for the next one unless the server refuses it. The profile-name flag and
 * the extra params set by UnicornReporter go with every event as super properties.
 */
class AdSdkHolder private constructor(private val context: Context, private val serverUrl: String) {
    private var extraParams: JsonObject = JsonObject(emptyMap())

    init {
        UnicornAnalytics.setServerUrl(context, serverUrl)
    }

    private fun tracker(): AnalyticsTracker = UnicornAnalytics.getSharedInstance()

    fun setHasProfileName(hasProfileName: Boolean) {
        tracker().registerSuperProperties(JSONObject().apply { put("has_profile_name", hasProfileName) })
    }

    /** Replaces the previous extra params: keys they had and these lack are removed. */
    fun setExtraParams(params: JsonObject) {
        val update = JSONObject()
        extraParams.keys.forEach { update[it] = null }
        update.putAll(JSON.parseObject(params.toString()))
        extraParams = params
        tracker().registerSuperProperties(update)
    }

    fun getReportUrl(): String? = serverUrl

    /**
     * Reads or creates the tracker's distinct id (events carry "NULL" and are held back until
     * then), then sends what is stored.
     */
    fun prepare() {
        tracker().prepare()
        (tracker() as? UnicornAnalytics)?.flush()
    }

    fun track(eventName: String) = trackEvent(eventName, null)

    fun trackEvent(eventName: String, properties: Map<String, JsonElement>? = null) {
        UnicornManager.tracker.track(eventName, properties ?: emptyMap())
    }

    object UnicornClient {
        @JvmStatic
        fun getInstance(): AdSdkHolder = AdSdkHolder.getInstance()

        @JvmStatic
        fun getClient(): AdSdkHolder = AdSdkHolder.getInstance()
    }

    companion object {
        val json = Json { ignoreUnknownKeys = true }

        @Volatile
        private var instance: AdSdkHolder? = null

        /**
         * Creates the client once; later calls keep the first one. [serverUrl] is the collector the
         * events go to (UnicornConfig.appKey).
         */
        fun initBackgroundInstance(context: Context, serverUrl: String): AdSdkHolder = instance ?: synchronized(this) {
            instance ?: AdSdkHolder(context.applicationContext, serverUrl).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): AdSdkHolder = instance ?: initBackgroundInstance(com.velvoto.crucio.App.context, unnamed.UnicornConfig.appKey)

        @JvmStatic
        fun getUnicornClient(): AdSdkHolder = getInstance()
    }
}
