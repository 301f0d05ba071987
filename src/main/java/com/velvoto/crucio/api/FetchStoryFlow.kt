package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every element of source passes through FetchInteractiveStoryCollector before reaching the given
 * collector.
 */
class FetchStoryFlow(private val source: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(FetchInteractiveStoryCollector(collector))
    }
}
