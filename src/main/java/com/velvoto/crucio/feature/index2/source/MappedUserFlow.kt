package com.velvoto.crucio.feature.index2.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RecommendUserItem

internal class MappedUserFlow(
    val upstream: Flow<Any?>,
    val repository: RecommendUserRepository,
) : Flow<List<RecommendUserItem>> {
    override suspend fun collect(collector: FlowCollector<List<RecommendUserItem>>) {
        // Each collection wraps the downstream so raw upstream values are mapped to user items.
        upstream.collect(IndexUserCollector(collector, repository))
    }
}
