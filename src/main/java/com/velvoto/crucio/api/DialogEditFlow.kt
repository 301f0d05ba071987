/*
 * Exposes a response flow as a Flow<Unit> by collecting the source through DialogResultCollector
 * on each collect call.
 */
package com.velvoto.crucio.api

import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DialogEditFlow(val source: Flow<Response>): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DialogResultCollector(collector))
    }
}
