/*
 * Wraps a Boolean flow so that each collection passes upstream values through ReaderBooleanFilter
 * before they reach the collector.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReaderBooleanFilter(collector))
    }

}
