/*
 * Applies a comment-block result to the user card dialog by storing the new state, refreshing its
 * button and then showing a matching toast.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector

class CommentBlockedCollector(private val dialog: LiveUserCardDialog) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The flag is set before the refresh so the button reflects the new value.
        dialog.isCommentBlocked = value
        dialog.updateCommentBlockButton()
        ToastUtils.show(
            App.getContext().getString(
                if (value) R.string.live_comment_blocked
                else R.string.live_comment_unblocked
            )
        )
    }
}
