/*
 * Exposes a flow of raw Responses as a Flow<Any?> by collecting the source through a
 * RemoveCommentCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryRemoveCommentFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(RemoveCommentCollector(collector))
    }
}
