/*
 * Wraps a response flow so that collecting it runs the upstream flow and routes every response
 * through a SearchCollectionMapCollector to the caller's collector.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.collection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.Collection2Composite
import unnamed.SearchCollectionResponse
import unnamed.ValueHolder

public class SearchCollectionMapFlow(private val flow: Flow<SearchCollectionResponse>, private val fragment: SearchCollectionFragment) : Flow<ValueHolder<List<Collection2Composite>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<Collection2Composite>>>) {
        // Nothing runs until collect is called, and each call builds its own mapping collector and
        // collects the upstream flow again.
        val mapCollector = SearchCollectionMapCollector(collector, fragment)
        flow.collect(mapCollector)
    }
}
