/*
 * Forwards only the nullable shareVideoUrl of each incoming StoryShareDetailState to the
 * downstream collector, including null values.
 */
package com.velvoto.crucio.feature.story.share.image

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryShareDetailState

class ShareImageTextCollector(private val downstream: FlowCollector<String?>) : FlowCollector<StoryShareDetailState> {
    override suspend fun emit(value: StoryShareDetailState) {
        downstream.emit(value.shareVideoUrl)
    }
}
