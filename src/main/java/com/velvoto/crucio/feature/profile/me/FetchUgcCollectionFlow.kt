package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionPageResponse
import unnamed.PageItemResolver
import unnamed.PageListItem

/**
 * UGC 合集响应 → PageListItem 扁平化 Flow。
 * 按 page uuid 顺序展开，每页后面紧跟其 aiif 信息（如有）。
 */
class FetchUgcCollectionFlow(private val upstream: Flow<CollectionPageResponse>) :
    Flow<List<PageListItem>> {
    override suspend fun collect(collector: FlowCollector<List<PageListItem>>) {
        upstream.collect { response ->
            val aiifMap = response.aiifInfoMap.associateBy { it.pageUuid }
            // associateBy keeps the last entry when a uuid repeats.
            val itemsMap = response.itemsMap.associateBy { it.uuid }
            val characterMap = response.charactersMap.associateBy { it.uuid }
            val resolver = PageItemResolver
            val pageList = mutableListOf<PageListItem>()
            // Output follows pagesMap order. A page the resolver can't build is dropped along with
            // its aiif entry.
            response.pagesMap.all().forEach { pageUuid ->
                val pageItem = resolver.create(pageUuid, itemsMap, characterMap) ?: return@forEach
                pageList.add(PageListItem.PageItem(pageItem))
                // The aiif entry goes right after its page so the two stay adjacent.
                aiifMap[pageUuid]?.let { aiif ->
                    pageList.add(PageListItem.AiifPageItem(pageItem, aiif))
                }
            }
            // Each response emits one list, even an empty one when no page resolves.
            collector.emit(pageList)
        }
    }
}
