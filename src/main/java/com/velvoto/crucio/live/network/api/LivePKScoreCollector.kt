/*
 * Parses each upstream response into a PkScoreResponse and forwards it. A null parse result is
 * dropped, so downstream can receive fewer items than there were responses.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.PkScoreResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LivePKScoreCollector<T>(private val collector: FlowCollector<PkScoreResponse>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        ApiResponseParser.parse(value as Response, PkScoreResponse::class.java)?.let {
            collector.emit(it)
        }
    }
}
