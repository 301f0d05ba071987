/*
 * Turns collection results into Unit signals; each collect routes the source through a new
 * RefreshUgcCollectionMapCollector that updates the repository per item.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionResponse as UgcCollectionResult

class RefreshUgcCollectionMapFlow(
    private val source: Flow<UgcCollectionResult>,
    private val repository: UgcDetailRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(RefreshUgcCollectionMapCollector(collector, repository))
    }
}
