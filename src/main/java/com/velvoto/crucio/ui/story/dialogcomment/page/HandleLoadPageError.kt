package com.velvoto.crucio.ui.story.dialogcomment.page

internal suspend fun DialogCommentPageFragment.handleLoadPageError() {
    // Only flags the page loader as failed; no retry is started here.
    pageLoader.loadFailed()
}
