/*
 * Each collect re-collects the upstream responses through a ResponseDataCollector17 that feeds
 * RecommendUserData to the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RecommendUsersFlow(
    private val upstream: Flow<Response>
) : Flow<RecommendUserData> {
    override suspend fun collect(collector: FlowCollector<RecommendUserData>) {
        upstream.collect(ResponseDataCollector17(collector))
    }
}
