/*
 * Builds one AiChatCharacterModel from a single character API response. It picks the character
 * whose uuid equals the response's characterUuid, then resolves the related video, collection
 * role, collection, author and default TTS voice by matching uuids in the response's side lists.
 * Any related bean that is not found stays null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.repository

import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiChatCharacterModel

fun fetchAiCharacterFlow(characterUuid: String): Flow<AiChatCharacterModel> = flow {
    val response = AiCharacterApi.getAiCharacter(characterUuid).single()
    // If no listed character matches, requireNotNull throws IllegalArgumentException, so the flow
    // fails instead of emitting.
    val characterBean = requireNotNull(response.characters.find { it.uuid == response.characterUuid })

    // Related beans are only looked up when the referencing uuid is non-empty
    val videoBean = characterBean.portraitSketchVideoUuid?.takeIf { it.isNotEmpty() }?.let { uuid ->
        response.videos.find { v -> v.uuid == uuid }
    }
    val collectionRoleBean = characterBean.collectionRoleUuid?.takeIf { it.isNotEmpty() }?.let { uuid ->
        response.collectionRoles.find { c -> c.uuid == uuid }
    }
    // The collection is reached only through the role, so it is null whenever the role was not
    // found.
    val collectionBean = collectionRoleBean?.collectionUuid?.takeIf { it.isNotEmpty() }?.let { uuid ->
        response.collections.find { c -> c.uuid == uuid }
    }
    val authorBean = characterBean.authorUuid?.takeIf { it.isNotEmpty() }?.let { uuid ->
        response.users.find { u -> u.uuid == uuid }
    }
    // Unlike the lookups above, the default voice uuid is matched as is, with no empty check.
    val ttsVoiceBean = response.ttsVoices.find { t -> t.uuid == characterBean.defaultTTSVoiceUuid }

    val model = AiChatCharacterModel(
        characterBean,
        authorBean,
        videoBean,
        collectionBean,
        collectionRoleBean,
        ttsVoiceBean
    )
    emit(model)
}
