package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream response is checked by ChatResponseCollector (the same envelope check as a pin)
 * before Unit reaches the collector; callers only wait for success.
 */
class GroupMemberUpdateFlow(val source: Flow<Response>): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ChatResponseCollector(collector))
    }
}
