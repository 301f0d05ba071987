package li.etc.unicorn

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import unnamed.DomainConfig

/**
 * The analytics client: events carry the app key, a per-install distinct id, the extra params set by
 * UnicornReporter and their own properties; they are queued and sent in batches to the tracker URL,
 * and a batch that fails to send stays queued for the next one.
 */
class AdSdkHolder private constructor(private val context: Context, private val appKey: String) {
    private val pending = ArrayList<JsonObject>()
    private val uploader = Executors.newSingleThreadExecutor { Thread(it, "unicorn-upload").apply { isDaemon = true } }
    private var extraParams: JsonObject = JsonObject(emptyMap())
    private var hasProfileName = false
    private var distinctId: String? = null

    fun setHasProfileName(hasProfileName: Boolean) {
        this.hasProfileName = hasProfileName
    }

    fun setExtraParams(params: JsonObject) {
        extraParams = params
    }

    fun getReportUrl(): String? = DomainConfig.getTrackerUrl()

    /**
     * Reads or creates the distinct id kept in the "unicorn" preferences, then sends what is queued.
     */
    fun prepare() {
        distinctId()
        upload()
    }

    fun track(eventName: String) = trackEvent(eventName, null)

    fun trackEvent(eventName: String, properties: Map<String, JsonElement>? = null) {
        val event = buildJsonObject {
            put("event", JsonPrimitive(eventName))
            put("time", JsonPrimitive(System.currentTimeMillis()))
            put("app_key", JsonPrimitive(appKey))
            put("distinct_id", JsonPrimitive(distinctId()))
            put("has_profile_name", JsonPrimitive(hasProfileName))
            extraParams.forEach { (key, value) -> put(key, value) }
            put("properties", JsonObject(properties ?: emptyMap()))
        }
        synchronized(pending) { pending.add(event) }
        upload()
    }

    private fun distinctId(): String = distinctId ?: synchronized(this) {
        val prefs = context.getSharedPreferences("unicorn", Context.MODE_PRIVATE)
        prefs.getString("d", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("d", it).apply() }
    }.also { distinctId = it }

    private fun upload() {
        uploader.execute {
            val url = getReportUrl().takeUnless { it.isNullOrEmpty() } ?: return@execute
            val batch = synchronized(pending) { pending.toList() }
            if (batch.isEmpty()) return@execute
            val sent = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(buildJsonArray { batch.forEach { add(it) } }.toString().toByteArray()) }
                connection.responseCode in 200..299
            } catch (e: Exception) {
                false
            }
            if (sent) synchronized(pending) { pending.removeAll(batch.toSet()) }
        }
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
         * Creates the client once; later calls keep the first one.
         */
        fun initBackgroundInstance(context: Context, appKey: String): AdSdkHolder = instance ?: synchronized(this) {
            instance ?: AdSdkHolder(context.applicationContext, appKey).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): AdSdkHolder = instance ?: initBackgroundInstance(com.velvoto.crucio.App.context, unnamed.UnicornConfig.appKey)

        @JvmStatic
        fun getUnicornClient(): AdSdkHolder = getInstance()
    }
}
