package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MilerexMemberList

/**
 * Maps each upstream Response to exactly one MilerexMemberList; any failure thrown while mapping
 * ends the flow.
 */
class MilerexMembersMapFlow(
    private val flow: Flow<Response>
) : Flow<MilerexMemberList> {
    override suspend fun collect(collector: FlowCollector<MilerexMemberList>) {
        flow.collect(MilerexMembersMapCollector(collector))
    }
}
