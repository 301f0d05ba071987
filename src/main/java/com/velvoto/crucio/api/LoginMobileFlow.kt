/*
 * Adapts an untyped upstream flow into a Flow<TicketBean> by routing every upstream element
 * through a LoginMobileResponseCollector bound to the downstream collector.
 */
package com.velvoto.crucio.api

import unnamed.TicketBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把上游的每个元素交给 LoginMobileResponseCollector 处理后再发给下游。
 */
class LoginMobileFlow(private val source: Flow<Any?>) : Flow<TicketBean> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<TicketBean>) {
        source.collect(LoginMobileResponseCollector(collector))
    }
}
