package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import app.network2.ResponseParser
import okhttp3.Response

class UpdateStoryBackgroundImageMapCollector(private val collector: FlowCollector<ApiResult<Unit>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed ApiResult is emitted as is, leaving its handling to the downstream collector.
        val data = ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(data)
    }
}
