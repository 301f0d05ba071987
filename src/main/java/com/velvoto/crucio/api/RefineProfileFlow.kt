/*
 * Exposes a response flow as a Boolean flow, emitting true for each value RefineResponseCollector
 * passes on.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RefineProfileFlow(private val source: Flow<Response>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RefineResponseCollector(FlowCollector { collector.emit(true) }))
    }
}
