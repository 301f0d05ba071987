package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream response is checked by SkinSketchCollector, which emits Unit.
 */
class SkinSketchFlow(val source: Flow<Response>): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiUnitResponseCollector2(collector))
    }
}
