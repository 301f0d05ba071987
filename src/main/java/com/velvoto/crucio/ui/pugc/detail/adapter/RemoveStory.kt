package com.velvoto.crucio.ui.pugc.detail.adapter

/**
 * Edits a copy of the current list, then submits it, so every matching story is removed.
 */
suspend fun PugcDetailAdapter2.removeStory(ugcStoryUuid: String) {
    val list = getCurrentListCopy()
    list.removeAll(RemoveStoryFilter(ugcStoryUuid))
    submitList(list)
}
