/*
 * Reduces each okhttp Response to a county code string, using the app.network2 ResponseParser
 * rather than the lc one, and emits it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

class RegeoCodeFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parseCountyCode(value))
    }
}
