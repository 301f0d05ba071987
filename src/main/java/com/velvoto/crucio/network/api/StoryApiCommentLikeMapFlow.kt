package com.velvoto.crucio.network.api

import app.config.LikeStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentLikeMapFlow(private val upstream: Flow<Response>) : Flow<LikeStatus> {
    override suspend fun collect(collector: FlowCollector<LikeStatus>) {
        // Emissions stay in the collecting coroutine, as Flow's context preservation requires.
        upstream.collect(StoryApiCommentLikeMapCollector(collector))
    }
}
