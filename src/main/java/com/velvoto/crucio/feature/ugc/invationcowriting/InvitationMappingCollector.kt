/*
 * Turns each invitation response into a composite for the downstream collector. It first stores
 * the collection, the invitation and the inviter in the shared repository.
 */
package com.velvoto.crucio.feature.ugc.invationcowriting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcInvitationComposite
import unnamed.UgcInvitationResponse

internal class InvitationMappingCollector(
    private val downstream: FlowCollector<UgcInvitationComposite>,
    private val repository: InvitationRepository
) : FlowCollector<UgcInvitationResponse> {

    override suspend fun emit(value: UgcInvitationResponse) {
        val invitation1 = value.invitation
        // If two entries share a uuid, associateBy keeps the later one.
        val ugcCollections = value.ugcCollections.associateBy { ug -> ug.uuid }
        val users = value.users.associateBy { user -> user.uuid }
        val collection = ugcCollections[invitation1.ugcCollectionUuid]
        if (collection != null) {
            repository.collaborator = collection
            repository.invitation = invitation1
            // A missing inviter throws IllegalArgumentException after the collection and
            // invitation were already stored.
            val inviter = requireNotNull(users[invitation1.inviterUuid])
            repository.currentUser = inviter
            downstream.emit(
                UgcInvitationComposite(
                    invitation1,
                    collection,
                    inviter
                )
            )
        } else {
            // If no collection matches, this throws IllegalStateException, which ends collection
            // and leaves the repository unchanged.
            error("collection null")
        }
    }
}
