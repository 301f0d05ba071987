/*
 * Turns each decoration response into its items ordered by the page's id list, and emits one list
 * downstream per response.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemBean as StoryDecoration
import unnamed.CollectionDecorationResponse as StoryDecorationResult

class StoryDecorationsCollector(
    private val collector: FlowCollector<List<StoryDecoration>>
) : FlowCollector<StoryDecorationResult> {
    override suspend fun emit(value: StoryDecorationResult) {
        val decorationsById = value.items.associateBy { it.uuid }
        // Page ids with no matching item are dropped; if an id repeats among the items,
        // associateBy keeps the last one.
        val result = value.page.list.mapNotNull { decorationsById[it] }
        collector.emit(result)
    }
}
