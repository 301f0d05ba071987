/*
 * Shows the page loader's error state when a page load fails.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PageData

internal suspend fun handleLoadPageError(
    fragment: DialogCommentPageFragment,
    collector: FlowCollector<PageData>,
    e: Throwable,
) {
    fragment.pageLoaderOf().showError()
}
