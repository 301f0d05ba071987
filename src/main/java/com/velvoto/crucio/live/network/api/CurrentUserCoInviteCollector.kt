/*
 * Parses a co-invitation response and emits the first invitation, in page order, whose invitation
 * record, inviter and invitee are all present, or null when none qualifies.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import livemodel.CoInvitationInfo
import livemodel.CoInvitationResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class CurrentUserCoInviteCollector(
    private val collector: FlowCollector<CoInvitationInfo?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ApiResponseParser.parse(value, CoInvitationResponse::class.java)
        val invitationMap = response.invitations.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        // Page keys with no matching invitation or user are dropped rather than failing; for keys
        // [a, b] where a's inviter is absent, b's info is emitted.
        val list = response.page.list.mapNotNull { key ->
            val invitation = invitationMap[key] ?: return@mapNotNull null
            val inviter = userMap[invitation.inviterUuid] ?: return@mapNotNull null
            val invitee = userMap[invitation.inviteeUuid] ?: return@mapNotNull null

            CoInvitationInfo(invitation, inviter, invitee)
        }

        collector.emit(list.firstOrNull())
    }
}
