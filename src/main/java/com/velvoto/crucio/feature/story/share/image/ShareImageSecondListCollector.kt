/*
 * Forwards only the shortImageDialogs list of each incoming StoryShareDetailState to the
 * downstream collector, one emit per state.
 */
package com.velvoto.crucio.feature.story.share.image

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryShareDetailState

class ShareImageSecondListCollector(private val downstream: FlowCollector<List<*>>) : FlowCollector<StoryShareDetailState> {
    override suspend fun emit(value: StoryShareDetailState) {
        downstream.emit(value.shortImageDialogs)
    }
}
