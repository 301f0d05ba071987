/*
 * Sends a removal request through DialogApi and hands the returned comment counts, together with
 * the comment uuid, to CommentCountCollector.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import unnamed.DialogCommentCounts
import unnamed.ToastUtils

// Removes the comment on the server; API errors are shown as a toast.
internal suspend fun DialogCommentPageFragment.deleteComment(commentUuid: String) {
    DialogApi.removeComment(commentUuid)
            .map { it.commentCounts }
            .flowOn(Dispatchers.IO)
            .catchApiError {
                ToastUtils.show(it)
            }
            .collect(CommentCountCollector(this, commentUuid))
}
