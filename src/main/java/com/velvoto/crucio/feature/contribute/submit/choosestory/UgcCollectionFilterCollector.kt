/*
 * Checks the server's allow-choice answer for one tapped item and, when choice is allowed, emits
 * that item's composite downstream.
 */
package com.velvoto.crucio.feature.contribute.submit.choosestory

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionAllowChoiceResponse
import unnamed.UgcCollectionComposite
import unnamed.UgcCompositeItem
import unnamed.throwIllegalStateWithInfo

// Passes the event's composite on only when the collection may be chosen
internal class UgcCollectionFilterCollector(
    private val collector: FlowCollector<UgcCollectionComposite>,
    private val event: UgcCompositeItem,
) : FlowCollector<UgcCollectionAllowChoiceResponse> {
    override suspend fun emit(value: UgcCollectionAllowChoiceResponse) {
        if (value.allowChoice) {
            collector.emit(event.ugcComposite)
        } else {
            // Nothing is emitted on this branch; the server's refusal message goes to
            // throwIllegalStateWithInfo instead.
            value.notAllowedMessage.throwIllegalStateWithInfo()
        }
    }
}
