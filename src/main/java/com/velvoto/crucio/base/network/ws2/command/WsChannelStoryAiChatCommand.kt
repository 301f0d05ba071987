/*
 * Builds a ChatMessage event from a CHAT_GENERATED message on a story's AI chat channel and
 * dispatches it, dropping every other type. The storyUuid comes from the caller, and the other
 * fields come from the message's data object.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.ChatMessageEvent.ChatMessage
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object WsChannelStoryAiChatCommand {

    suspend fun parseMessage(storyUuid: String, json: JsonObject) {
        try {
            val type = json.getValue("type").jsonPrimitive.contentOrNull ?: throw IllegalArgumentException("Commend Type Empty!")
            when (type) {
                "CHAT_GENERATED" -> {
                    val data = json.getValue("data").jsonObject
                    // Each of the four keys must be present, or getValue throws into the catch. A
                    // JSON null value is accepted, though: it becomes an empty string for the
                    // dialog, character and content fields and stays null for passThrough.
                    val chatMessage = ChatMessage(
                        storyUuid = storyUuid,
                        targetDialogUuid = data.getValue("target_dialog_uuid").jsonPrimitive.contentOrNull ?: "",
                        characterUuid = data.getValue("character_uuid").jsonPrimitive.contentOrNull ?: "",
                        content = data.getValue("content").jsonPrimitive.contentOrNull ?: "",
                        passThrough = data.getValue("pass_through").jsonPrimitive.contentOrNull,
                    )
                    WebSocketHolder.dispatch(chatMessage)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
