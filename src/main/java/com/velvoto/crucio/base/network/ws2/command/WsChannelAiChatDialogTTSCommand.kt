/*
 * Handles a TTS status message for a story's AI chat dialog. A completed stream is signalled to
 * TTSProPlayer's request channel. An error stops playback when the failing tts uuid is the one now
 * playing, then goes out as an AiStoryErrorEvent. All three fields must be present, or getValue
 * throws and the message is only printed.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.AiStoryEvent
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

object WsChannelAiChatDialogTTSCommand {
    suspend fun parseMessage(storyUuid: String, message: JsonObject) {
        try {
            val ttsUuid = message.getValue("tts_uuid").jsonPrimitive.content
            // boolean throws unless the value is a true or false literal.
            val isComplete = message.getValue("is_complete").jsonPrimitive.boolean
            val errorMessage = message.getValue("error_message").jsonPrimitive.contentOrNull

            // Completion takes precedence, so a message with both is_complete true and an error
            // only sends End; when not complete and the error is null or empty, nothing happens.
            if (isComplete) {
                // trySend returns without suspending, and its result is not checked.
                TTSProPlayer.requests.trySend(TTSProPlayer.IORequest.End(ttsUuid))
            } else if (!errorMessage.isNullOrEmpty()) {
                val playerItem = TTSProPlayer.current.value
                if (playerItem != null && playerItem.ttsKey == ttsUuid) {
                    // Reset runs on the main dispatcher, and withContext suspends until it
                    // finishes, so the error event is dispatched only after playback is reset.
                    withContext(Dispatchers.Main) {
                        TTSProPlayer.reset()
                    }
                }
                WebSocketHolder.dispatch(AiStoryEvent.AiStoryErrorEvent(storyUuid, errorMessage))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
