package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream response is parsed by AddCommentCollector and emitted downstream once.
 */
internal class AddCommentFlow(
    private val source: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AddCommentCollector(collector))
    }
}
