/*
 * Wraps a response flow so that each collection passes every response to a
 * NewDraftSketchPreflightCollector built around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class NewDraftSketchPreflightFlow(private val source: Flow<Response>) : Flow<AliyunPreflight> {
    override suspend fun collect(collector: FlowCollector<AliyunPreflight>) {
        source.collect(NewDraftSketchPreflightCollector(collector))
    }
}
