/*
 * Maps a flow lazily: each collect subscribes upstream through a fresh ReadLogMapCollector, so
 * every collection re-runs the upstream.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadLogMapFlow(
    private val flow: Flow<Any?>,
    private val repository: SelfRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ReadLogMapCollector(collector, repository))
    }
}
