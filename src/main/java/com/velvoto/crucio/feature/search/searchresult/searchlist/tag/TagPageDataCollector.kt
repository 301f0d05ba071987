/*
 * Reorders each page of tag search results to match the page's uuid list and emits it downstream
 * with that page's cursor and hasMore flag.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.tag

import com.velvoto.crucio.ui.search.searchresult.searchlist.tag.SearchTagFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchTagPageResponse
import unnamed.TagBean
import unnamed.ValueHolder

class TagPageDataCollector(
    private val collector: FlowCollector<ValueHolder<List<TagBean>>>,
    private val fragment: SearchTagFragment,
) : FlowCollector<SearchTagPageResponse> {
    /**
     * 将返回的标签列表按 pageBean.list 的顺序重建为 TagBean 列表
     */
    override suspend fun emit(value: SearchTagPageResponse) {
        val uuidToTagMap = value.tags.associateBy { it.uuid }
        // A uuid without a matching tag is dropped, and a repeated uuid keeps the last tag; e.g.
        // list [b, a, x] with tags a and b yields [b, a].
        val tags = value.page.list.mapNotNull { uuidToTagMap[it] }
        collector.emit(
            ValueHolder(tags, value.page.cursor, value.page.hasMore)
        )
    }
}
