package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatLimitInfoBean

/**
 * A null limit info is sent downstream as 0, so collectors always receive an Int and never see null.
 */
class AuthStoreSpecialEmitter(private val collector: FlowCollector<Int>) : FlowCollector<AiChatLimitInfoBean?> {
    override suspend fun emit(value: AiChatLimitInfoBean?) {
        collector.emit(value?.remainingChatCount ?: 0)
    }
}
