package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatLimitInfoBean

/**
 * Maps each upstream limit info to its remaining chat count as values arrive, keeping upstream order and
 * backpressure.
 */
class AuthStoreSpecialFlow2(private val flow: Flow<AiChatLimitInfoBean?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(AuthStoreSpecialEmitter(collector))
    }
}
