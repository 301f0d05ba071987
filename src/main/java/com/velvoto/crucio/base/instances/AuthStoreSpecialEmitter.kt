package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MemoryOwner

/**
 * A null owner is sent downstream as 0, so collectors always receive an Int and never see null.
 */
class AuthStoreSpecialEmitter(private val collector: FlowCollector<Int>) : FlowCollector<MemoryOwner?> {
    override suspend fun emit(value: MemoryOwner?) {
        collector.emit(value?.count() ?: 0)
    }
}
