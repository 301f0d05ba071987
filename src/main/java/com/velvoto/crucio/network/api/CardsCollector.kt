/*
 * Converts each HTTP Response to a card-list result through ResponseParser.parse with that class
 * and forwards the result to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import unnamed.CardsResponse as CardListResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CardsCollector(private val collector: FlowCollector<CardListResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parse(value, CardListResult::class.java).let {
            collector.emit(it)
        }
    }
}
