package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

/**
 * 评论点赞
 */
class ToggleLikeCommentMapFlow(private val upstream: Flow<Response>) : Flow<LikeBean> {
    /**
     * Each collect wraps the caller in an ObjectResponseCollector for every upstream response;
     * that collector only emits the decoded LikeBean.
     */
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        upstream.collect(ObjectResponseCollector { collector.emit(it as LikeBean) })
    }
}
