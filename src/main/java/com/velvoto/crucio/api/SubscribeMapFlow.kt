/*
 * Adapts a response flow into a flow of values by passing each response to a SubscribeCollector
 * that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SubscribeMapFlow(
    private val flow: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        this.flow.collect(SubscribeCollector(collector))
    }
}
