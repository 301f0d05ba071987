/*
 * Holds a header callback next to the comment dialog's header card binding and adds nothing to the
 * base binder's behaviour.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.binder

import com.velvoto.crucio.databinding.IncludeStoryDialogCommentHeaderCardBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.StoryDialogCommentHeaderCallback

class StoryDialogCommentHeaderBinder(val callback: StoryDialogCommentHeaderCallback) : BaseBinder<IncludeStoryDialogCommentHeaderCardBinding>()
