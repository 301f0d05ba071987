/*
 * Unit flow that, when collected, pushes every upstream streamer list into the repository before
 * each downstream signal.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshStreamersMapFlow(
    private val flow: Flow<Any?>,
    private val repository: LiveManagerRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(RefreshStreamersMapCollector(collector, repository))
    }
}
