package li.etc.unicorn

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.json.JsonElement

/**
 * Entry for callers that keep event properties as kotlinx JSON: [tracker] turns them into the
 * JSONObject the shared analytics tracker records and sends.
 */
object UnicornManager {

    val tracker: Tracker = Tracker()

    class Tracker internal constructor() {

        fun track(eventName: String, properties: Map<String, JsonElement>) {
            UnicornAnalytics.getSharedInstance().track(eventName, toJSONObject(properties), null)
        }

        /** Records the event with the time counted by [timer] as its event_duration. */
        fun trackDuration(eventName: String, properties: Map<String, JsonElement>, timer: StopWatch) {
            UnicornAnalytics.getSharedInstance().track(eventName, toJSONObject(properties), timer)
        }

        private fun toJSONObject(properties: Map<String, JsonElement>): JSONObject {
            val json = JSONObject()
            for ((key, value) in properties) {
                json[key] = JSON.parse(value.toString())
            }
            return json
        }
    }
}
