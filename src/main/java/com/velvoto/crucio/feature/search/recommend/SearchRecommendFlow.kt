/*
 * Wraps a response flow so that each collection sends every emission through a
 * SearchRecommendCollector, which refills the repository before the caller's collector receives
 * it.
 */
package com.velvoto.crucio.feature.search.recommend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TopSearchResponse

class SearchRecommendFlow(
    private val flow: Flow<TopSearchResponse>,
    private val repository: SearchRecommendRepository
) : Flow<TopSearchResponse> {
    override suspend fun collect(collector: FlowCollector<TopSearchResponse>) {
        flow.collect(SearchRecommendCollector(collector, repository))
    }
}
