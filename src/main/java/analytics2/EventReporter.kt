/*
 * Forwards an event whose properties arrive as a JSON string. The event is sent without properties
 * when the string is null or empty.
 */
package analytics2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

object EventReporter {

    fun reportEvent(eventName: String?, propertiesJson: String?) {
        // Null or empty event names are dropped silently.
        if (eventName.isNullOrEmpty()) return

        try {
            if (propertiesJson.isNullOrEmpty()) {
                UnicornAnalytics.getSharedInstance().track(eventName)
            } else {
                val jsonObject: JSONObject = JSON.parseObject(propertiesJson)
                UnicornAnalytics.getSharedInstance().track(eventName, jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
