/*
 * Sends a like or unlike for one comment and hands the server's result to LikeCommentCollector.
 */
package com.velvoto.crucio.ui.discuss.detail

import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

internal suspend fun likeCommentTask(commentUuid: String, liked: Boolean, fragment: DiscussDetailPageFragment) {
    // The request runs on IO through flowOn, and errors become a toast.
    DiscussionApi.commentLike(commentUuid, liked)
        .flowOn(Dispatchers.IO)
        .handleApiError { ToastUtil.show(it) }
        .collect(LikeCommentCollector(fragment, commentUuid))
}
