/*
 * Wraps an upstream flow so each collect passes values through a new ChapterMapCollector before
 * they reach the downstream collector.
 */
package com.velvoto.crucio.feature.story3.green_mode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingStateFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ChapterMapCollector(collector))
    }
}
