/*
 * Turns a flow of raw story pages into a flow of merged lists: collecting it collects the source
 * flow through a PageDataMapCollector bound to the repository.
 */
package com.velvoto.crucio.feature.moment.publish.story.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCompositeList
import unnamed.StoryPageResponse

internal class PageDataFlow(
    private val flow: Flow<StoryPageResponse>,
    private val repository: MomentEditorStoryPageRepository,
) : Flow<StoryCompositeList?> {
    override suspend fun collect(collector: FlowCollector<StoryCompositeList?>) {
        flow.collect(PageDataMapCollector(collector, repository))
    }
}
