/*
 * Sends search events. Hot-tag and top-search clicks both store their text under name, and a
 * hot-story click records the story item's chapter and work uuids.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import app.discuss.StoryItem
import li.etc.unicorn.UnicornAnalytics

/**
 * 搜索 UniEx 埋点
 */
object SearchTrack {

    fun trackHotTagClick(tag: String) {
        val properties = JSONObject()
        properties["name"] = tag
        UnicornAnalytics.getSharedInstance().track("SearchHotTagClick", properties)
    }

    fun trackHotStoryClick(storyComposite: StoryItem) {
        val properties = JSONObject()
        // collection_uuid comes from the StoryItem's chapter, and story_uuid comes from its work.
        properties["collection_uuid"] = storyComposite.chapter.uuid
        properties["story_uuid"] = storyComposite.work.uuid

        UnicornAnalytics.getSharedInstance().track("SearchHotStoryClick", properties)
    }

    fun trackTopSearchClick(text: String) {
        val properties = JSONObject()
        properties["name"] = text
        UnicornAnalytics.getSharedInstance().track("TopSearchClick", properties)
    }
}
