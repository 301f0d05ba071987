/*
 * Adapts a flow of HTTP responses into DiscussionResult values by collecting upstream through
 * AddDiscussionFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiscussionResult

internal class AddDiscussionFlow(private val upstream: Flow<Response>) : Flow<DiscussionResult> {
    override suspend fun collect(collector: FlowCollector<DiscussionResult>) =
        upstream.collect(AddDiscussionFlowCollector(collector))
}
