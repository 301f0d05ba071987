/*
 * Adapts a flow of HTTP responses into a flow of decoration list results by collecting the
 * upstream through a new DecorationTypesCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationTypeData as DecorationListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DecorationTypesFlow(
    private val flow: Flow<Response>
) : Flow<DecorationListResult?> {
    override suspend fun collect(collector: FlowCollector<DecorationListResult?>) {
        flow.collect(DecorationTypesCollector(collector))
    }
}
