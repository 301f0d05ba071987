/*
 * Wraps source so that collecting it routes every item through ResponseUnwrapCollector4 into the
 * downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatBurnMappingFlow(
    val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseUnwrapCollector4(collector))
    }
}
