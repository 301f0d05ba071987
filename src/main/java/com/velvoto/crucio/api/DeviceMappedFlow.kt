/*
 * Adapts a Response flow into a Unit flow by passing each response through TicketCheckCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeviceMappedFlow(
    @JvmField val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(TicketCheckCollector(collector))
    }

}
