/*
 * Adapts a response flow: each collection routes every response through
 * LeaderBoardRecordsCollector into the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LeaderBoardRecordsFlow(val source: Flow<Response>)
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LeaderBoardRecordsCollector(collector))
    }
}
