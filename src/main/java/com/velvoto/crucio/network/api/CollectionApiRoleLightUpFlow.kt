/*
 * Maps every okhttp Response from the wrapped flow to a RemoveCommentView through ResponseParser,
 * so downstream collectors see parsed values in the order responses arrive.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleActiveResponse as RemoveCommentView

class CollectionApiRoleLightUpFlow(private val flow: Flow<Response>) : Flow<RemoveCommentView> {
    override suspend fun collect(collector: FlowCollector<RemoveCommentView>) {
        flow.collect(Collector(collector))
    }

    class Collector(private val collector: FlowCollector<RemoveCommentView>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // Parsing finishes before the emit, so downstream code never receives the raw
            // Response; an exception here propagates out of collect.
            val result = ResponseParser.parse(value, RemoveCommentView::class.java)
            collector.emit(result)
        }
    }
}
