package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each response through TokenCollector to its token string.
 */
class AiifTokenFlow(private val flow: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TokenCollector(collector))
    }
}
