/*
 * Each collect wraps the downstream collector in a new SalePreflightCollector, so each upstream
 * response yields one string.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SalePreflightFlow(private val source: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SalePreflightCollector(collector))
    }
}
