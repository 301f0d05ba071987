/*
 * Holds the current StoryComposite and saves it through SavedStateRegistry as a JSON string in a
 * Bundle. The constructor decodes that same Bundle entry back into a StoryComposite.
 */
package com.velvoto.crucio.feature.story_short

import android.os.Bundle

import androidx.savedstate.SavedStateRegistry

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import unnamed.StoryComposite
import unnamed.JsonConfig

class ShortStoryRepository : SavedStateRegistry.SavedStateProvider {
    var storyComposite: StoryComposite

    override fun saveState(): Bundle {
        return Bundle().apply {
            putString(BUNDLE_STORY_COMPOSITE, JsonConfig.json.encodeToString(storyComposite))
        }
    }

    constructor(savedState: Bundle) {
        val jsonStr = savedState.getString(BUNDLE_STORY_COMPOSITE) ?: ""
        storyComposite = JsonConfig.json.decodeFromString<StoryComposite>(jsonStr)
    }

    companion object {
        /**
         * The key is shared by saveState and the constructor, so renaming it means bundles saved
         * earlier can no longer be restored.
         */
        private const val BUNDLE_STORY_COMPOSITE = "bundle_story_composite"
    }
}
