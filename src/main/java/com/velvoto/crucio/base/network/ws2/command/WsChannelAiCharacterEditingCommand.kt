/*
 * Maps a character-editing channel message's "type" to one of three AiCharacterEvents and
 * dispatches it through WebSocketHolder. Each event carries only the character uuid, and any other
 * type is ignored. A missing or null "type" throws inside the try and is only printed.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.AiCharacterEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull

object WsChannelAiCharacterEditingCommand {
    suspend fun parseMessage(characterUuid: String, message: JsonObject) {
        try {
            when (message.getValue("type").jsonPrimitive.contentOrNull ?: throw IllegalArgumentException("Commend Type Empty!")) {
                "PORTRAIT_SKETCH_VIDEO_UPDATED" -> {
                    WebSocketHolder.dispatch(AiCharacterEvent.AiCharacterSketchVideoUpdate(characterUuid))
                }

                "PORTRAIT_DRAFT_SKETCH_UPDATED" -> {
                    WebSocketHolder.dispatch(AiCharacterEvent.AiCharacterDraftSketchUpdate(characterUuid))
                }

                "PROFILE_UPDATED" -> {
                    WebSocketHolder.dispatch(AiCharacterEvent.AiCharacterProfileUpdated(characterUuid))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
