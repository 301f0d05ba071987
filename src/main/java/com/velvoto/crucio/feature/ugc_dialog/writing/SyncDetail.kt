/*
 * Loads the story detail from the repository and applies it through updateDetail, unless storyUuid
 * is empty.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.single
import unnamed.UgcWritingDetailState

suspend fun UgcWritingViewModel.syncDetail() {
    if (storyUuid.isEmpty()) {
        return
    }

    // single() throws unless the flow emits exactly one value. Any failure is printed and leaves
    // the detail unchanged.
    val detailState: UgcWritingDetailState? = try {
        repository.syncDetail(storyUuid).single()
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }

    detailState?.let {
        updateDetail(detailState)
    }
}
