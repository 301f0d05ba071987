/*
 * Maps a response flow to a Unit flow by handing each collection a fresh
 * ContractPreflightCollector around the downstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ContractPreflightMapFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ContractPreflightCollector(collector))
    }
}
