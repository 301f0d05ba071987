/*
 * Wraps a response flow so that collecting it feeds every response through AddRichCommentCollector
 * into the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AddCommentComposite

class AddRichCommentFlow(
    private val source: Flow<Response>,
) : Flow<AddCommentComposite?> {
    override suspend fun collect(collector: FlowCollector<AddCommentComposite?>) {
        source.collect(AddRichCommentCollector(collector))
    }
}
