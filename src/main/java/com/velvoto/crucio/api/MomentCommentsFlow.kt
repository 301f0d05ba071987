package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.Moment2CommentPageResponse

/**
 * Wraps upstream so each raw response is handed to ApiResponseCollector29, which decodes the
 * moment's comment page, before reaching the caller's collector.
 */
class MomentCommentsFlow(@JvmField val upstream: Flow<Response>) : Flow<Moment2CommentPageResponse> {
    override suspend fun collect(collector: FlowCollector<Moment2CommentPageResponse>) {
        upstream.collect(ApiResponseCollector29(collector))
    }
}
