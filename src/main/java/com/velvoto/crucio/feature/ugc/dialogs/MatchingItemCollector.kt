/*
 * Turns each edit response into the edited collection by finding the bean whose uuid matches the
 * edited uuid.
 */
package com.velvoto.crucio.feature.ugc.dialogs

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionBean
import unnamed.UgcCollectionEditResponse

class MatchingItemCollector(private val downstream: FlowCollector<UgcCollectionBean?>) : FlowCollector<UgcCollectionEditResponse> {
    override suspend fun emit(value: UgcCollectionEditResponse) {
        val bean = value.ugcCollections.firstOrNull { it.uuid == value.editUgcCollectionUuid }
        // If no bean matches, an IllegalArgumentException ends the flow, so downstream never
        // receives null.
        downstream.emit(requireNotNull(bean))
    }
}
