/*
 * Converts each OkHttp response into a Unit emission, calling ResponseParser.parseOrNull on it
 * first and forwarding no parsed content.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

internal class AugcApiCollectionReOnlineCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseOrNull(value, Unit::class.java)
        collector.emit(Unit)
    }
}
