/*
 * Builds a share URL from the story's id and opens the share dialog with it.
 */
package com.velvoto.crucio.feature.story.share

import unnamed.DomainConfig

internal suspend fun ShareDialogLongImageActivity.loadStoryShareUrl() {
    val id = storyComposite.story.id
    val url = DomainConfig.getShareUrl(id)
    showShareDialog(url)
}
