/*
 * Posts a comment, then reloads the detail page.
 */
package com.velvoto.crucio.ui.discuss.detail

import com.velvoto.crucio.ui.commentinput.CommentInputData

internal suspend fun initViewModelsTask(fragment: DiscussDetailPageFragment, commentInput: CommentInputData) {
    // join suspends until submission completes, so the refresh never runs ahead of it.
    fragment.commentViewModel.submitComment(commentInput.content(), commentInput.parentUuid()).join()
    fragment.pageLoader.refresh()
}
