/*
 * Loads the dialogs that end at endIndex and returns them as reader blocks with ad placements,
 * with no chapter-end extras check.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.ReaderBlock

internal suspend fun Story3PagingSource.loadPagingBefore(
    endIndex: Int,
): List<ReaderBlock> {
    // storyBasis is lateinit and only set once loadInfo() has run
    val basis = try {
        storyBasis
    } catch (e: UninitializedPropertyAccessException) {
        error("loadInfo() 必须先完成")
    }
    val dialogs = repository.fetchDialogs(
        storyId,
        basis,
        (endIndex - maxDialogAds).coerceAtLeast(0),
        endIndex,
    )
    val result = buildDialogAdPlacements(dialogs)
    return result
}
