/*
 * Exposes a response flow as a flow of PkScoreResponse, passing each upstream element to a fresh
 * LivePKScoreCollector per collect.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.PkScoreResponse
import okhttp3.Response

class LivePKScoreFlow(private val flow: Flow<Response>) : Flow<PkScoreResponse> {
    override suspend fun collect(collector: FlowCollector<PkScoreResponse>) {
        flow.collect(LivePKScoreCollector(collector))
    }
}
