/*
 * Sends a like toggle for one comment with the request running on the IO dispatcher. Any API error
 * message is shown as a toast, and each result goes to LikeCommentCollector.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal suspend fun likeComment(
    fragment: DialogCommentPageFragment,
    commentUuid: String,
    liked: Boolean,
) {
    DialogApi.toggleLikeComment(commentUuid, liked)
        .flowOn(Dispatchers.IO)
        .catchApiError(::onError)
        .collect(LikeCommentCollector(fragment, commentUuid))
}

private fun onError(message: String) {
    ToastUtils.show(message)
}
