/*
 * Reads the bundle uuid from the launching intent and holds the invitation state that the mapping
 * collector fills in. It can also compare that state with the signed-in account.
 */
package com.velvoto.crucio.feature.ugc.invationcowriting

import android.content.Intent
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.Flow
import unnamed.UgcCollectionBean
import unnamed.UgcInvitationBean
import unnamed.UgcInvitationComposite
import unnamed.User

class InvitationRepository(intent: Intent) {
    val bundleUuid = intent.getStringExtra("bundle_uuid") ?: ""

    var invitation: UgcInvitationBean? = null
    var collaborator: UgcCollectionBean? = null
    var currentUser: User? = null

    suspend fun fetchInvitation(): Flow<UgcInvitationComposite> {
        return InvitationFlow(UgcApi.getInvitation(bundleUuid), this)
    }

    fun isCurrentUser(): Boolean {
        // currentUser holds the invitation's inviter, so this is true when the signed-in account
        // sent the invitation.
        return AuthStore.account.userId == currentUser?.uuid
    }

    companion object
}
