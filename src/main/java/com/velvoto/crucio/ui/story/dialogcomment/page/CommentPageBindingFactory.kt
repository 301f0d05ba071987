/*
 * Binds an already inflated view to the comment page binding, so the object can be passed wherever
 * a View-to-binding function is expected.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import android.view.View
import com.velvoto.crucio.databinding.FragmentStoryDialogCommentPageBinding

internal object CommentPageBindingFactory : (View) -> FragmentStoryDialogCommentPageBinding {
    override fun invoke(view: View): FragmentStoryDialogCommentPageBinding {
        return FragmentStoryDialogCommentPageBinding.bind(view)
    }
}
