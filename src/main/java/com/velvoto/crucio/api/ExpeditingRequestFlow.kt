/*
 * Wraps a Flow of responses as Flow<Any>, feeding each upstream item through an
 * ExpeditingResultCollector around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ExpeditingRequestFlow(private val upstream: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ExpeditingResultCollector(collector))
    }
}
