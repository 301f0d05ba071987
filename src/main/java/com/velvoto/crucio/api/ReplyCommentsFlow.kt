package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CommentDetailPageResponse

/**
 * Each collect re-collects upstream; ApiResponseCollector5 decodes each response into the
 * comment's reply page.
 */
class ReplyCommentsFlow(@JvmField val flow: Flow<Response>) : Flow<CommentDetailPageResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<CommentDetailPageResponse>) {
        flow.collect(ApiResponseCollector5(collector as FlowCollector<Any>))
    }
}
