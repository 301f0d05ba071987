/*
 * Turns a response flow into MilerexMembers values by wrapping each collector in
 * MilerexMembersMapCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexMemberList as MilerexMembers
import okhttp3.Response

internal class MilerexMembersMapFlow(private val source: Flow<Response>) : Flow<MilerexMembers> {
    override suspend fun collect(collector: FlowCollector<MilerexMembers>) {
        // Parsing happens lazily, once per upstream response.
        source.collect(MilerexMembersMapCollector(collector))
    }
}
