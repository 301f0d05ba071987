/*
 * Measures how long a screen is shown and reports that time along with the screen's properties.
 * The timer is created on first use, which is onCreate, where it starts. It resumes and pauses
 * with the lifecycle. On destroy the observer unregisters itself and hands the timer to the
 * tracker's trackDuration under "AppScreen". The factory turns fastjson values into kotlinx
 * JsonElements before building the observer.
 */
package li.etc.unicorn.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.UnicornManager
import unnamed.ReadDuration

class UnicornScreenLifecycleObserver private constructor(

    val trackProperties: Map<String, JsonElement>

) : DefaultLifecycleObserver {

    private val timer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReadDuration() }

    override fun onCreate(owner: LifecycleOwner) {
        timer.start()
    }

    override fun onResume(owner: LifecycleOwner) {
        timer.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        timer.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)

        UnicornManager.tracker.trackDuration("AppScreen", trackProperties, timer)
    }

    companion object FACTORY {
        /**
         * Observer for one screen: the screen's own properties, parsed as JSON, plus its name under
         * "screen_name", are reported with the time it was shown.
         */
        fun create(properties: JSONObject, screenName: String): UnicornScreenLifecycleObserver {
            val trackProperties = mutableMapOf<String, JsonElement>()
            for ((key, value) in properties) {
                if (value != null) {
                    // Each value is written out as JSON text by fastjson and parsed back, so
                    // nested objects and arrays keep their structure; null values are left out
                    // entirely.
                    trackProperties[key] = Json.parseToJsonElement(JSON.toJSONString(value))
                }
            }
            // Written after the loop, so it replaces any "screen_name" entry that came from the
            // properties.
            trackProperties["screen_name"] = JsonPrimitive(screenName)
            return UnicornScreenLifecycleObserver(trackProperties)
        }
    }
}
