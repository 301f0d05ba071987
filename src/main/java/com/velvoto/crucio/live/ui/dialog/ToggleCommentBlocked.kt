/*
 * Sends the host's comment-block choice for a user in a session and passes each result to
 * CommentBlockedCollector, which updates the dialog.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun toggleCommentBlocked(
    sessionUuid: String,
    userUuid: String,
    isCommentBlocked: Boolean,
    dialog: LiveUserCardDialog
) {
    // flowOn runs the request on IO, and API errors are shown as a toast through catchApiError.
    LiveApi.hostCommentBlocked(sessionUuid, userUuid, isCommentBlocked)
        .flowOn(Dispatchers.IO)
        .catchApiError {
            ToastUtils.show(it)
        }.collect(CommentBlockedCollector(dialog))
}
