/*
 * Adapts a flow of HTTP responses into a string flow by collecting the source through
 * AiSkinEditTokenCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiSkinEditTokenFlow(private val source: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(AiSkinEditTokenCollector(collector))
    }
}
