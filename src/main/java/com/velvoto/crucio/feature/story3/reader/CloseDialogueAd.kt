/*
 * Removes the dialogue ad page with the given unique id from the pager.
 */
package com.velvoto.crucio.feature.story3.reader

internal suspend fun Story3ReaderViewModel.closeDialogueAd(uniqueId: String) {
    pager.removePage(uniqueId)
}
