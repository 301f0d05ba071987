/*
 * Sends a like or unlike for one comment and applies each result through LikeCollector.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment

internal suspend fun DialogCommentPageFragment.sendLikeComment(uuid: String, isLike: Boolean) {
    // The request runs on the IO dispatcher, and the error handler shows API errors as a toast.
    DialogApi.toggleLikeComment(uuid, isLike).flowOn(Dispatchers.IO)
        .handleApiError { ToastUtil.show(it) }
        .collect(LikeCollector(this, uuid))
}
