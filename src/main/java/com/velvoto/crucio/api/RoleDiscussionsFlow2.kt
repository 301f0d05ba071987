package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection runs the upstream through a RoleDiscussionResponseCollector, so callers only see
 * what that collector emits.
 */
class RoleDiscussionsFlow2<T>(
    @JvmField val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(RoleDiscussionResponseCollector(collector))
    }
}
