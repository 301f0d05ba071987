package com.velvoto.crucio.network.api

import app.config.LikeStatus
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiCommentLikeMapCollector(private val collector: FlowCollector<LikeStatus>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A parse failure propagates out of emit and ends the upstream flow.
        val data = ResponseParser.parseData(value, LikeStatus::class.java)
        collector.emit(data)
    }
}
