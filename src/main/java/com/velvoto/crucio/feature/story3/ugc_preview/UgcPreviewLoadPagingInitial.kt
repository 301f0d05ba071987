/*
 * Turns the dialogs loadInfo prepared into reader dialogue blocks through the content repository
 * and the stored basis model.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import com.velvoto.crucio.feature.story3.ugc_preview.UgcPreviewPagingSource as Story3UgcPreviewSource
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import unnamed.ReaderBlock

internal suspend fun Story3UgcPreviewSource.loadPagingInitial(): List<ReaderBlock.Dialogue> {
    // Throws IllegalStateException if loadInfo has not set pagingState yet.
    val basisModel = pagingState ?: error("loadInfo() 必须先完成")
    val dialogs = Story3ContentRepository.toContentItems(items, basisModel)

    return dialogs.map {
        ReaderBlock.Dialogue(it)
    }
}
