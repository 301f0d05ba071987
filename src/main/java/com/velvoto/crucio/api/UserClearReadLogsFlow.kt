/*
 * Exposes a raw response flow as Unit signals by collecting it through a
 * ClearReadLogsResponseCollector around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserClearReadLogsFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ClearReadLogsResponseCollector(collector))
    }
}
