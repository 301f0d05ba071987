/*
 * Wraps single-detail API calls as cold flows on AiChatSingleDetailRepository; each flow makes its
 * calls only when collected and emits one value. Loading merges three concurrent requests into one
 * AiChatSingleDetailState, while submitSetting and useSkin write first and then re-read, so they
 * emit server state.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonObject
import unnamed.AiChatSettingResponse
import unnamed.AiChatSingleDetailState
import unnamed.AiChatStory

/**
 * Emits null when no sync is needed, otherwise a state rebuilt with isEntry false. Example: local
 * storyVersion 3 with server version 3 gives null, and server version 4 triggers a reload.
 */
suspend fun AiChatSingleDetailRepository.autoSyncStoryChat(forceUpdate: Boolean): Flow<AiChatSingleDetailState?> = flow {
    // 未登录账号不需要自动同步
    if (!AuthStore.getInstance().isLoggedIn) {
        emit(null)
        return@flow
    }

    // 强制更新
    if (forceUpdate) {
        emit(getSingleDetailState(false))
        return@flow
    }

    val chats = AiChatApi.getStoryByAiCharacter(bundleUuid, true, false)
        .single()

    // 服务端没有创建Story，走正常流程
    if (chats == null) {
        emit(null)
        return@flow
    }

    // Only the story whose uuid equals the response's storyUuid counts; if none matches, nothing
    // is synced.
    val storyResponse = chats.stories.firstOrNull { it.uuid == chats.storyUuid }

    // 当前用户的Story版本号需要小于服务端的版本号
    if (storyResponse == null || storyResponse.version <= storyVersion) {
        emit(null)
        return@flow
    }

    // 当前Story版本号小于服务端版本号，需要更新Story数据
    emit(getSingleDetailState(false))
}

suspend fun AiChatSingleDetailRepository.fetchAll(): Flow<AiChatSingleDetailState> = flow {
    val detailState = getSingleDetailState(true)
    emit(detailState)
}

internal suspend fun AiChatSingleDetailRepository.getAiStory(): Flow<AiChatStory> = flow {
    // A null response or a null bundle throws IllegalStateException to the collector, and single()
    // throws unless exactly one value arrives.
    val chats = checkNotNull(AiChatApi.getStoryByAiCharacter(bundleUuid, true, false).single())

    val story = checkNotNull(AiChatSingleDetailRepository.buildStoryBundle(chats))

    emit(story)
}

/**
 * All three requests start at once; if one fails, coroutineScope cancels the others and rethrows.
 * A null story bundle leaves both storyModel and chats null.
 */
private suspend fun AiChatSingleDetailRepository.getSingleDetailState(isEntry: Boolean): AiChatSingleDetailState = coroutineScope {
    val characterDeferred = async {
        AiChatCommonApi.fetchAiCharacter(bundleUuid).single()
    }
    val storyDeferred = async {
        getStory(isEntry)
    }
    val settingDeferred = async {
        AiChatApi.getChatSettingByAiCharacter(bundleUuid).single()
    }

    val storyBundle = storyDeferred.await()
    AiChatSingleDetailState(
        characterModel = characterDeferred.await(),
        storyModel = storyBundle?.first,
        chats = storyBundle?.second,
        setting = settingDeferred.await()
    )
}

suspend fun AiChatSingleDetailRepository.submitSetting(storyUuid: String, jsonObject: JsonObject): Flow<AiChatSettingResponse> = flow {
    // The update's result is dropped, and settings are re-read by bundleUuid only after the write
    // completes.
    AiChatApi.chatSettingUpdate(storyUuid, jsonObject)
        .single()

    // 重新获取历史设置
    val response = AiChatApi.getChatSettingByAiCharacter(bundleUuid)
        .single()

    emit(response)
}

suspend fun AiChatSingleDetailRepository.useSkin(storyUuid: String, skinUuid: String): Flow<AiChatStory> = flow {
    AiChatApi.useSkin(storyUuid, skinUuid)
        .single()
    // Skips the re-fetch if the collector was cancelled during the skin call.
    currentCoroutineContext().ensureActive()

    // 重新获取以更新Skin
    val story = getAiStory().single()

    emit(story)
}
