/*
 * Exposes a response flow as a Unit flow by collecting upstream through ClearReadLogsCollector, so
 * each response yields one Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ClearReadLogsFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ClearReadLogsCollector<Unit>(collector))
    }
}
