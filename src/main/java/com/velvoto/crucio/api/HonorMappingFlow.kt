/*
 * Wraps a response flow so each collected Response goes to an HonorResponseCollector built around
 * the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class HonorMappingFlow(@JvmField val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(HonorResponseCollector(collector))
    }
}
