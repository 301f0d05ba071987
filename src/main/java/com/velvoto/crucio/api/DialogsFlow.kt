/*
 * Adapts a flow of HTTP responses into dialog values by routing each response through
 * DialogsFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DialogsFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DialogsFlowCollector(collector))
    }
}
