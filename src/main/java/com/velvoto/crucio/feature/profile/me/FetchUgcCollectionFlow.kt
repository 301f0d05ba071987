/*
 * Turns each upstream page response into one flat item list and emits it, once per response. Page
 * uuids are walked in order, and each resolved item yields a Ugc entry, immediately followed by an
 * Augc entry when interactive info exists for that uuid.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionComposite as PageItemResolver
import unnamed.UgcCollectionPageResponse as CollectionPageResponse
import unnamed.UgcCompositeItem as PageListItem

/**
 * UGC 合集响应 → PageListItem 扁平化 Flow。
 * 按 page uuid 顺序展开，每页后面紧跟其 aiif 信息（如有）。
 */
class FetchUgcCollectionFlow(private val upstream: Flow<CollectionPageResponse>) :
    Flow<List<PageListItem>> {
    override suspend fun collect(collector: FlowCollector<List<PageListItem>>) {
        upstream.collect { response ->
            val aiifMap = response.aiInteractiveCollectionInfos.associateBy { it.collectionUuid }
            val itemsMap = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
            val characterMap = response.users.associateByTo(LinkedHashMap()) { it.uuid }
            val resolver = PageItemResolver
            val pageList = mutableListOf<PageListItem>()
            response.page.list.forEach { pageUuid ->
                val pageItem = resolver.createFromMaps(pageUuid, itemsMap, characterMap) ?: return@forEach
                pageList.add(PageListItem.Ugc(pageItem))
                aiifMap[pageUuid]?.let { aiif ->
                    pageList.add(PageListItem.Augc(pageItem, aiif))
                }
            }
            collector.emit(pageList)
        }
    }
}
