/*
 * Reduces each raw response to the county code string from parseCountyCode and forwards that
 * string downstream, one per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.network2.ResponseParser

class RegeoCodeCollector(
    val collector: FlowCollector<String>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val string = ResponseParser.parseCountyCode(value)
        collector.emit(string)
    }
}
