package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream response is parsed by GroupMemberUpdateCollector before it reaches the collector.
 */
class GroupMemberUpdateFlow(val source: Flow<Response>): Flow<GroupMemberUpdateResult> {
    override suspend fun collect(collector: FlowCollector<GroupMemberUpdateResult>) {
        source.collect(GroupMemberUpdateCollector(collector))
    }
}
