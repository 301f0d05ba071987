/*
 * Exposes a response flow as a string flow by collecting the source through a
 * ResponseTokenCollector that wraps each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiImageTokenFlow(@JvmField val source: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ResponseTokenCollector(collector))
    }
}
