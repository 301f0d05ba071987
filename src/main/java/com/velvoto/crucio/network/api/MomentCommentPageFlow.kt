/*
 * Cold adapter: each collect starts a fresh collection of the wrapped Response flow and routes
 * every value through MomentCommentPageCollector to the caller.
 */
package com.velvoto.crucio.network.api

import unnamed.Moment2CommentPageResponse as MomentCommentResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentCommentPageFlow(private val flow: Flow<Response>) : Flow<MomentCommentResult> {

    override suspend fun collect(collector: FlowCollector<MomentCommentResult>) {
        flow.collect(MomentCommentPageCollector(collector))
    }
}
