/*
 * Sends a co-live invite from the session host to a user, and shows a confirmation toast when the
 * request flow emits.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun sendCoLiveInvite(sessionUuid: String, userUuid: String) {
    // flowOn runs the request on IO while collection stays in the caller's context, and API errors
    // are toasted.
    LiveApi.hostCreateCoLiveInvite(sessionUuid, userUuid)
        .flowOn(Dispatchers.IO)
        .catchApiError {
            ToastUtils.show(it)
        }.collect(InviteCollector)
}
