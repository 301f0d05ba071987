/*
 * Turns each HTTP Response into a card-type result by passing it, with the result class, to
 * ResponseParser.parse, then emits that result to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.CardTypesResponse as CardTypeResult

class CardTypesCollector(private val collector: FlowCollector<CardTypeResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parse(value, CardTypeResult::class.java).let {
            collector.emit(it)
        }
    }
}
