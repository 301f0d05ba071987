/*
 * Wraps a response flow and, when collected, parses each response in order into a MilerexPage with
 * ResponseParser.parser, emitting one page per response.
 */
package com.velvoto.crucio.network.api

import unnamed.MilerexPageResponse as MilerexPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import okhttp3.Response
import lc.ResponseParser

class UserSelfFishpondsMapFlow(
    private val source: Flow<Response>
) : Flow<MilerexPage> {
    override suspend fun collect(collector: FlowCollector<MilerexPage>) {
        source.collect {
            collector.emit(ResponseParser.parser.parse(it, MilerexPage::class.java))
        }
    }
}
