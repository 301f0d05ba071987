package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionFansLeaderboardFlow(val upstream: Flow<Response>) : Flow<VisitorCollectionFansLeaderBoard2> {
    override suspend fun collect(collector: FlowCollector<VisitorCollectionFansLeaderBoard2>) {
        // Responses are decoded by FansLeaderboardResponseCollector and only its results reach the
        // collector.
        upstream.collect(FansLeaderboardResponseCollector(collector))
    }
}
