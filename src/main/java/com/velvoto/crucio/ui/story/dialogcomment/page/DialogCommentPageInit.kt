/*
 * Restores the comment counts from the fragment arguments, then locates a comment by uuid and
 * requests a page reload, in that order.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import android.os.Bundle
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment
import unnamed.DialogCommentCounts as CommentCounts

internal suspend fun DialogCommentPageFragment.loadCommentCounts(args: Bundle, uuid: String) {
    args.let { bundle ->
        val commentCount = bundle.getInt("bundle_comment_count")
        // Bundle.getInt returns 0 for a missing key, so any absent count becomes zero.
        val audioCommentCount = bundle.getInt("bundle_audio_comment_count")
        val videoCommentCount = bundle.getInt("bundle_video_comment_count")
        dialogViewModelOf().commentCountFlow().emit(CommentCounts(commentCount, audioCommentCount, videoCommentCount))
    }

    // join suspends until the locate job completes, so the reload below never starts before it.
    adapterOf().locateComment(uuid).join()

    pageLoaderOf().requestReload(true)
}
