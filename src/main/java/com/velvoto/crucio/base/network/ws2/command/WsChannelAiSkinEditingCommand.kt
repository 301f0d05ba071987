/*
 * Maps skin-editing channel messages for one story to events. DRAFT_UPDATED and VIDEO_UPDATED each
 * dispatch an event that carries only the storyUuid given by the caller, since neither case reads
 * the message's data object.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.AiSkinEvent.AiSkinDraftSketchUpdate
import com.velvoto.crucio.base.network.ws2.WsEvent.AiSkinEvent.AiSkinSketchVideoUpdate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

object WsChannelAiSkinEditingCommand {

    suspend fun parseMessage(storyUuid: String, json: JsonObject) {
        try {
            // Other type values are ignored, while a missing or null type is thrown and then only
            // printed by the catch.
            val type = json.getValue("type").jsonPrimitive.contentOrNull ?: throw IllegalArgumentException("Commend Type Empty!")
            when (type) {
                "DRAFT_UPDATED" -> {
                    WebSocketHolder.dispatch(AiSkinDraftSketchUpdate(storyUuid))
                }

                "VIDEO_UPDATED" -> {
                    WebSocketHolder.dispatch(AiSkinSketchVideoUpdate(storyUuid))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
