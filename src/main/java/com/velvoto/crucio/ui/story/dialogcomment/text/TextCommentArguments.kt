/*
 * Builds and reads the text-comment fragment's argument Bundle. create delegates to
 * DialogCommentArguments.createBundle, and the constructor wraps the resulting Bundle for reading.
 */
package com.velvoto.crucio.ui.story.dialogcomment.text

import android.os.Bundle
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentArguments
import unnamed.DialogComposite
import unnamed.StoryComposite

class TextCommentArguments(bundle: Bundle) : DialogCommentArguments(bundle) {
    companion object {
        fun create(
            dialogComposite: DialogComposite,
            storyComposite: StoryComposite,
            commentType: String?,
        ): Bundle = DialogCommentArguments.createBundle(dialogComposite, storyComposite, commentType)
    }
}
