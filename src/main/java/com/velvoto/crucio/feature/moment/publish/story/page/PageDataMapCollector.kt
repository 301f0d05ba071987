/*
 * Passes each story page downstream as the result of merging it into the repository's pageStore,
 * so pages are merged in the order the source emits them.
 */
package com.velvoto.crucio.feature.moment.publish.story.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCompositeList
import unnamed.StoryPageResponse

internal class PageDataMapCollector(
    private val collector: FlowCollector<StoryCompositeList?>,
    private val repository: MomentEditorStoryPageRepository,
) : FlowCollector<StoryPageResponse> {
    override suspend fun emit(value: StoryPageResponse) {
        val pageData = repository.pageStore.merge(value)
        collector.emit(pageData)
    }
}
