package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Each collect re-collects upstream; ApiResponseCollector5 turns single reply responses into
 * lists.
 */
class ReplyCommentsFlow(@JvmField val flow: Flow<ApiResponse<ReplyCommentBean>>) : Flow<List<ReplyCommentBean>> {
    override suspend fun collect(collector: FlowCollector<List<ReplyCommentBean>>) {
        flow.collect(ApiResponseCollector5(collector))
    }
}
