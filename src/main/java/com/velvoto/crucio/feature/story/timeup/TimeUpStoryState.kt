/*
 * Builds the state during construction by decoding two JSON StoryComposite strings from a Bundle
 * with the shared JsonConfig decoder. The next story's time-up actions are copied into ActionData,
 * and the recommended story is decoded separately. Reading nextStoryComposite throws unless the
 * next-story string was present.
 */
package com.velvoto.crucio.feature.story.timeup

import android.os.Bundle
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import unnamed.JsonConfig
import unnamed.StoryComposite

/**
 * 从 Bundle 中解析下一个故事、推荐故事及其解锁信息
 */
class TimeUpStoryState(bundle: Bundle?) {
    data class ActionData(
        val storyUuid: String? = null,
        val timeUpStamp: Long = 0L,
        val unlockDescription: String? = null,
        val unlockType: String? = null
    )

    var actionData: ActionData? = null
    var nextStory: StoryComposite? = null
    var recommendStory: StoryComposite? = null

    /** The next story as the time-up screen reads it; the screen is only opened with one. */
    val nextStoryComposite: StoryComposite
        get() = nextStory!!

    var isCompleted: Boolean = false
    var isRecommendVisible: Boolean = false

    init {
        // A null bundle or absent key gives an empty string, which skips decoding and leaves the
        // field null.
        val nextStoryJson = bundle?.getString("bundle_next_story_composite", "") ?: ""
        val recStoryJson = bundle?.getString("bundle_recommend_story_composite", "") ?: ""

        if (nextStoryJson.isNotEmpty()) {
            val sc = JsonConfig.json.decodeFromString<StoryComposite>(nextStoryJson)
            // ActionData stays null when xstory or its actions are absent or empty; a missing or
            // non-numeric time_up_stamp becomes 0.
            sc.xstory?.timeUpActions?.takeIf { it.isNotEmpty() }?.let {
                actionData = ActionData(
                    it["story_uuid"]?.jsonPrimitive?.contentOrNull,
                    it["time_up_stamp"]?.jsonPrimitive?.longOrNull ?: 0L,
                    it["unlock_description"]?.jsonPrimitive?.contentOrNull,
                    it["unlock_type"]?.jsonPrimitive?.contentOrNull,
                )
            }
            nextStory = sc
        }

        // The recommended story can be set even when nextStory is null.
        if (recStoryJson.isNotEmpty()) {
            recommendStory = JsonConfig.json.decodeFromString<StoryComposite>(recStoryJson)
        }
    }

    companion object
}
