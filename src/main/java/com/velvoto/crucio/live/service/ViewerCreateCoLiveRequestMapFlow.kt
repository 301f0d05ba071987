/*
 * Unit flow whose collection sets the repository's co-live requested flag on each upstream value,
 * and the streamers refresh collector clears it again.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViewerCreateCoLiveRequestMapFlow(
    private val flow: Flow<Any?>,
    private val repository: LiveManagerRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ViewerCreateCoLiveRequestMapCollector(collector, repository))
    }
}
