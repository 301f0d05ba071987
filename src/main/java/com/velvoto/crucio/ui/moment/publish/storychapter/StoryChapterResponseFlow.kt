/*
 * Exposes a collection response flow as a flow of parsed string pairs, converting each upstream
 * response as it arrives.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter

import model.CollectionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryChapterResponseFlow(private val flow: Flow<CollectionResponse>,
                               private val fragment: MomentEditorStoryChapterFragment) : Flow<List<Pair<String, String>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<String, String>>>) {
        // Each collect call builds its own adapter, so separate collectors never share one.
        flow.collect(StoryChapterResponseCollector(collector, fragment))
    }
}
