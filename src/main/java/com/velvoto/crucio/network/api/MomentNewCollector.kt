/*
 * Parses each Response as MomentPageResponse, aliased here as RemoveCommentView, using
 * ResponseParser, and forwards the page to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse as RemoveCommentView
import okhttp3.Response
import lc.ResponseParser

class MomentNewCollector<T>(private val collector: FlowCollector<RemoveCommentView>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not a Response fail this cast.
        val response = value as Response
        val result = ResponseParser.parse(response, RemoveCommentView::class.java)
        collector.emit(result)
    }
}
