/*
 * Deletes a comment on the server and hands each result, together with the fragment and
 * commentUuid, to RemoveCommentCollector.
 */
package com.velvoto.crucio.ui.moment.detail

import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.handleApiError
import unnamed.ToastHelper as ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun removeComment(
    commentUuid: String,
    fragment: MomentDetailPageFragment
) {
    // The request runs on Dispatchers.IO; the handleApiError lambda shows its argument as a toast.
    MomentApi.deleteComment(commentUuid).flowOn(Dispatchers.IO).handleApiError {
        ToastUtil.show(it)
    }.collect(RemoveCommentCollector(fragment, commentUuid))
}
