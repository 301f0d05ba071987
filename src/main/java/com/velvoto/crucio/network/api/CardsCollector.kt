package com.velvoto.crucio.network.api

import a9.CardListResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CardsCollector<T>(private val collector: FlowCollector<CardListResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Each Response is parsed and forwarded one-to-one; a parse failure propagates and stops
        // collection.
        ResponseParser.a.a(value, CardListResult::class.java).let {
            collector.emit(it)
        }
    }
}
