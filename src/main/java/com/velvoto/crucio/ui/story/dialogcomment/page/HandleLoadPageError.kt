/*
 * Reports a page load failure to the page loader without an error value.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment

internal suspend fun DialogCommentPageFragment.handleLoadPageError() {
    pageLoaderOf().onLoadError(null)
}
