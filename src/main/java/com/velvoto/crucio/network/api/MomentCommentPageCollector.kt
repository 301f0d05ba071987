/*
 * Decodes each upstream Response into a comment page via ResponseParser and passes it downstream,
 * one result per value, in arrival order.
 */
package com.velvoto.crucio.network.api

import unnamed.Moment2CommentPageResponse as MomentCommentResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class MomentCommentPageCollector<T>(private val collector: FlowCollector<MomentCommentResult>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not an okhttp Response throws ClassCastException here.
        val response = value as Response
        val result = ResponseParser.parse(response, MomentCommentResult::class.java)
        collector.emit(result)
    }
}
