/*
 * Parses each HTTP response into a DecorationListResult with ResponseParser.parseData and forwards
 * it to the wrapped collector, one emission per response, null results included.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationTypeData as DecorationListResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DecorationTypesCollector(
    private val collector: FlowCollector<DecorationListResult?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.Companion.parseData(value, DecorationListResult::class.java)

        collector.emit(result)
    }
}
