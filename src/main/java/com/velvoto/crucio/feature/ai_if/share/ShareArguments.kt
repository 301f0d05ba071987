/*
 * Reads the story uuid from the fragment arguments once and holds mutable share state, meaning
 * story info, link and sketch choices, all of which start as null.
 */
package com.velvoto.crucio.feature.ai_if.share

import android.os.Bundle
import unnamed.AIIFCharacterSketchBean
import unnamed.CharacterBean
import unnamed.StoryComposite

class ShareArguments(bundle: Bundle) {

    data class SketchInfo(val character: CharacterBean, val sketch: AIIFCharacterSketchBean)

    /**
     * A missing key leaves the uuid as an empty string rather than null.
     */
    val storyUuid: String = bundle.getString(KEY_STORY_UUID) ?: ""

    var storyInfo: StoryComposite? = null
    var shareLink: String? = null
    var sketchInfo: SketchInfo? = null
    var pendingSketchInfo: SketchInfo? = null

    companion object {
        private const val KEY_STORY_UUID = "bundle_story_uuid"
    }

}
