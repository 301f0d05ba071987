package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import q8.SketchPreflightResult

/**
 * Each collect re-collects the source, emitting one parsed SketchPreflightResult per response.
 */
class SketchPreflightFlow(private val source: Flow<Response>) : Flow<SketchPreflightResult> {
    override suspend fun collect(collector: FlowCollector<SketchPreflightResult>) {
        source.collect(SketchPreflightCollector(collector))
    }
}
