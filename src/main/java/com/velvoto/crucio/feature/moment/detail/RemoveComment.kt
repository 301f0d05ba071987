/*
 * Sends a delete request for one comment by its uuid and passes each result to
 * CommentRemoveCollector along with that uuid.
 */
package com.velvoto.crucio.feature.moment.detail

import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

/**
 * 删除评论
 */
internal suspend fun MomentDetailPageFragment.removeComment(commentUuid: String) {
    // Only the request runs on IO; messages given to handleApiError's lambda are shown as a toast.
    MomentApi.deleteComment(commentUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError { s -> ToastUtils.show(s) }
        .collect(CommentRemoveCollector(this, commentUuid))
}
