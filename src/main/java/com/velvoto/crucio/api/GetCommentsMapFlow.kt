/*
 * Adapts a Response flow into a CommentList flow, decoding each upstream response through
 * GetCommentsMapCollector during collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import feed3.CommentList

class GetCommentsMapFlow(private val source: Flow<Response>) : Flow<CommentList> {
    override suspend fun collect(collector: FlowCollector<CommentList>) {
        source.collect(GetCommentsMapCollector(collector))
    }
}
