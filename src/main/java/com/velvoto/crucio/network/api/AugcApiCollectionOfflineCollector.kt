/*
 * Adapts a flow of OkHttp responses into one Unit signal per response, after handing each response
 * to ResponseParser.parseOrNull.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

internal class AugcApiCollectionOfflineCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseOrNull(value, Unit::class.java)
        collector.emit(Unit)
    }
}
