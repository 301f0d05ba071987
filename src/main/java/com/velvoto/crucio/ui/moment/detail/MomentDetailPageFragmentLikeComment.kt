/*
 * Sends a like or unlike request for a comment with the upstream network work on Dispatchers.IO,
 * shows API error messages as a toast, and hands results to LikeCommentCollector.
 */
package com.velvoto.crucio.ui.moment.detail

import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

internal suspend fun MomentDetailPageFragment.requestLikeComment(commentUuid: String, liked: Boolean) {
    MomentApi.likeComment(commentUuid, liked)
        .flowOn(Dispatchers.IO)
        .handleApiError { message -> ToastUtil.show(message) }
        .collect(LikeCommentCollector(this, commentUuid))
}
