/*
 * Opens the story resolved from a collection through StoryJumpHelper and then closes the hosting
 * CommonJumpActivity.
 */
package com.velvoto.crucio.ui.others

import android.os.Bundle
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.others.CommonJumpActivity
import unnamed.StoryComposite

class CollectionJumpCollector(
    private val activity: CommonJumpActivity,
    private val extras: Bundle
) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        jumpToStory(value)
    }

    /**
     * The activity is finished only after jump returns normally, so if jump throws, the activity
     * stays open.
     */
    suspend fun jumpToStory(storyComposite: StoryComposite) {
        StoryJumpHelper.jump(activity, storyComposite, extras, 8)
        activity.finish()
    }
}
