/*
 * Sits between an upstream response flow and a RemoveCommentView collector, converting one
 * response per emit.
 */
package com.velvoto.crucio.network.api

import unnamed.AiDialogResponse as RemoveCommentView
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class AiChatFlowCollector(
    private val collector: FlowCollector<RemoveCommentView>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any exception thrown by parse escapes emit and ends the upstream collection.
        collector.emit(ResponseParser.parse(value, RemoveCommentView::class.java))
    }

}
