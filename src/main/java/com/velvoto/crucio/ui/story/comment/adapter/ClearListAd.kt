/*
 * Filters out ad comments on the worker dispatcher, then passes the list to replaceData.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import kotlinx.coroutines.withContext

internal suspend fun DialogCommentPageAdapter.clearListAd() {
    val list = withContext(getWorkerDispatcher()) {
        clearListAdItems()
    }

    replaceData(list)
}
