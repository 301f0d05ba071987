package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MilerexItemMember

/**
 * Maps each upstream Response to exactly one MilerexItemMember; any failure thrown while mapping
 * ends the flow.
 */
class FetchMilerexMapFlow(
    private val flow: Flow<Response>
) : Flow<MilerexItemMember> {
    override suspend fun collect(collector: FlowCollector<MilerexItemMember>) {
        flow.collect(FetchMilerexMapCollector(collector))
    }
}
