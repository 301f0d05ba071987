/*
 * Runs each collection of the source through an UnbindWeixinCollector wrapped around the
 * downstream collector, and keeps the element type.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnbindWeixinResponseFlow(@JvmField val source: Flow<UnbindWeixinResponse>) : Flow<UnbindWeixinResponse> {
    override suspend fun collect(collector: FlowCollector<UnbindWeixinResponse>) {
        source.collect(collector = UnbindWeixinCollector(collector))
    }
}
