/*
 * Adapts an untyped source flow into a Flow<Unit> by collecting it through a
 * FetchCollectionMapCollector that shares the given repository.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchCollectionMapFlow(
    private val source: Flow<*>,
    private val repository: UgcDetailRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(FetchCollectionMapCollector(collector, repository))
    }
}
