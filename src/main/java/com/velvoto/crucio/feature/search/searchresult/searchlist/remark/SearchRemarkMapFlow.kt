/*
 * Exposes remark search results as a flow. Collecting it collects the upstream response flow
 * through a SearchRemarkMapCollector, which reshapes each response for the given collector.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.remark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.SearchUserPageResponse as SearchRemarkResponse
import unnamed.User
import unnamed.ValueHolder
import com.velvoto.crucio.ui.search.searchresult.searchlist.remark.SearchRemarkFragment

public class SearchRemarkMapFlow(private val flow: Flow<SearchRemarkResponse>, private val fragment: SearchRemarkFragment) : Flow<ValueHolder<User>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<User>>) {
        val mapCollector = SearchRemarkMapCollector(collector, fragment)
        // This suspends until the upstream flow completes, and any exception from the upstream
        // flow or from the mapping collector propagates to the caller.
        flow.collect(mapCollector)
    }
}
