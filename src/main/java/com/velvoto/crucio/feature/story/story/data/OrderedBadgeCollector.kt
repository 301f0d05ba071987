/*
 * Turns each badge response into a list ordered by page.uuids and emits one list per response;
 * badges whose uuid is absent from page.uuids are left out.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionUserBadgeItemBean
import unnamed.CollectionUserBadgeResponse

/**
 * 将徽章响应转换为按 serializer 顺序排列的徽章列表。
 *
 * @param downstream 下游收集器
 */
class OrderedBadgeCollector(
    private val downstream: FlowCollector<List<CollectionUserBadgeItemBean>>
) : FlowCollector<CollectionUserBadgeResponse> {
    override suspend fun emit(value: CollectionUserBadgeResponse) {
        // If several badges share a uuid, the last one is kept.
        val badgeMap = value.userBadges.associateBy { it.uuid }
        val orderedBadges = ArrayList<CollectionUserBadgeItemBean>()
        var index = 0
        val total = value.page.uuids.size
        while (index < total) {
            // A uuid with no badge is skipped, so uuids [b, a, x] with badges a, b yield [b, a]; a
            // repeated uuid adds the badge twice.
            badgeMap[value.page.uuids[index]]?.let { orderedBadges += it }
            index++
        }
        downstream.emit(orderedBadges)
    }
}
