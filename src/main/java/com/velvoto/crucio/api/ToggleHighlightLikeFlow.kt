package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes every value of source through HighlightLikeCollector with the enabled flag before
 * reaching the collector.
 */
class ToggleHighlightLikeFlow<T>(
    @JvmField val source: Flow<T>,
    @JvmField val enabled: Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(HighlightLikeCollector(collector, enabled))
    }
}
