/*
 * Wraps a response flow so that collecting it routes every response through
 * AddRichComment2Collector into the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AddCommentComposite

class AddRichComment2Flow(
    private val source: Flow<Response>,
) : Flow<AddCommentComposite?> {
    override suspend fun collect(collector: FlowCollector<AddCommentComposite?>) {
        source.collect(AddRichComment2Collector(collector))
    }
}
