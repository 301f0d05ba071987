/*
 * Wraps a response flow so that ApiUnitResponseCollector2 handles each response and feeds the
 * caller's Unit collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiCharacterLikeFlow(val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiUnitResponseCollector2(collector))
    }
}
