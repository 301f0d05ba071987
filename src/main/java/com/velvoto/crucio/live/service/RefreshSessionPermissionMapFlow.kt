/*
 * Adapts any flow into a Unit flow, where collecting it refreshes session permission in the
 * repository for each upstream value before forwarding.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshSessionPermissionMapFlow(
    private val flow: Flow<Any?>,
    private val repository: LiveManagerRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(RefreshSessionPermissionMapCollector(collector, repository))
    }
}
