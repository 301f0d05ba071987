/*
 * Adapts an upstream flow of HTTP responses into a flow of fans leaderboard pages. The caller's
 * collector is wrapped in FansLeaderboardResponseCollector each time collect runs, so nothing is
 * read until collection starts.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.PickCollectionUserFansValuePageResponse

class CollectionFansLeaderboardFlow(val upstream: Flow<Response>) : Flow<PickCollectionUserFansValuePageResponse> {
    override suspend fun collect(collector: FlowCollector<PickCollectionUserFansValuePageResponse>) {
        // The cast is unchecked. It holds only if the wrapped collector emits
        // PickCollectionUserFansValuePageResponse values.
        @Suppress("UNCHECKED_CAST")
        upstream.collect(FansLeaderboardResponseCollector(collector as FlowCollector<Any?>))
    }
}
