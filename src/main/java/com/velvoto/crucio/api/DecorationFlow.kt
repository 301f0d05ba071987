/*
 * Exposes a response flow as a Flow<Unit> by collecting the source through
 * DecorationResultCollector on each collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DecorationFlow(val source: Flow<Response>): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DecorationResultCollector(collector))
    }
}
