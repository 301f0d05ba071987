package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts upstream values through UserRemarkListCollector for each collector; nothing is shared
 * between collections.
 */
class UserRemarkListFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val user = UserRemarkListCollector(collector)
        upstream.collect(user)
    }
}
