/*
 * Wraps a flow of okhttp Responses and emits a RemoveCommentRepository for each one, produced by
 * ResponseParser, so collecting this flow drives collection of the wrapped flow.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleTagResponse as RemoveCommentRepository

class CollectionApiRolePostTagFlow(private val flow: Flow<Response>) : Flow<RemoveCommentRepository> {
    override suspend fun collect(collector: FlowCollector<RemoveCommentRepository>) {
        flow.collect(Collector(collector))
    }

    class Collector(private val collector: FlowCollector<RemoveCommentRepository>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // One parsed value is emitted per response; if parsing throws, that exception travels
            // back through the wrapped flow's collect to the caller.
            val repository = ResponseParser.parse(value, RemoveCommentRepository::class.java)
            collector.emit(repository)
        }
    }
}
