/*
 * Exposes a response flow as CommentCountBean values: each collection passes every upstream
 * response to a DialogResponseCollector2 built around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CommentCountBean

class DialogRemoveCommentFlow(private val upstream: Flow<Response>) : Flow<CommentCountBean> {
    override suspend fun collect(collector: FlowCollector<CommentCountBean>) {
        upstream.collect(DialogResponseCollector2(collector))
    }
}
