/*
 * Maps a flow of okhttp responses to a flow of CommentThread objects.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import feed3.CommentThread

class StoryApiCommentDetailMapFlow(private val upstream: Flow<Response>) : Flow<CommentThread> {
    override suspend fun collect(collector: FlowCollector<CommentThread>) {
        // Upstream emissions reach the caller's collector only through the parsing adapter.
        upstream.collect(StoryApiCommentDetailMapCollector(collector))
    }
}
