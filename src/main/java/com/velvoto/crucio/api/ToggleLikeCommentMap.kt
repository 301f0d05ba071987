package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

class ToggleLikeCommentMap(
    private val source: Flow<Response>
) : Flow<LikeBean> {
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        // Each upstream Response becomes one LikeBean, or collection stops with an exception.
        source.collect(ToggleLikeCommentMapCollector(collector = collector))
    }
}
