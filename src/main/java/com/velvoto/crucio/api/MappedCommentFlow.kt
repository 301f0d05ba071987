/*
 * Adapts a response flow so that each response is decoded by ResponseDecodingCollector9 before it
 * reaches the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedCommentFlow(private val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ResponseDecodingCollector9(collector))
    }
}
