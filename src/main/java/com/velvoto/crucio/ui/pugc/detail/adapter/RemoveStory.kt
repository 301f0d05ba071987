/*
 * Drops every adapter item that matches the story uuid and submits the resulting list back.
 */
package com.velvoto.crucio.ui.pugc.detail.adapter

import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailAdapter2

suspend fun PugcDetailAdapter2.removeStory(ugcStoryUuid: String) {
    val list = toMutableData()
    list.removeAll(RemoveStoryFilter(ugcStoryUuid))
    submitList(list)
}
