/*
 * Forwards only the storyComposite of each incoming StoryShareDetailState to the downstream
 * collector, so it sees one value per state.
 */
package com.velvoto.crucio.feature.story.share.image

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite
import unnamed.StoryShareDetailState

class ShareImageModelCollector(private val downstream: FlowCollector<StoryComposite>) : FlowCollector<StoryShareDetailState> {
    override suspend fun emit(value: StoryShareDetailState) {
        downstream.emit(value.storyComposite)
    }
}
