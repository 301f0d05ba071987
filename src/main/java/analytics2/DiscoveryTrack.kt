/*
 * Sends discovery-page events: a category click with its name and position, and a topic
 * operation-slot click with the topic name.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

/**
 * 发现页面 UniEx 埋点
 */
object DiscoveryTrack {

    fun trackCategoryClick(name: String, position: Int) {
        val properties = JSONObject()
        properties["name"] = name
        // The position is stored as the caller passes it.
        properties["position"] = position

        UnicornAnalytics.getSharedInstance().track("DiscoveryCategoryClick", properties)
    }

    fun trackTopicOpSlotClick(topicName: String) {
        val properties = JSONObject()
        properties["topic_name"] = topicName

        UnicornAnalytics.getSharedInstance().track("DiscoveryTopicOpSlotClick", properties)
    }
}
