/*
 * Turns a Response flow into a flow of T, collecting the source through ApiResponseCollector5 via
 * an unchecked collector cast.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DiscussionApiCommentDetailPageMap<T>(private val source: Flow<Response>): Flow<T>{
    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        source.collect(ApiResponseCollector5(collector as FlowCollector<Any>))
    }

}
