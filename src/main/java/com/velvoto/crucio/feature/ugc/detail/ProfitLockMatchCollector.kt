/*
 * Passes on, from each edit response, the collection whose uuid equals the edited uuid, and throws
 * IllegalArgumentException when no collection matches.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionBean
import unnamed.UgcCollectionEditResponse

class ProfitLockMatchCollector(
    val downstream: FlowCollector<UgcCollectionBean>
) : FlowCollector<UgcCollectionEditResponse> {
    override suspend fun emit(value: UgcCollectionEditResponse) {
        downstream.emit(requireNotNull(value.ugcCollections.firstOrNull { it.uuid == value.editUgcCollectionUuid }))
    }
}
