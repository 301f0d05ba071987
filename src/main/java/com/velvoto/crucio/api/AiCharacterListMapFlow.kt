/*
 * Adapts an upstream flow of HTTP responses into AiCharacterPageResponse values; each collect
 * wraps the downstream collector and collects the upstream anew.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterPageResponse

class AiCharacterListMapFlow(
    private val flow: Flow<Response>
) : Flow<AiCharacterPageResponse?> {

    override suspend fun collect(collector: FlowCollector<AiCharacterPageResponse?>) {
        flow.collect(AiCharacterListMapCollector(collector))
    }
}
