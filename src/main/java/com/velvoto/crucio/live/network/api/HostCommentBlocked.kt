/*
 * Blocks or unblocks a user's comments in a live session with POST or DELETE, then fetches that
 * user's session state and emits its commentBlocked flag.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttpClient
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.post

/**
 * 用户禁言
 * [commentBlocked] 禁言
 */
suspend fun FlowCollector<Boolean>.hostCommentBlocked(
    sessionUuid: String,
    userUuid: String,
    commentBlocked: Boolean
) {
    val request = ApiUrl
        .url("/v12/live/sessions/$sessionUuid/users/$userUuid/comment-blocked")
        .run {
            if (commentBlocked) {
                post(null)
            } else {
                delete(null)
            }
        }
    SkyHttpClient.execute(request).apply {
        // single() waits for exactly one parsed response before the follow-up fetch starts.
        CommentBlockedFlow(this).single()
        // Stops here if the coroutine was cancelled during the first request.
        currentCoroutineContext().ensureActive()
        val additionInfo = LiveApi.fetchLiveSessionUsersState(sessionUuid, userUuid).single()
        emit(additionInfo.commentBlocked)
    }
}
