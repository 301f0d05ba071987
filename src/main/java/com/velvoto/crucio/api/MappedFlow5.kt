/*
 * Exposes a flow of HTTP responses as a Unit flow by collecting it through
 * ApiUnitResponseCollector2.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow5(@JvmField val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ApiUnitResponseCollector2(collector))
    }
}
