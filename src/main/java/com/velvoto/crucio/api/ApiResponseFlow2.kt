/*
 * Exposes a flow of responses as a Flow<Unit> by collecting the source through a
 * ResponseUnitCollector4 wrapped around the downstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ApiResponseFlow2(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(downstream: FlowCollector<Unit>) {
        source.collect(ResponseUnitCollector4(downstream))
    }
}
