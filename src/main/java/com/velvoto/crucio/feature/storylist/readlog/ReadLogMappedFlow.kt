/*
 * Wraps an upstream flow so each emitted value is cast to a page response and merged by the
 * repository's converter before reaching the collector.
 */
package com.velvoto.crucio.feature.storylist.readlog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadLogMappedFlow(
    private val upstream: Flow<Any?>,
    private val repository: ReadLogPageRepository,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ReadLogMappingCollector(collector, repository))
    }
}
