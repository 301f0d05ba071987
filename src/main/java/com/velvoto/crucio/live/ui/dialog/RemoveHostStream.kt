/*
 * Asks the server to remove the target user's stream from a session, and dismisses the user card
 * when the request flow emits.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun removeHostStream(sessionUuid: String, dialog: LiveUserCardDialog) {
    // flowOn runs the request on the IO dispatcher while collection stays in the caller's context,
    // and API errors are shown as a toast.
    LiveApi.hostStreamRemoved(sessionUuid, dialog._targetUserUuid)
        .flowOn(Dispatchers.IO)
        .catchApiError {
            ToastUtils.show(it)
        }.collect(HostStreamRemovedCollector(dialog))
}
