package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus when the collection [collectionUuid] changed: [forceRefresh] asks the detail page to reload it, [isAdded] tells the pugc page it was added. */
data class UgcCollectionChangeEvent(
    val collectionUuid: String?,
    val forceRefresh: Boolean = false,
    val isAdded: Boolean = false,
)
