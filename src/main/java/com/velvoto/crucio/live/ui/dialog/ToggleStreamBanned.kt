/*
 * Sends the host's stream-ban choice for a user in a session and passes each result to
 * StreamBanedCollector, which updates the dialog.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun toggleStreamBanned(
    sessionUuid: String,
    userUuid: String,
    isStreamBanned: Boolean,
    dialog: LiveUserCardDialog
) {
    // flowOn runs the request on IO, and API errors are shown as a toast through catchApiError.
    LiveApi.hostStreamBaned(sessionUuid, userUuid, isStreamBanned)
        .flowOn(Dispatchers.IO)
        .catchApiError {
            ToastUtils.show(it)
        }.collect(StreamBanedCollector(dialog))
}
