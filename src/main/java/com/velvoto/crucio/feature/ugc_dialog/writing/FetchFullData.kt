/*
 * Loads one story's detail and emits a single DialogDetailItem. The story comes either from the
 * story uuid or from a story collection uuid, and the item is built from the story's current role,
 * that role's collection item and the color hue of the role's avatar.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.instances.ImageColorHueStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.DialogDetailItem
import unnamed.StoryCollectionUuids

/**
 * 拉取完整数据
 */
private suspend fun FlowCollector<DialogDetailItem>.fetchFullData(
    createStoryCollectionUuid: String?,
    storyUuid: String
) {
    // A non-empty collection uuid takes priority. storyUuid is used only when that uuid is null or
    // empty, and it must then be non-empty or initialization fails.
    val storyDetail = if (createStoryCollectionUuid.isNullOrEmpty()) {
        if (storyUuid.isEmpty()) {
            throw IllegalStateException("初始化错误")
        }
        // single() throws unless the request flow emits exactly one value.
        UgcApi.fetchStoryDetail(storyUuid).single()
    } else {
        val uuid = StoryCollectionUuids.toStoryUuid(createStoryCollectionUuid, null)
        UgcApi.fetchStoryDetailByCollection(uuid).single()
    }
    // requireNotNull throws if no role matches roleUuid, or if no collection item matches the
    // role, so nothing is emitted.
    val role = requireNotNull(storyDetail.roles.find { it.uuid == storyDetail.roleUuid })
    val myCharacter = requireNotNull(storyDetail.collectionItems.find { it.uuid == role.collectionItemUuid })
    val colorHue = ImageColorHueStore.getColorHue(role.avatarUrl)
    val item = DialogDetailItem(
        role = role,
        character = myCharacter,
        storyUuid = storyDetail.storyUuid,
        storyCollectionUuid = storyDetail.storyCollectionUuid,
        colorHue = colorHue
    )
    emit(item)
}
