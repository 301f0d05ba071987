package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeResult

class ToggleLikeCommentMap(
    private val source: Flow<Response>
) : Flow<LikeResult> {
    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        // Each upstream Response becomes one LikeResult, or collection stops with an exception.
        source.collect(ToggleLikeCommentMapCollector(collector = collector))
    }
}
