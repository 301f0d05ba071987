package com.velvoto.crucio.network.api

import ia.RemoveCommentView
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class AllCountCollector(private val collector: FlowCollector<RemoveCommentView>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // The whole response body is read as a RemoveCommentView, despite the count naming.
        val obj = ResponseParser.parse(value, RemoveCommentView::class.java)
        collector.emit(obj)
    }

}
