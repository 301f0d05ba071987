/*
 * Adapts a flow of okhttp Responses into a flow of RemoveCommentView values, parsing each response
 * with ResponseParser and emitting exactly one result per response, in upstream order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleActiveResponse as RemoveCommentView

class CollectionApiRoleDonateFlow(private val flow: Flow<Response>) : Flow<RemoveCommentView> {
    override suspend fun collect(collector: FlowCollector<RemoveCommentView>) {
        // Each collect call starts its own collection of the wrapped flow; anything thrown while
        // parsing ends it.
        flow.collect(Collector(collector))
    }

    class Collector(private val collector: FlowCollector<RemoveCommentView>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            val parsed = ResponseParser.parse(value, RemoveCommentView::class.java)
            collector.emit(parsed)
        }
    }
}
