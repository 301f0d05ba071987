package com.velvoto.crucio.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.SkyHttpClient

/**
 * Saves the whole character form at once (the form publish of AiCharacterUgcViewModel). It is the
 * PUT twin of [AiCharacterApi.createAiCharacter] (POST) and [AiCharacterApi.updateAiCharacter]
 * (PATCH) on the same path: the body is one JSON object of the form's fields, and the server answers
 * with the same character response. A field that is null or empty is left out of the body, as the
 * other calls of the api do with their optional fields. With no character uuid yet, the body goes
 * to the create endpoint instead, so the first save creates the character.
 */
suspend fun AiCharacterApi.putAiCharacterFlow(
    characterUuid: String?,
    characterId: String?,
    name: String?,
    categoryName: String?,
    shortName: String?,
    avatarUuid: String?,
    polishedAvatar: Boolean,
    polishedStyle: String?,
    polishedReplyLength: String?,
    recommendText: String?,
    greetings: List<String>,
    scenes: List<String>,
    firstLetters: List<String>,
    firstFunctionCallMessage: String?,
    status: String,
    minute: Int?,
): UpdateAiCharacterFlow {
    val body = buildJsonObject {
        fun putText(key: String, value: String?) {
            if (!value.isNullOrEmpty()) put(key, value)
        }

        fun putList(key: String, values: List<String>) {
            if (values.isNotEmpty()) put(key, JsonArray(values.map { JsonPrimitive(it) }))
        }

        putText("collection_role_uuid", characterId)
        putText("name", name)
        putText("category_tag_name", categoryName)
        putText("short_name", shortName)
        putText("avatar_image_uuid", avatarUuid)
        put("polished_avatar", polishedAvatar)
        putText("polished_style", polishedStyle)
        putText("polished_reply_length", polishedReplyLength)
        putText("recommend_text", recommendText)
        putList("greetings", greetings)
        putList("scenes", scenes)
        putList("first_letters", firstLetters)
        putText("first_function_call_message", firstFunctionCallMessage)
        put("status", status)
        if (minute != null) put("minute", minute)
    }.toString()

    val request = if (characterUuid.isNullOrEmpty()) {
        "/v13/ai/characters".toUri().request(body, "POST")
    } else {
        "/v13/ai/characters/$characterUuid".toUri().request(body, "PUT")
    }
    return UpdateAiCharacterFlow(SkyHttpClient.CallExecutor.execute(request))
}
