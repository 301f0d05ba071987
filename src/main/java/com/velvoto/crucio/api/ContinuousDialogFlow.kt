/*
 * Adapts a flow of HTTP responses into a flow of values by passing each response through a
 * GeneratingUuidFlowCollector that wraps downstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ContinuousDialogFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        val mappingFlow = downstream.let { GeneratingUuidFlowCollector(it) }
        this.source.collect(mappingFlow)
    }
}
