/*
 * Takes each edit response and sends downstream the single collection whose uuid matches the
 * edited uuid, throwing IllegalArgumentException when none is found.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionBean
import unnamed.UgcCollectionEditResponse

class ToBeContinuedMatchCollector(
    val downstream: FlowCollector<UgcCollectionBean>
) : FlowCollector<UgcCollectionEditResponse> {
    override suspend fun emit(value: UgcCollectionEditResponse) {
        downstream.emit(requireNotNull(value.ugcCollections.firstOrNull { it.uuid == value.editUgcCollectionUuid }))
    }
}
