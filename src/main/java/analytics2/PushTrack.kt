/*
 * Sends a PushClick event that stores the given content string under the payload key.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

object PushTrack {

    fun trackClick(content: String) {
        val properties = JSONObject()
        properties["payload"] = content

        UnicornAnalytics.getSharedInstance().track("PushClick", properties)
    }
}
