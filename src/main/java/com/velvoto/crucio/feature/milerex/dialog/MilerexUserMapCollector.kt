/*
 * Turns each showing response into holder state, then emits Unit. It indexes users by uuid and
 * resolves the badge owner, the current milerex and that milerex's owner.
 */
package com.velvoto.crucio.feature.milerex.dialog

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexShowingResponse
import unnamed.MilerexUserComposite

// Stores the badge owner and the current milerex's owner on the holder, then signals downstream.
internal class MilerexUserMapCollector(
    private val collector: FlowCollector<Unit>,
    private val holder: MilerexUserBadgeHolder
) : FlowCollector<MilerexShowingResponse> {

    override suspend fun emit(value: MilerexShowingResponse) {
        // When uuids repeat, associateBy keeps the last user.
        val userUuidUserMap = value.users.associateBy { it.uuid }

        // Each requireNotNull here throws IllegalArgumentException on a missing match, which ends
        // collection before any signal.
        holder.milerexUser = requireNotNull(userUuidUserMap[holder.uuid])
        val currentMilerex = requireNotNull(value.fishponds.firstOrNull { it.uuid == value.milerexUuid })
        val currentUser = requireNotNull(userUuidUserMap[currentMilerex.userUuid])
        holder.milerexUserComposite = MilerexUserComposite(currentMilerex, currentUser)
        holder.selectedIndex = value.durationDays

        // Sent only after every holder field is set, so downstream reads complete state.
        collector.emit(Unit)
    }
}
