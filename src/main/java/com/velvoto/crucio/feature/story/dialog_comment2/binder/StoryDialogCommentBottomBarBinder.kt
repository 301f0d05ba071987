/*
 * Hands the comment dialog's bottom-bar view binding to its callback when the base binder reports
 * that binding has happened.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.binder

import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.StoryDialogCommentBottomBarCallback

class StoryDialogCommentBottomBarBinder(val callback: StoryDialogCommentBottomBarCallback) : BaseBinder<IncludeStoryDialogCommentBottomBarBinding>() {
    override fun onBound() {
        // Nothing is forwarded if binding is still null.
        binding?.let { callback.onBind(it) }
    }
}
