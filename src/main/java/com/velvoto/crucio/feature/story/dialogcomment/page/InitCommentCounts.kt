/*
 * Seeds the dialog view model with comment, audio and video counts read from the bundle. It then
 * locates the comment and requests a reload, the same steps the count collector takes.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import android.os.Bundle
import unnamed.DialogCommentCounts

internal suspend fun initCommentCounts(
    fragment: DialogCommentPageFragment,
    bundle: Bundle,
    commentUuid: String,
) {
    fragment.dialogViewModelOf()
        .commentCountFlow()
        .emit(
            DialogCommentCounts(
                commentCount = bundle.getInt("bundle_comment_count"),
                audioCommentCount = bundle.getInt("bundle_audio_comment_count"),
                videoCommentCount = bundle.getInt("bundle_video_comment_count"),
            )
        )
    fragment.adapterOf().locateComment(commentUuid).join()
    fragment.pageLoaderOf().requestReload(true)
}
