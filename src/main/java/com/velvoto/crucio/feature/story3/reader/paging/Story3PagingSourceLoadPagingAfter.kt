/*
 * Loads the dialogs forward from startIndex over maxDialogAds positions, runs the chapter-end
 * extras check, and returns them as reader blocks with ad placements.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.ReaderBlock

internal suspend fun Story3PagingSource.loadPagingAfter(
    startIndex: Int,
): List<ReaderBlock> {
    // storyBasis is lateinit and only set once loadInfo() has run
    val basis = try {
        storyBasis
    } catch (e: UninitializedPropertyAccessException) {
        // error throws IllegalStateException.
        error("loadInfo() 必须先完成")
    }
    // For example, startIndex 20 and maxDialogAds 5 request 20 to 25.
    val dialogs = repository.fetchDialogs(
        storyId,
        basis,
        startIndex,
        startIndex + maxDialogAds,
    )
    loadChapterEndExtrasIfNeeded(dialogs)
    val result = buildDialogAdPlacements(dialogs)
    return result
}
