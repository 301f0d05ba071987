/*
 * Adapts a flow of tag page responses into a flow of tag lists by collecting the wrapped flow
 * through a TagPageDataCollector.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.tag

import kotlinx.coroutines.flow.Flow
import com.velvoto.crucio.ui.search.searchresult.searchlist.tag.SearchTagFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchTagPageResponse
import unnamed.TagBean
import unnamed.ValueHolder

class TagPageDataFlow(
    private val flow: Flow<SearchTagPageResponse>,
    private val fragment: SearchTagFragment,
) : Flow<ValueHolder<List<TagBean>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<TagBean>>>) {
        // A new adapter per call keeps each collector's conversion separate.
        flow.collect(TagPageDataCollector(collector, fragment))
    }
}
