package com.velvoto.crucio.feature.story.story

import androidx.lifecycle.Observer

/**
 * StoryViewModel.commentEvent opens (true) or closes (false) the dialog comment panel through
 * the extra presenter, which also hides or restores the bars around it.
 */
class CommentEventObserver(private val activity: StoryActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.presenter.extraPresenter.setCommentDialogVisible(null, value)
    }
}
