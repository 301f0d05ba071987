/*
 * Cold flow that, on every collect, feeds the source responses through a RawResponseCollector
 * wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnlockedStoryFlow(private val source: Flow<okhttp3.Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(RawResponseCollector(collector))
    }
}
