/*
 * Presents a response flow as a LikeBean flow, forwarding collection upstream through
 * StoryApiCommentLikeMapCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.LikeBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentLikeMapFlow(private val upstream: Flow<Response>) : Flow<LikeBean> {
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        // Parsing happens inside the adapter's emit.
        upstream.collect(StoryApiCommentLikeMapCollector(collector))
    }
}
