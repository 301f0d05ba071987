/*
 * Exposes a response flow as comment blocked results: collecting it collects the upstream with a
 * LiveSessionUsersStateCollector wrapping the given collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.CommentBlockedResult
import okhttp3.Response

class LiveSessionUsersStateFlow(private val flow: Flow<Response>) : Flow<CommentBlockedResult> {
    override suspend fun collect(collector: FlowCollector<CommentBlockedResult>) {
        flow.collect(LiveSessionUsersStateCollector(collector))
    }
}
