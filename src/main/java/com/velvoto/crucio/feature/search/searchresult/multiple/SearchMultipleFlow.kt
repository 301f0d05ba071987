/*
 * Wraps an upstream flow so that each collector receives the item lists SearchMultipleCollector
 * builds from that flow's responses for a fixed keyword.
 */
package com.velvoto.crucio.feature.search.searchresult.multiple

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchMultipleFlow(
    private val flow: Flow<Any>,
    private val repository: SearchMultipleRepository,
    private val keyword: String
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SearchMultipleCollector(collector, repository, keyword))
    }
}
