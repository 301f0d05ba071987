/*
 * Forwards the lock state's selected collection item downstream.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Checks
import unnamed.ProfitLockState
import unnamed.UgcCollection

class ToggleProfitLockMapCollector(
    private val downstream: FlowCollector<UgcCollection>
) : FlowCollector<ProfitLockState> {
    override suspend fun emit(value: ProfitLockState) {
        // find takes the first match, so duplicate uuids emit only the first; no match calls
        // Checks.fail and emits nothing.
        val collectionItem = value.items.find { it.uuid == value.collectionUuid }
        if (collectionItem == null) {
            Checks.fail("Required value was null.")
            return
        }
        downstream.emit(collectionItem)
    }
}
