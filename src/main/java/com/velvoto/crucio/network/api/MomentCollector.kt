package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse
import okhttp3.Response

class MomentCollector(
    private val collector: FlowCollector<MomentPageResponse>
) : FlowCollector<Response> {
    /**
     * Each response is parsed whole into one MomentPageResponse and passed on unchanged.
     */
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, MomentPageResponse::class.java))
    }
}
