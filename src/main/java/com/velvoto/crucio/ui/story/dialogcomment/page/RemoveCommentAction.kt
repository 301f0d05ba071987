/*
 * Removes a comment through the API and passes the updated counts to the page fragment.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.exception.handleApiError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment

suspend fun removeComment(commentUuid: String, fragment: DialogCommentPageFragment) {
    // flowOn shifts only the upstream request and mapping to IO; collection, which touches the
    // fragment, stays in the caller's context.
    RemoveCommentFlowMapper(DialogApi.removeComment(commentUuid))
        .flowOn(Dispatchers.IO)
        .handleApiError { ToastUtil.show(it) }
        .collect(RemoveCommentCollector(fragment, commentUuid))
}
