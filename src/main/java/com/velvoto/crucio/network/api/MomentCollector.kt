package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import moment.Moment2
import okhttp3.Response

class MomentCollector(
    private val collector: FlowCollector<Moment2>
) : FlowCollector<Response> {
    /**
     * Each response is parsed whole into one Moment2 and passed on unchanged.
     */
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, Moment2::class.java))
    }
}
