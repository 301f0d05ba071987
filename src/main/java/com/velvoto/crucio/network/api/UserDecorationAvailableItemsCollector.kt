package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemPageResponse
import okhttp3.Response
import lc.ResponseParser

// Maps each upstream response to the parsed available-items model before passing it on
class UserDecorationAvailableItemsCollector<T>(private val collector: FlowCollector<DecorationItemPageResponse>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if an upstream value is not an okhttp
        // Response; one parsed model is emitted per response.
        val result = ResponseParser.parse(value as Response, DecorationItemPageResponse::class.java)
        collector.emit(result)
    }
}
