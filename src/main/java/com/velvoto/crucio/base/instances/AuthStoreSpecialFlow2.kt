package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MemoryOwner

/**
 * Maps each upstream owner to its count() as values arrive, keeping upstream order and
 * backpressure.
 */
class AuthStoreSpecialFlow2(private val flow: Flow<MemoryOwner?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(AuthStoreSpecialEmitter(collector))
    }
}
