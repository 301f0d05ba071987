/*
 * Adds up one group of four notification counts and one group of two moment-feed counts, then
 * passes both sums downstream together as a pair.
 */
package com.velvoto.crucio.feature.home

import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyCountResponse

class CountPairMapper(val collector: FlowCollector<Pair<Int, Int>>) : FlowCollector<NotifyCountResponse> {
    override suspend fun emit(value: NotifyCountResponse) {
        // Comment, message, AI chat and system counts make up the first sum.
        val first = value.commentCount + value.messageCount + value.aiChatCount + value.systemCount
        val second = value.momentUserFeedsCount + value.momentTagFeedsCount
        collector.emit(Pair(first, second))
    }
}
