package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiChatStory2
import unnamed.AiSkinBean
import unnamed.VideoBean
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository

/**
 * 获取当前故事已使用的皮肤信息
 *
 * 说明：
 * - 获取当前故事与角色信息；
 * - 从 ugcStories/aiSkins/videos 中按 uuid 匹配出“当前已使用”的 story / skin / video；
 * - 若接口为空或未使用皮肤，则相关字段为空并返回默认 Unit 事件。
 */
internal fun AiSkinDetailRepository.fetchUsedSkin(): Flow<Unit> = flow {
    // All three start as null, so every failure path still overwrites the stored fields with null.
    var story: AiChatStory2? = null
    var skin: AiSkinBean? = null
    var video: VideoBean? = null
    try {
        /* 0. 获取当前聊天数据 */
        val response = AiChatApi.getStoryByAiCharacter(skinInfo().characterUuid, true, false).single()
        if (response == null) {
            skin = null
            video = null
        } else {
            /* 1. 获取当前对话故事 */
            story = response.ugcStories.find { it.uuid == response.storyUuid }
            /* 2. 获取当前皮肤 */
            try {
                /* 2.1 先按【当前故事】皮肤 uuid 命中 aiSkins */
                val skinUuid = response.aiSkinUuid
                skin = if (!skinUuid.isNullOrEmpty()) {
                    response.aiSkins.find { it.uuid == skinUuid }
                } else {
                    null
                }
                /* 2.2 按当前皮肤的视频 uuid 命中 videos */
                val videoUuid = skin?.videoUuid
                // This uses the video uuid of the skin matched above.
                if (!videoUuid.isNullOrEmpty()) {
                    video = response.videos.find { it.uuid == videoUuid }
                }
            } catch (e: Exception) {
                // A matching failure keeps the story and any skin already found.
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        /* 接口异常 --> 皮肤置空 */
        skin = null
        e.printStackTrace()
    }

    /* 更新数据 */
    usedStory = story
    usedSkin = skin
    usedVideo = video

    // Emitted on every path, so request exceptions never reach the collector.
    emit(Unit)
}
