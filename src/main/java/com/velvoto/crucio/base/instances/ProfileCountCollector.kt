/*
 * Passes each limit info on as its remaining chat count, emitting 0 when the info is null.
 */
package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatLimitInfoBean

class ProfileCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<AiChatLimitInfoBean?> {
    override suspend fun emit(value: AiChatLimitInfoBean?) {
        collector.emit(value?.remainingChatCount ?: 0)
    }
}
