/*
 * Adapts a collector of string pairs so that it accepts raw collection responses, having the
 * fragment parse each response before passing the result downstream in arrival order.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter

import model.CollectionResponse
import kotlinx.coroutines.flow.FlowCollector

class StoryChapterResponseCollector(private val collector: FlowCollector<List<Pair<String, String>>>,
                                    private val fragment: MomentEditorStoryChapterFragment) : FlowCollector<CollectionResponse> {
    override suspend fun emit(response: CollectionResponse) {
        val data = fragment.parseResponse(response)
        collector.emit(data)
    }
}
