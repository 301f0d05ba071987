/*
 * Exposes decoration responses as ordered decoration lists. Each collect subscribes to the source
 * again and wraps the downstream collector in StoryDecorationsCollector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemBean as StoryDecoration
import unnamed.CollectionDecorationResponse as StoryDecorationResult

class StoryDecorationsFlow(
    private val source: Flow<StoryDecorationResult>
) : Flow<List<StoryDecoration>> {
    override suspend fun collect(collector: FlowCollector<List<StoryDecoration>>) {
        source.collect(StoryDecorationsCollector(collector))
    }
}
