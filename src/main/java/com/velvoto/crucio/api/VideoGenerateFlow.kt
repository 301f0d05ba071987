/*
 * Turns an HTTP response flow into a Unit flow by collecting the source through
 * VideoGenerateResponseCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class VideoGenerateFlow(@JvmField val source: Flow<Response>) : Flow<kotlin.Unit> {
    override suspend fun collect(collector: FlowCollector<kotlin.Unit>) {
        source.collect(VideoGenerateResponseCollector(collector))
    }
}
