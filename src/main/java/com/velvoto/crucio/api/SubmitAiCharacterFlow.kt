/*
 * Adapts a flow of HTTP responses into a Flow<Unit>; each collection collects the source and
 * routes every response through SubmitAiCharacterCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SubmitAiCharacterFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SubmitAiCharacterCollector(collector))
    }
}
