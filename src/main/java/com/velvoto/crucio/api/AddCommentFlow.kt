package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CommentModel

/**
 * Each upstream response is parsed and emitted downstream as exactly one CommentModel.
 */
internal class AddCommentFlow(
    private val source: Flow<Response>,
) : Flow<CommentModel> {
    override suspend fun collect(collector: FlowCollector<CommentModel>) {
        source.collect(AddCommentCollector(collector))
    }
}
