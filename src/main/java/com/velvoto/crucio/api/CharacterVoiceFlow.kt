/*
 * Wraps a flow of HTTP responses so that collecting it passes each response through
 * UnitResponseCollector2 into a Unit collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CharacterVoiceFlow(val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UnitResponseCollector2(collector))
    }
}
