package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite

internal suspend fun insertDialog(adapter: UgcDialog2Adapter, insertBeforeDialogUuid: String?, errorListener: () -> Unit, composite: DialogComposite) {
    val position = if (insertBeforeDialogUuid.isNullOrEmpty()) {
        null
    } else {
        // A uuid that is not among the pages reports through errorListener and returns before any
        // insert or scroll.
        adapter.pages.indexOfFirst { it.dialog?.uuid == insertBeforeDialogUuid }.takeIf { it >= 0 } ?: run {
            errorListener()
            return
        }
    }

    // Scroll to the insert position when it is a valid item position, otherwise to the end
    val itemCount = adapter.itemCount
    // Taken before the insert, so itemCount is the count before the new item is added.
    val scrollTo = if (position != null && position in 0 until itemCount) position else itemCount

    // join waits for the insert to finish, so the neighbour refresh and the scroll see the updated
    // items.
    adapter.insert(composite, position).join()

    if (position != null) {
        // Refresh the items next to the inserted one
        listOf(position - 1, position + 1)
            .filter { it in 0 until adapter.itemCount }
            .toSet()
            .also { adapter.updatePayloadPositions(it, 13) }
    }

    adapter.linearLayoutManager?.scrollToPositionWithOffset(scrollTo, 0)
}
