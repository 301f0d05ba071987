/*
 * Turns an AI-image channel message into an event: it reads the type field and, for IMAGE_UPDATED,
 * takes ai_image_uuid from the nested data object and passes an AiImageUpdate to
 * WebSocketHolder.dispatch.
 */
package com.velvoto.crucio.base.network.ws2.command

import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.network.ws2.WsEvent.AiImageEvent.AiImageUpdate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object WsChannelAiImageCommand {

    suspend fun parseMessage(json: JsonObject) {
        try {
            // A missing type key, a non-primitive value or a JSON null all land in the catch
            // below, so nothing is dispatched; any other type value falls through the when with no
            // effect.
            val type = json.getValue("type").jsonPrimitive.contentOrNull ?: throw IllegalArgumentException("Commend Type Empty!")
            when (type) {
                "IMAGE_UPDATED" -> {
                    val data = json.getValue("data").jsonObject
                    val aiImageUuid = data.getValue("ai_image_uuid").jsonPrimitive.content
                    WebSocketHolder.dispatch(AiImageUpdate(aiImageUuid))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
