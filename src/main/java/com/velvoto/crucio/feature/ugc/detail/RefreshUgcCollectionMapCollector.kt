/*
 * Stores each collection result in the repository, then signals downstream with Unit.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionResponse as UgcCollectionResult

class RefreshUgcCollectionMapCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: UgcDetailRepository
) : FlowCollector<UgcCollectionResult> {
    override suspend fun emit(value: UgcCollectionResult) {
        // Updating first means downstream sees the new state.
        repository.updateCollection(value)
        downstream.emit(Unit)
    }
}
