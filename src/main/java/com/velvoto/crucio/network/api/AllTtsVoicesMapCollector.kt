/*
 * Turns each Response it receives into a TtsVoice with ResponseParser.parseError and forwards the
 * result downstream, one emission per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.TtsVoice

class AllTtsVoicesMapCollector(private val collector: FlowCollector<TtsVoice>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parseError(value, TtsVoice::class.java)
        collector.emit(response)
    }
}
