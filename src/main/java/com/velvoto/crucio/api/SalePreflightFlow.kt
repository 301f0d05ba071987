/*
 * Converts a flow of HTTP responses into strings by sending each collected response through a
 * SalePreflightCollector around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import com.velvoto.crucio.network.api.SalePreflightCollector

class SalePreflightFlow(private val flow: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SalePreflightCollector(collector))
    }
}
