/*
 * Routes one JSON message from a story's chat channel by its "type" string. It decodes the "data"
 * payload into a typed bean or model and dispatches the matching ChatEvent through
 * WebSocketHolder, tagged with the story uuid. Parsing and dispatch share one try block, so a
 * missing key, a null type or a failed decode is printed and the message dropped instead of
 * reaching the caller. Unknown types and unknown commands dispatch nothing.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.ChatEvent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import unnamed.AIIFTtsAiAudioGeneratedBean
import unnamed.ChatTransactionBean
import unnamed.ContinuousDialogsGeneratedModel
import unnamed.JsonHolder
import unnamed.OptionsGeneratedModel
import unnamed.TtsSourceAudioBean

object WsChannelAIIFCommand {
    suspend fun parseMessage(storyUuid: String, message: JsonObject) {
        try {
            // getValue throws when "type" is absent, and a JSON null type gives null content and
            // throws IllegalArgumentException; the catch below handles both.
            when (message.getValue("type").jsonPrimitive.contentOrNull ?: throw IllegalArgumentException("Commend Type Empty!")) {
                "USER_CHAT_DIALOG_UPDATED" -> {
                    message.getValue("data").jsonObject.apply {
                        // A missing "command" throws, while a null command matches no branch and
                        // is ignored.
                        when (getValue("command").jsonPrimitive.contentOrNull) {
                            "EXECUTE_TRANSACTIONS" -> {
                                get("transactions")?.let {
                                    // If "transactions" is absent nothing is dispatched; when
                                    // present it must be an array of ChatTransactionBean objects
                                    // or decoding throws.
                                    val chatTransactions = JsonHolder.json.decodeFromJsonElement(ListSerializer(ChatTransactionBean.serializer()), it)
                                    WebSocketHolder.dispatch(ChatEvent.ChatTransactions(storyUuid, chatTransactions))
                                }
                            }

                            "COMPLETE_STREAM_RESPONSE" -> {
                                // This command carries no payload, so only the story uuid is
                                // forwarded.
                                WebSocketHolder.dispatch(ChatEvent.ChatStreamCompleted(storyUuid))
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                }

                "DIALOG_TTS_GENERATED" -> {
                    message.getValue("data").let {
                        // The whole "data" element is decoded, so its shape must match
                        // TtsSourceAudioBean or nothing is dispatched.
                        val ttsSourceAudioBean = JsonHolder.json.decodeFromJsonElement(TtsSourceAudioBean.serializer(), it)
                        WebSocketHolder.dispatch(ChatEvent.TtsSourceDialog(storyUuid, ttsSourceAudioBean))
                    }
                }

                "USER_DIALOG_TTS_GENERATED" -> {
                    message.getValue("data").let {
                        val ttsAiAudioBean = JsonHolder.json.decodeFromJsonElement(AIIFTtsAiAudioGeneratedBean.serializer(), it)
                        WebSocketHolder.dispatch(ChatEvent.TtsAiDialog(storyUuid, ttsAiAudioBean))
                    }
                }

                "DIALOG_OPTIONS_GENERATED" -> {
                    message.getValue("data").let {
                        // These two models are built with fromJson from text, so the data element
                        // is first encoded back to a JSON string; the continuous-dialogs branch
                        // below does the same.
                        val data = JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                        val optionsGeneratedModel = OptionsGeneratedModel.fromJson(data)
                        WebSocketHolder.dispatch(ChatEvent.OptionsGenerated(storyUuid, optionsGeneratedModel))
                    }
                }

                "CONTINUOUS_DIALOGS_GENERATED" -> {
                    message.getValue("data").let {
                        val data = JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                        val continuousDialogsGeneratedModel = ContinuousDialogsGeneratedModel.fromJson(data)
                        WebSocketHolder.dispatch(ChatEvent.ContinuousDialogsGenerated(storyUuid, continuousDialogsGeneratedModel))
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
