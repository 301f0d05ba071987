package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold wrapper: each collect re-collects the upstream flow through
 * ToggleFollowResponseCollector, which decides what Boolean reaches the collector.
 */
class ToggleRoleFollowFlow(@JvmField val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ToggleFollowResponseCollector(collector))
    }
}
