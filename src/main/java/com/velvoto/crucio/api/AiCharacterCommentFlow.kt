/*
 * Adapts a response flow by routing every collected response through ApiResponseDecodingCollector
 * before it reaches the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiCharacterCommentFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ApiResponseDecodingCollector(collector))
    }
}
