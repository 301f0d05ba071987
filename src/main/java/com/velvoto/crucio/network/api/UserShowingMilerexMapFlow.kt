/*
 * When collected, parses each response from the source flow into a ShowingMilerex with
 * ResponseParser.parse and emits it, one item per response, in order.
 */
package com.velvoto.crucio.network.api

import unnamed.ShowingMilerex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import okhttp3.Response
import lc.ResponseParser

class UserShowingMilerexMapFlow(
    private val source: Flow<Response>
) : Flow<ShowingMilerex> {
    override suspend fun collect(collector: FlowCollector<ShowingMilerex>) {
        source.collect {
            collector.emit(ResponseParser.parse(it, ShowingMilerex::class.java))
        }
    }
}
