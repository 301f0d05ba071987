/*
 * Turns a limit-info flow into a count flow: collecting it collects the delegate through a
 * ProfileCountCollector around the caller's collector.
 */
package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatLimitInfoBean

class ProfileCountFlow(private val delegate: Flow<AiChatLimitInfoBean?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        delegate.collect(ProfileCountCollector(collector))
    }
}
