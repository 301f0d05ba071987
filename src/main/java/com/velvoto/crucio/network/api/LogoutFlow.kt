/*
 * Each collect wraps the downstream collector in a new LogoutCollector, so every upstream Response
 * yields one Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LogoutFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        flow.collect(LogoutCollector(collector))
}
