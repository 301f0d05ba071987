/*
 * Wraps a badge response flow so that each collect call runs the source again and emits one
 * page-ordered badge list per response through OrderedBadgeCollector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionUserBadgeItemBean
import unnamed.CollectionUserBadgeResponse

/**
 * 徽章扩展 Flow，用于返回按序徽章列表。
 *
 * @param source 原始徽章 Flow
 */
class OrderedBadgeFlow(
    private val source: Flow<CollectionUserBadgeResponse>
) : Flow<List<CollectionUserBadgeItemBean>> {
    override suspend fun collect(collector: FlowCollector<List<CollectionUserBadgeItemBean>>) {
        // A source with no values emits nothing downstream.
        source.collect(OrderedBadgeCollector(collector))
    }
}
