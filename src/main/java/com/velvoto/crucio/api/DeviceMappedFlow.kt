package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceMappedFlow<T>(
    @JvmField val source: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each value from the source passes through TicketCheckCollector before it reaches the
        // collector.
        source.collect(TicketCheckCollector<T>(collector))
    }

}
