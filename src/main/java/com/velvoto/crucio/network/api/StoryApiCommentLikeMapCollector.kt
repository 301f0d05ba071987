/*
 * Collector adapter that parses each incoming response as a LikeBean and emits it downstream.
 */
package com.velvoto.crucio.network.api

import unnamed.LikeBean
import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentLikeMapCollector(private val collector: FlowCollector<LikeBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The Class token tells the parser which type to build.
        val data = ResponseParser.parseData(value, LikeBean::class.java)
        collector.emit(data)
    }
}
