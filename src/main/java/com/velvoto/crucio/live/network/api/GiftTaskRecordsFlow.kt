/*
 * Adapts a response flow into a flow of gift task record lists by collecting the source through
 * GiftTaskRecordsCollector.
 */
package com.velvoto.crucio.live.network.api

import rb.GiftTaskRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class GiftTaskRecordsFlow(
    private val source: Flow<Response>
) : Flow<List<GiftTaskRecord>> {
    override suspend fun collect(collector: FlowCollector<List<GiftTaskRecord>>) {
        source.collect(GiftTaskRecordsCollector(collector))
    }
}
