package com.velvoto.crucio.feature.home

import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyCountResponse

/**
 * Forwards the home notify button's pair from each response: the unread count shown as a number
 * (comments, messages, AI chats, system notices) and the one shown as a dot (new moments).
 */
class ThirdCountMapper(val collector: FlowCollector<Pair<Int, Int>>) : FlowCollector<NotifyCountResponse> {
    override suspend fun emit(value: NotifyCountResponse) {
        collector.emit(
            Pair(
                value.commentCount + value.messageCount + value.aiChatCount + value.systemCount,
                value.momentUserFeedsCount + value.momentTagFeedsCount
            )
        )
    }
}
