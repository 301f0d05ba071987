/*
 * Binds an already inflated page view to its generated view binding class.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import android.view.View
import com.velvoto.crucio.databinding.FragmentStoryDialogCommentPageBinding

internal fun bindDialogCommentPage(view: View): FragmentStoryDialogCommentPageBinding {
    return FragmentStoryDialogCommentPageBinding.bind(view)
}
