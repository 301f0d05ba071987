package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Emits one Unit for each upstream response that HighlightDeleteCollector finds successful (no
 * ticket-expire header, code 0); otherwise its error is thrown.
 */
class HighlightDeleteFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(HighlightDeleteCollector(collector))
    }
}
