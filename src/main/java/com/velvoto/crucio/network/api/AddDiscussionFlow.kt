/*
 * Adapts a Flow of raw HTTP Response values into DiscussionResult values by wrapping each
 * downstream collector in AddDiscussionFlowCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DiscussionResult
import okhttp3.Response

class AddDiscussionFlow(
    private val source: Flow<Response>
) : Flow<DiscussionResult> {
    override suspend fun collect(collector: FlowCollector<DiscussionResult>) {
        source.collect(AddDiscussionFlowCollector(collector))
    }
}
