/*
 * Each collect collects the source again, passing every response to a CommentDeleteFlowCollector
 * that wraps the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CommentDeleteFlow2(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(value: FlowCollector<Any?>) {
        source.collect(CommentDeleteFlowCollector(value))
    }
}
