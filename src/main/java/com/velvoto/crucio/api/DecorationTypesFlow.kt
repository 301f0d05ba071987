/*
 * Exposes raw responses as decoded decoration type data by routing each collect call through a new
 * DecorationTypesCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class DecorationTypesFlow(
    private val upstream: Flow<Response>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DecorationTypesCollector(collector))
    }
}
