/*
 * Adapts a flow of HTTP responses into a flow of comment items by passing each response through
 * AddCommentFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CommentItem

internal class AddCommentFlow(private val flow: Flow<Response>) : Flow<CommentItem> {
    override suspend fun collect(collector: FlowCollector<CommentItem>) = flow.collect(AddCommentFlowCollector(collector))
}
