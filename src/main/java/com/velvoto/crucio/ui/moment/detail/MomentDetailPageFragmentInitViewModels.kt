/*
 * Submits the entered comment, waits for that submission to finish, then reloads the page.
 */
package com.velvoto.crucio.ui.moment.detail

import com.velvoto.crucio.ui.commentinput.CommentInputData

internal suspend fun MomentDetailPageFragment.reloadAfterCommentInput(input: CommentInputData) {
    commentAdapter.submitComment(input.comment, input.target).join()
    pageLoader.reload()
}
