package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * The map step of [CommentsFlow]: each upstream value is the comments page response; it is decoded
 * into its CommentList data (as CommentsFlow.2.kt does inline) and that data is emitted.
 */
class CommentsMapCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        GetCommentsMapCollector(collector).emit(value as Response)
    }
}
