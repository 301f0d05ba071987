package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MilerexUserComposite

/**
 * Maps each upstream Response to exactly one MilerexUserComposite; any failure thrown while mapping
 * ends the flow.
 */
class FetchMilerexMapFlow(
    private val flow: Flow<Response>
) : Flow<MilerexUserComposite> {
    override suspend fun collect(collector: FlowCollector<MilerexUserComposite>) {
        flow.collect(FetchMilerexMapCollector(collector))
    }
}
