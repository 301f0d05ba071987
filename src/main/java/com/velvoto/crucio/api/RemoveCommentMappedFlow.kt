/*
 * Wraps a flow of HTTP responses so that collecting it passes each response through
 * RemoveCommentMappedCollector, which emits Unit or throws.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RemoveCommentMappedFlow(private val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RemoveCommentMappedCollector(collector))
    }
}
