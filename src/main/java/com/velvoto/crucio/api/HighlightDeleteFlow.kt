package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Emits one Unit for each upstream response, without reading its headers or body.
 */
class HighlightDeleteFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                collector.emit(Unit)
            }
        })
    }
}
