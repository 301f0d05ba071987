/*
 * Forwards the comment dialog's tab view binding to a CommentTabTarget when the base binder
 * reports it bound, skipping a null binding.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.binder

import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.CommentTabTarget

class StoryDialogCommentTabBinder(val callback: CommentTabTarget) : BaseBinder<IncludeStoryDialogCommentTabBinding>() {
    override fun onBound() {
        binding?.let { callback.onBind(it) }
    }
}
