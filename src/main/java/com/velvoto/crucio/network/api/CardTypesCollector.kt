package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import sa.CardTypeResult

class CardTypesCollector<T>(private val collector: FlowCollector<CardTypeResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing runs per emitted Response; a parse failure propagates and stops collection.
        ResponseParser.a.a(value, CardTypeResult::class.java).let {
            collector.emit(it)
        }
    }
}
