/*
 * Holds one StoryItem, which is parsed from JSON in the constructor bundle and written back as
 * JSON when the saved-state registry calls saveState.
 */
package com.velvoto.crucio.ui.story_short

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import app.discuss.StoryItem

class ShortStoryRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    var storyComposite: StoryItem = JSON.parseObject(
        bundle.getString("bundle_story_composite") ?: "",
        StoryItem::class.java
    )

    override fun saveState(): Bundle {
        val bundle = Bundle()
        // This uses the same key the constructor reads, so the returned bundle can rebuild this
        // repository.
        bundle.putString("bundle_story_composite", JSON.toJSONString(storyComposite))
        return bundle
    }

    companion object
}
