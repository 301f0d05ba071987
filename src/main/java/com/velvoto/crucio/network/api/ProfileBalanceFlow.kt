/*
 * Adapts a flow of raw responses into a flow of ProfileBalance values, parsing each Response as it
 * arrives and passing the result straight to the downstream collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.ProfileBalanceBean as ProfileBalance

class ProfileBalanceFlow(private val flow: Flow<Response>) : Flow<ProfileBalance> {
    override suspend fun collect(collector: FlowCollector<ProfileBalance>) {
        flow.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val collector: FlowCollector<ProfileBalance>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // Parsing happens inside emit, so it runs in whatever coroutine context collects the
            // upstream flow.
            val res = ResponseParser.parse(value, ProfileBalance::class.java)
            collector.emit(res)
        }
    }
}
