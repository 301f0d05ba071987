package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.MilerexShowingResponse as Milerex
import unnamed.MilerexUserComposite as MilerexWithUser
import okhttp3.Response

// Pairs the showing milerex with the user it belongs to
internal class FetchMilerexMapCollector(
    private val downstream: FlowCollector<MilerexWithUser>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val milerex = ResponseParser.parse(value, Milerex::class.java)
        // Throws when no milerex matches showingUuid or its owner is absent from users; the first
        // match wins.
        val milerexWithUser = requireNotNull(milerex.fishponds.firstOrNull { it.uuid == milerex.milerexUuid })
        val user = requireNotNull(milerex.users.firstOrNull { it.uuid == milerexWithUser.userUuid })
        downstream.emit(MilerexWithUser(milerexWithUser, user))
    }
}
